/*
 * A process-wide singleton that sends the file-circulation requests through the WorkApi Retrofit
 * interface and reports each reply into a MutableLiveData supplied by the caller. Every public
 * method follows one pattern: build the Observable from api, pass it through BaseModel's
 * compose(), then subscribe with a BaseObserver. That observer's onSubscribe hands the Disposable
 * to addDisposable, and its onSuccess sets the result on the given LiveData. Because there is one
 * instance, all callers share the disposables collected by addDisposable. Only onSuccess writes to
 * the LiveData, so a failed request leaves the caller's value untouched by this class.
 */
package com.lk.zh.main.langkunzw.worknav.filedown.repository;

import android.arch.lifecycle.MutableLiveData;

import com.lk.zh.main.langkunzw.httputils.RetrofitUtils;
import com.lk.zh.main.langkunzw.httputils.base.BaseModel;
import com.lk.zh.main.langkunzw.httputils.base.BaseObserver;
import com.lk.zh.main.langkunzw.httputils.result.PageResult;
import com.lk.zh.main.langkunzw.httputils.result.Result;
import com.lk.zh.main.langkunzw.worknav.WorkApi;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class FileDownRepository extends BaseModel {

    /**
     * Created once in the constructor and shared by all requests.
     */
    private WorkApi api;

    /**
     * Holder idiom: the JVM builds the instance when getInstance first touches this class, so
     * creation is lazy and happens once even with concurrent callers.
     */
    private static class SingleInstance{
        private static final FileDownRepository fileDownRepository = new FileDownRepository();
    }

    public static FileDownRepository getInstance() {
        return SingleInstance.fileDownRepository;
    }

    /**
     * Private, so getInstance is the only way to obtain the repository.
     */
    private FileDownRepository() {
        api = RetrofitUtils.getApi(WorkApi.class);
    }


    /**
     * 我的 发文筐 发文
     * @param liveData
     * @param currentId
     * @param wbbt
     * @param currentZt
     * @param startTime
     * @param endTime
     * @param page
     */
    public void getSendFile(final MutableLiveData<PageResult<FileDownListBean>> liveData,
                            String currentId, String wbbt, String currentZt,
                            String startTime, String endTime, String page) {

        // Arguments are forwarded unchanged to mySendFile; page is a String, and nulls are passed
        // on as they are.
        Observable<PageResult<FileDownListBean>> observable = api.mySendFile(currentId, wbbt, currentZt,
                startTime, endTime, page);

        observable.compose(compose())
                .subscribe(new BaseObserver<PageResult<FileDownListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);

                    }

                    @Override
                    public void onSuccess(PageResult<FileDownListBean> result) {
                        // LiveData.setValue must run on the main thread, so the chain must deliver
                        // onSuccess there. The whole PageResult, paging fields included, is passed
                        // on.
                        liveData.setValue(result);
                    }
                });
    }

    /**
     * 获取详细信息
     * @param liveData
     * @param djid
     */
    public void getDetail(final MutableLiveData<CirDetailBean> liveData, String djid) {

        // djid selects the document whose CirDetailBean, with its document data and circulation
        // list, is fetched.
        Observable<CirDetailBean> observable = api.mySendDetail(djid);

        observable.compose(compose())
                .subscribe(new BaseObserver<CirDetailBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(CirDetailBean result) {
                        liveData.setValue(result);
                    }
                });
    }

    /**
     * 添加传阅人员
     * @param liveData
     * @param DJID
     * @param TYPE
     * @param newUsers
     * @param msgUsers
     * @param sendType
     */
    public void addSignPerson(final MutableLiveData<Result> liveData, String DJID,
                              String TYPE, String newUsers, String msgUsers, String sendType) {

        // All five strings go straight to addSignPerson; newUsers and msgUsers are not joined or
        // validated here.
        Observable<Result> observable = api.addSignPerson(DJID, TYPE, newUsers, msgUsers, sendType);

        observable.compose(compose())
                .subscribe(new BaseObserver<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(Result result) {
                        liveData.setValue(result);
                    }
                });
    }

    /**
     * Deletes a file by DJID, TYPE and WJBT and reports the server's Result through the same
     * pipeline as the other requests.
     */
    public void deleteFile(final MutableLiveData<Result> liveData, String DJID, String TYPE, String WJBT) {

        Observable<Result> observable = api.deleteFile(DJID, TYPE, WJBT);

        observable.compose(compose())
                .subscribe(new BaseObserver<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(Result result) {
                        liveData.setValue(result);
                    }
                });
    }

    /**
     * 传阅文件办结
     * @param liveData
     * @param djId
     * @param summary
     */
    public void completeFile(final MutableLiveData<Result> liveData, String djId, String summary) {

        // Sends djId with the summary text to fileDownComplete; the Result is relayed unchanged.
        Observable<Result> observable = api.fileDownComplete(djId, summary);

        observable.compose(compose())
                .subscribe(new BaseObserver<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(Result result) {
                        liveData.setValue(result);
                    }
                });
    }


}
