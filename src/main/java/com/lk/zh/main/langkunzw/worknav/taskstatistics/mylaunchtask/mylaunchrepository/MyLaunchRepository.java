/*
 * Singleton gateway for the launched-task screens. Each public method calls one TaskApi endpoint,
 * runs the Observable through BaseModel's compose(), hands the subscription to addDisposable, and
 * writes the successful response into the caller's MutableLiveData. The four methods share this
 * pattern and differ only in endpoint, arguments and response type. Only onSuccess is overridden,
 * so a failed request does not touch the LiveData and observers keep its previous value.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.mylaunchtask.mylaunchrepository;

import android.arch.lifecycle.MutableLiveData;

import com.lk.zh.main.langkunzw.httputils.RetrofitUtils;
import com.lk.zh.main.langkunzw.httputils.base.BaseModel;
import com.lk.zh.main.langkunzw.httputils.base.BaseObserver;
import com.lk.zh.main.langkunzw.httputils.result.PageResult;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.TaskApi;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class MyLaunchRepository extends BaseModel {

    /**
     * Created once in the private constructor and shared by every call through the single
     * instance.
     */
    private TaskApi api;

    private MyLaunchRepository() {
        api = RetrofitUtils.getApi(TaskApi.class);
    }

    /**
     * Holder idiom: the JVM initializes this class on the first call to getInstance, so the
     * repository and its API are built lazily and exactly once.
     */
    private static class SingleInstance {
        private final static MyLaunchRepository model = new MyLaunchRepository();
    }

    public static MyLaunchRepository getInstance() {
        return SingleInstance.model;
    }

    public void getMyTaskList(MutableLiveData<MyLaunchListBean> liveData, String name,String type) {
        Observable<MyLaunchListBean> observable = api.getMyTaskList(name,type);
        // LiveData.setValue must run on the main thread, so the chain produced by compose() has to
        // deliver onSuccess there.
        observable.compose(compose())
                .subscribe(new BaseObserver<MyLaunchListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(MyLaunchListBean result) {
                        liveData.setValue(result);
                    }
                });
    }

    /**
     * The four ids are sent in this order: the task's own id and taskOrPlan, then its parent's id
     * and taskOrPlan, the same four values MyLaunchListAdapter puts into its intent.
     */
    public void getMyTaskDetail(MutableLiveData<RootTaskDetailBean> liveData, String id,String taskOrPlan,String beLongTaskId,String beLongTaskOrPlan) {
        Observable<RootTaskDetailBean> observable = api.getMyTaskDetail(id,taskOrPlan,beLongTaskId,beLongTaskOrPlan);
        observable.compose(compose())
                .subscribe(new BaseObserver<RootTaskDetailBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(RootTaskDetailBean result) {
                        liveData.setValue(result);
                    }
                });
    }

    /**
     * pageNum is passed through unchanged. Each page arrives as its own PageResult and replaces
     * the previous value in liveData, so appending pages is left to the observer.
     */
    public void getMyTaskDetailReport(MutableLiveData<PageResult<MyLaunchReportListBean>> liveData, String id,int pageNum) {
        Observable<PageResult<MyLaunchReportListBean>> observable = api.getMyTaskDetailReport(id,pageNum);
        observable.compose(compose())
                .subscribe(new BaseObserver<PageResult<MyLaunchReportListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(PageResult<MyLaunchReportListBean> result) {
                        liveData.setValue(result);
                    }
                });
    }

    /**
     * Delivers the requirement detail for planId as a ReportDetailReqBean through the same
     * subscribe-and-post pattern.
     */
    public void getMyTaskReqDetail(MutableLiveData<ReportDetailReqBean> liveData, String planId) {
        Observable<ReportDetailReqBean> observable = api.getMyTaskReqDetail(planId);
        observable.compose(compose())
                .subscribe(new BaseObserver<ReportDetailReqBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(ReportDetailReqBean result) {
                        liveData.setValue(result);
                    }
                });
    }
}
