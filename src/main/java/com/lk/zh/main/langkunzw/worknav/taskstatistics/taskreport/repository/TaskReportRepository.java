/*
 * Fetches task-report data and submits new reports through the TaskApi Retrofit interface, using
 * one shared instance. Each method builds an Observable, applies BaseModel's compose(), registers
 * the subscription's Disposable through addDisposable, and writes a successful result into the
 * MutableLiveData the caller passes in. Only onSuccess writes to that LiveData, so on failure the
 * observer sees no new value from these methods. Paging is left to callers, which pass the page
 * number.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.taskreport.repository;

import android.arch.lifecycle.MutableLiveData;

import com.lk.zh.main.langkunzw.httputils.RetrofitUtils;
import com.lk.zh.main.langkunzw.httputils.base.BaseModel;
import com.lk.zh.main.langkunzw.httputils.base.BaseObserver;
import com.lk.zh.main.langkunzw.httputils.result.MapResult;
import com.lk.zh.main.langkunzw.httputils.result.PageResult;
import com.lk.zh.main.langkunzw.httputils.result.Result;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.TaskApi;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * 任务报送
 */
public class TaskReportRepository extends BaseModel {

    /**
     * Private, so the only instance is the one created in SingleInstance.
     */
    private TaskReportRepository() {

    }


    public static TaskReportRepository getInstance() {
        return SingleInstance.model;
    }

    /**
     * The holder class is initialized on the first getInstance call. The JVM's class
     * initialization makes that creation happen once, even across threads.
     */
    public static class SingleInstance {
        private static final TaskReportRepository model = new TaskReportRepository();
    }

    /**
     * Built once with the single instance and shared by all calls.
     */
    private TaskApi api = RetrofitUtils.getApi(TaskApi.class);

    /**
     * 任务报送列表
     *
     * @param liveData
     */
    public void getReportList(MutableLiveData<PageResult<TaskReportListBean>> liveData, String name, int pageNum) {
        Observable<PageResult<TaskReportListBean>> observable = api.TaskReportList(name, pageNum);

        observable.compose(compose()).subscribe(new BaseObserver<PageResult<TaskReportListBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Handing the Disposable to BaseModel lets this request be tracked along with the
                // others this repository started.
                addDisposable(d);
            }

            @Override
            public void onSuccess(PageResult<TaskReportListBean> result) {
                // setValue must run on the main thread, so the result has to arrive there after
                // compose().
                liveData.setValue(result);
            }
        });
    }

    /**
     * 任务报送详情-任务
     *
     * @param liveData
     */
    public void getTaskReportDetail(MutableLiveData<MapResult<Map<String, String>>> liveData, String id) {
        // The detail comes back as a string map. The activity reads keys such as name, from,
        // fromDept, type and reportProgress from it.
        Observable<MapResult<Map<String, String>>> observable = api.TaskReportDetail(id);

        observable.compose(compose()).subscribe(new BaseObserver<MapResult<Map<String, String>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(MapResult<Map<String, String>> result) {
                liveData.setValue(result);
            }
        });
    }

    /**
     * 任务报送详情-报送
     *
     * @param liveData
     */
    public void getTaskReportDetailList(MutableLiveData<PageResult<TaskReportDetListBean>> liveData, String id, int pageNum) {
        Observable<PageResult<TaskReportDetListBean>> observable = api.TaskReportDetailList(id, pageNum);

        observable.compose(compose()).subscribe(new BaseObserver<PageResult<TaskReportDetListBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(PageResult<TaskReportDetListBean> result) {
                liveData.setValue(result);
            }
        });
    }

    /**添加任务报送（上报），无图片时走不带附件的接口
     * @param content           报送内容
     * @param coordinateProblem 协调问题
     * @param name              名称
     * @param progress          进度
     * @param taskPlanId        任务id
     * @param files             图片
     * @param liveData
     */
    public void addTaskReport(String content, String coordinateProblem, String name, String progress, String taskPlanId, List<MultipartBody.Part> files, MutableLiveData<Result> liveData) {

        Observable<Result> observable;
        // An empty file list selects the endpoint without attachments. For example, two image
        // parts go to addReport and none go to addReportNoPic. The other fields are the same for
        // both.
        if(files.size() == 0) {
             observable = api.addReportNoPic(content, coordinateProblem, name, progress, taskPlanId);
        } else  {
            observable = api.addReport(content, coordinateProblem, name, progress, taskPlanId, files);
        }

        observable.compose(compose())
                .subscribe(new BaseObserver<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(Result result) {
                        // The caller learns the submit result only through this LiveData.
                        liveData.setValue(result);
                    }
                });

    }
}
