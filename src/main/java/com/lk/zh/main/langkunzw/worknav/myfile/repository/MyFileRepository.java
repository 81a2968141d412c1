/*
 * Singleton that turns WorkApi requests into LiveData updates. Each method builds the Retrofit
 * observable, applies BaseModel's compose(), and registers its subscription through addDisposable.
 * On success it writes the response into the caller's MutableLiveData. Only onSuccess writes a
 * value, so observers see nothing new when a request fails.
 */
package com.lk.zh.main.langkunzw.worknav.myfile.repository;

import android.arch.lifecycle.MutableLiveData;

import com.lk.zh.main.langkunzw.httputils.RetrofitUtils;
import com.lk.zh.main.langkunzw.httputils.base.BaseModel;
import com.lk.zh.main.langkunzw.httputils.base.BaseObserver;
import com.lk.zh.main.langkunzw.httputils.result.PageResult;
import com.lk.zh.main.langkunzw.worknav.WorkApi;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class MyFileRepository extends BaseModel {

    /**
     * Created once per instance; since only the single holder instance exists, there is one
     * WorkApi proxy for the whole app.
     */
    private WorkApi api = RetrofitUtils.getApi(WorkApi.class);

    private MyFileRepository() {

    }

    /**
     * Holder idiom: the JVM initialises SingleInstance, and so the repository, on the first call,
     * and class loading makes that thread-safe.
     */
    public static MyFileRepository getInstance() {
        return SingleInstance.model;
    }

    private static class SingleInstance {
        private static final MyFileRepository model = new MyFileRepository();
    }

    /**
     * The arguments are passed to api.getMyList in the same order; pageNum travels as a string.
     */
    public void getMyFileList(MutableLiveData<PageResult<MyFileListBean>> liveData,
                               String wjbt, String wjType, String qsjs, String jssj, String pageNum) {
        Observable<PageResult<MyFileListBean>> observable = api.getMyList(wjbt, wjType, qsjs, jssj, pageNum);
        observable.compose(compose()).subscribe(new BaseObserver<PageResult<MyFileListBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(PageResult<MyFileListBean> myFileListBeanPageResult) {
                // LiveData.setValue accepts calls only on the main thread, so the scheduling that
                // compose() applies must deliver results there.
                liveData.setValue(myFileListBeanPageResult);
            }
        });
    }

    public void getMyFileDet(MutableLiveData<MyFileDetBean> liveData, String djid, String wjType) {
        Observable<MyFileDetBean> observable = api.getMyFileDet(djid, wjType);
        observable.compose(compose()).subscribe(new BaseObserver<MyFileDetBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(MyFileDetBean myFileDetBean) {
                liveData.setValue(myFileDetBean);
            }
        });
    }
}
