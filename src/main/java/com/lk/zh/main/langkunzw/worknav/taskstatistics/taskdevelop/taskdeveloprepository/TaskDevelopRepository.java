/*
 * Fetches task-development data through a TaskApi built by RetrofitUtils and writes each
 * successful response into a MutableLiveData that the caller passes in. Both request methods
 * follow the same path: build the Observable, apply the BaseModel compose() transformer, then
 * subscribe with a BaseObserver. That observer registers its Disposable with this repository
 * through addDisposable and sets the result on success. One shared instance is exposed through
 * getInstance, so callers using it share its TaskApi and its disposable tracking.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.taskdevelop.taskdeveloprepository;

import android.arch.lifecycle.MutableLiveData;

import com.lk.zh.main.langkunzw.httputils.RetrofitUtils;
import com.lk.zh.main.langkunzw.httputils.base.BaseModel;
import com.lk.zh.main.langkunzw.httputils.base.BaseObserver;
import com.lk.zh.main.langkunzw.httputils.result.PageResult;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.TaskApi;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class TaskDevelopRepository extends BaseModel {
    /**
     * Holder class: the JVM initializes it, and so creates the instance, only on the first
     * getInstance call.
     */
    private static class SingleInstance {
        private static final TaskDevelopRepository repository = new TaskDevelopRepository();
    }

    public static TaskDevelopRepository getInstance() {
        return TaskDevelopRepository.SingleInstance.repository;
    }

    private TaskApi api;

    /**
     * The constructor is public, so code can still create separate instances outside getInstance,
     * each with its own TaskApi.
     */
    public TaskDevelopRepository() {
        api = RetrofitUtils.getApi(TaskApi.class);
    }

    public void taskDevelop(final MutableLiveData<PageResult<TaskDevelopListBean>> liveData, String deptId, String endTime,
                            String startTime, String taskName, String taskType, int pageNum) {
        Observable<PageResult<TaskDevelopListBean>> observable = api.getTaskDevelopList(deptId, endTime, startTime, taskName, taskType, pageNum);
        observable.compose(compose())
                .subscribe(new BaseObserver<PageResult<TaskDevelopListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registers the subscription with the base model's tracking, so it can be
                        // disposed along with this repository's other requests.
                        TaskDevelopRepository.this.addDisposable(d);
                    }

                    @Override
                    public void onSuccess(PageResult<TaskDevelopListBean> result) {
                        // Only successful results reach liveData, because onSuccess is the only
                        // outcome callback overridden here; errors go to whatever BaseObserver
                        // does.
                        liveData.setValue(result);
                    }
                });
    }
    public void taskDevelopDet(final MutableLiveData<TaskDevelopDetBean> liveData, String respDept, String respPeopleId, String taskPlanId, int pageNum){
        // Same flow as taskDevelop; the arguments go to getTaskDevelopdet in the order they were
        // received.
        Observable<TaskDevelopDetBean> observable = api.getTaskDevelopdet(respDept, respPeopleId, taskPlanId, pageNum);
        observable.compose(compose())
                .subscribe(new BaseObserver<TaskDevelopDetBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        TaskDevelopRepository.this.addDisposable(d);
                    }

                    @Override
                    public void onSuccess(TaskDevelopDetBean result) {
                        liveData.setValue(result);
                    }
                });
    }
}
