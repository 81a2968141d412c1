/*
 * Fetches and updates the current user's received tasks over HTTP and hands each successful reply
 * to a LiveData that the caller supplies. There is one shared instance, reached through
 * getInstance. Every method follows the same steps: it builds an Observable from the TaskApi
 * proxy, passes it through BaseModel's compose(), and registers the subscription with
 * addDisposable. It then writes the success value with setValue. No method here writes to the
 * LiveData when a request fails, so on failure observers receive nothing from this class.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.myreceivetask.repository;

import android.arch.lifecycle.MutableLiveData;

import com.lk.zh.main.langkunzw.httputils.RetrofitUtils;
import com.lk.zh.main.langkunzw.httputils.base.BaseModel;
import com.lk.zh.main.langkunzw.httputils.base.BaseObserver;
import com.lk.zh.main.langkunzw.httputils.result.PageResult;
import com.lk.zh.main.langkunzw.httputils.result.Result;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.TaskApi;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.mylaunchtask.mylaunchrepository.ReportDetailReqBean;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import okhttp3.RequestBody;

/**
 * Extends BaseModel to get compose() and addDisposable; because the class is a singleton, every
 * subscription from every caller is registered on this one instance.
 */
public class MyReceiveRepository extends BaseModel {
    /**
     * The Retrofit proxy is created once per instance, and there is only one instance, so all
     * requests share it.
     */
    private TaskApi api = RetrofitUtils.getApi(TaskApi.class);

    /**
     * 单例模式
     **/
    private MyReceiveRepository() {
    }

    /**
     * Returns the instance held by the nested holder class; the JVM initializes that class once
     * and thread-safely, so no locking is needed here.
     */
    public static MyReceiveRepository getInstance() {
        return SingleIntance.receiveRepository;
    }

    /**
     * Holder class: the instance is not created until getInstance first reads receiveRepository.
     */
    private static class SingleIntance {
        private static final MyReceiveRepository receiveRepository = new MyReceiveRepository();
    }

    /**
     * Passes processedType, pageNum and name to the list endpoint in that order. Each reply
     * replaces the LiveData's previous value, so a caller that wants to accumulate pages, such as
     * page 2 after page 1, must append them itself.
     */
    public void getMyReceiveTaskList(final MutableLiveData<PageResult<MyReceiveBean>> liveData, String processedType, int pageNum, String name) {
        Observable<PageResult<MyReceiveBean>> observable = api.getMyReceiveList( processedType,pageNum, name);
        observable.compose(compose())
                .subscribe(new BaseObserver<PageResult<MyReceiveBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registers the subscription with BaseModel alongside the others it
                        // tracks; without this the request would sit outside that tracking.
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(PageResult<MyReceiveBean> result) {
                        // LiveData.setValue must run on the main thread, so this call relies on
                        // the scheduling that compose() applies.
                        liveData.setValue(result);
                    }
                });

    }

    /**
     * Loads the detail for one planId into a ReportDetailReqBean, a type that also belongs to the
     * launch-task repository.
     */
    public void getMyTaskReqDetail(final MutableLiveData<ReportDetailReqBean> liveData, String planId) {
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

    /**
     * Claims the task with the given id; the caller receives only the generic Result.
     */
    public void claimTask(final MutableLiveData<Result> liveData, String id) {
        Observable<Result> observable = api.ClaimTask(id);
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
     * Loads the split structure for one id; MyReceiveSplitUpdateBean converts this reply into its
     * update form.
     */
    public void myReceiveSplitList(final MutableLiveData<MyReceiveSplitBean> liveData, String id) {
        Observable<MyReceiveSplitBean> observable = api.myReceiveSplitList(id);
        observable.compose(compose())
                .subscribe(new BaseObserver<MyReceiveSplitBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(MyReceiveSplitBean result) {
                        liveData.setValue(result);
                    }
                });
    }

    /**
     * Deletes by taskId through the deletePlan endpoint.
     */
    public void deletePlan(final MutableLiveData<Result> liveData, String taskId) {
        Observable<Result> observable = api.deletePlan(taskId);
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
     * Sends the caller's prebuilt body to the myReceiveSave endpoint; the body is passed through
     * unchanged.
     */
    public void updateTask(final MutableLiveData<Result> liveData, RequestBody body) {
        Observable<Result> observable = api.myReceiveSave(body);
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
     * Loads the list for id into a MyReceiveDownListBean.
     */
    public void myReceiveSaveList(final MutableLiveData<MyReceiveDownListBean> liveData, String id) {
        Observable<MyReceiveDownListBean> observable = api.myReceiveSaveList(id);
        observable.compose(compose())
                .subscribe(new BaseObserver<MyReceiveDownListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(MyReceiveDownListBean result) {
                        liveData.setValue(result);
                    }
                });
    }

    /**
     * planIds travels as one string; any joining of several ids must happen before this call.
     */
    public void savePlanReq(final MutableLiveData<Result> liveData, String planIds) {
        Observable<Result> observable = api.savePlanReq(planIds);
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
     * Loads the edit data for one id.
     */
    public void myReceiveEdit(final MutableLiveData<MyReceiveEditBean> liveData, String id) {
        Observable<MyReceiveEditBean> observable = api.myReceiveEdit(id);
        observable.compose(compose())
                .subscribe(new BaseObserver<MyReceiveEditBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(MyReceiveEditBean result) {
                        liveData.setValue(result);
                    }
                });
    }

    /**
     * Posts the caller-built body to savePlanRequirement.
     */
    public void savePlanRequirement(final MutableLiveData<Result> liveData, RequestBody body) {
        Observable<Result> observable = api.savePlanRequirement(body);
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
     * Same flow as savePlanRequirement, but uses the addPlanRequirement endpoint.
     */
    public void addPlanRequirement(final MutableLiveData<Result> liveData, RequestBody body) {
        Observable<Result> observable = api.addPlanRequirement(body);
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
     * Queries the myReceiveHasDetail endpoint for id and publishes the MyReceiveHasDetailBean
     * reply.
     */
    public void hasDetail(final MutableLiveData<MyReceiveHasDetailBean> liveData, String id) {
        Observable<MyReceiveHasDetailBean> observable = api.myReceiveHasDetail(id);
        observable.compose(compose())
                .subscribe(new BaseObserver<MyReceiveHasDetailBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(MyReceiveHasDetailBean result) {
                        liveData.setValue(result);
                    }
                });
    }
}
