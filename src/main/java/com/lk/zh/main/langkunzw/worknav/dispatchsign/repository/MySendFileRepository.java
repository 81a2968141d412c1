/*
 * Sends seven WorkApi requests through one shared instance. Each method follows the same path: it
 * gets an Observable from api and runs it through the base model's compose(). It then subscribes a
 * BaseObserver that hands its Disposable to addDisposable, and on success it writes the response
 * into the caller's MutableLiveData. Methods return at once, so results reach the caller only
 * through that LiveData. The instance is shared, so disposables from every caller collect in this
 * one object.
 */
package com.lk.zh.main.langkunzw.worknav.dispatchsign.repository;

import android.arch.lifecycle.MutableLiveData;

import com.lk.zh.main.langkunzw.httputils.RetrofitUtils;
import com.lk.zh.main.langkunzw.httputils.base.BaseModel;
import com.lk.zh.main.langkunzw.httputils.base.BaseObserver;
import com.lk.zh.main.langkunzw.httputils.result.PageResult;
import com.lk.zh.main.langkunzw.httputils.result.Result;
import com.lk.zh.main.langkunzw.worknav.WorkApi;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * Extends BaseModel to get compose() and addDisposable(), which every request below uses.
 */
public class MySendFileRepository extends BaseModel {
    /**
     * Set once in the constructor and never replaced, so all requests share one WorkApi object.
     */
    private WorkApi api;

    /**
     * Private, so getInstance is the only way to get the repository.
     */
    private MySendFileRepository() {
        api = RetrofitUtils.getApi(WorkApi.class);
    }

    /**
     * Returns the holder's field. The JVM builds it on first access to SingleInstance and runs
     * class initialization once even under concurrent calls, so no locking is needed here.
     */
    public static MySendFileRepository getInstance() {
        return MySendFileRepository.SingleInstance.myFileResitory;
    }

    /**
     * 获取我发起的文件列表
     *
     * @param liveData
     * @param searchStr
     * @param isme
     * @param gksx
     * @param JJCD
     * @param lastStart
     * @param lastEnd
     * @param status
     * @param zqType
     * @param pageNum
     */
    public void getMyFileList(MutableLiveData<PageResult<MySendFileListBean>> liveData, String searchStr, String isme, String gksx,
                              String JJCD, String lastStart, String lastEnd, String status, String zqType, String pageNum) {
        // Arguments pass by position and all are Strings, so two swapped values still compile.
        // Their order must match WorkApi.myFileList exactly. pageNum is text, such as "2", not an
        // int.
        Observable<PageResult<MySendFileListBean>> observable = api.myFileList(searchStr, isme, gksx, JJCD, lastStart, lastEnd,
                status, zqType, pageNum);
        // The method returns before any response arrives, so callers must observe liveData rather
        // than read it right after the call.
        observable.compose(compose()).subscribe(new BaseObserver<PageResult<MySendFileListBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Without this call the base model never receives the Disposable, so it cannot
                // dispose this request.
                addDisposable(d);
            }

            @Override
            public void onSuccess(PageResult<MySendFileListBean> beanPageResult) {
                // setValue is only allowed on the Android main thread, so the composed observable
                // must deliver onSuccess there. Nothing in this method writes liveData on failure,
                // so the previous value stays in place.
                liveData.setValue(beanPageResult);
            }
        });
    }

    /**
     * 获取我发起的文件详情
     *
     * @param liveData
     * @param docId
     * @param zqType
     */
    public void getSendDetail(MutableLiveData<MySendDetailBean> liveData, String docId, String zqType) {
        // The order is docId then zqType. The whole response, with its nested DataBean, goes into
        // liveData as it is.
        Observable<MySendDetailBean> observable = api.mySendFileDetail(docId, zqType);
        observable.compose(compose()).subscribe(new BaseObserver<MySendDetailBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(MySendDetailBean mySendDetailBean) {
                liveData.setValue(mySendDetailBean);
            }
        });
    }

    /**
     * 删除我发起的
     *
     * @param liveData
     * @param zqType
     * @param DJID
     * @param title
     */
    public void getSendDel(MutableLiveData<Result> liveData, String zqType, String DJID, String title) {
        // The order is zqType, DJID, title, which differs from addSignPerson, where DJID comes
        // first. Mixing them up still compiles.
        Observable<Result> observable = api.mySendFileDel(zqType, DJID, title);
        observable.compose(compose()).subscribe(new BaseObserver<Result>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(Result listResult) {
                // The generic Result is passed on without being read, so deciding success from its
                // contents is left to whoever observes liveData.
                liveData.setValue(listResult);

            }
        });
    }

    /**
     * 我发起的 处理完成
     *
     * @param liveData
     * @param zqType
     * @param status
     * @param DJID
     */
    public void setComplete(MutableLiveData<Result> liveData, String zqType, String status, String DJID) {
        // status sits between zqType and DJID, and as elsewhere the strings are passed on
        // untouched.
        Observable<Result> observable = api.setComplete(zqType, status, DJID);
        observable.compose(compose()).subscribe(new BaseObserver<Result>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(Result listResult) {
                liveData.setValue(listResult);

            }
        });


    }

    /**
     * Sends five strings to addDisSignPerson in this order. msgUsers and userList are single
     * strings, so any list must already be joined by the caller into the form the server expects.
     */
    public void addSignPerson(MutableLiveData<Result> liveData, String DJID, String zqType, String RYLX, String msgUsers, String userList) {
        Observable<Result> observable = api.addDisSignPerson(DJID, zqType, RYLX, msgUsers, userList);
        observable.compose(compose()).subscribe(new BaseObserver<Result>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(Result listResult) {
                liveData.setValue(listResult);
            }
        });


    }

    public void withDrawPersonList(MutableLiveData<CheHuiPersonBean> liveData, String docId) {
        // The second argument is always the fixed string "03", so callers supply only docId and
        // cannot change it.
        Observable<CheHuiPersonBean> observable = api.cheHuiList(docId, "03");
        observable.compose(compose()).subscribe(new BaseObserver<CheHuiPersonBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(CheHuiPersonBean listResult) {
                // Unlike the other methods, this one gives liveData a CheHuiPersonBean rather than
                // a Result.
                liveData.setValue(listResult);
            }
        });
    }

    /**
     * 撤回
     * @param liveData
     * @param DATA_IDS
     * @param userIds
     * @param title
     * @param djid
     * @param djtype
     * @param state
     */
    public void withdrawFile(MutableLiveData<Result> liveData, String DATA_IDS, String userIds, String title,
                                    String djid, String djtype, String state) {
        // Six strings go in the order DATA_IDS, userIds, title, djid, djtype, state. DATA_IDS and
        // userIds are single strings, so the caller must combine several ids into one value first.
        Observable<Result> observable = api.withdrawFile(DATA_IDS, userIds, title, djid, djtype,
                state);
        observable.compose(compose()).subscribe(new BaseObserver<Result>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(Result listResult) {
                liveData.setValue(listResult);
            }
        });


    }
    /**
     * Holder class that is not initialized until getInstance first reads its field, so the
     * repository and its api are created lazily and only once.
     */
    private static class SingleInstance {
        private static final MySendFileRepository myFileResitory = new MySendFileRepository();
    }


}
