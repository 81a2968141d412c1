/*
 * Sends task-management requests through a Retrofit-built TaskApi and writes each response into a
 * MutableLiveData that the caller passes in. Every public method follows one path: it asks the api
 * for an Observable, passes it through BaseModel's compose(), and subscribes with a BaseObserver.
 * That observer hands its Disposable to addDisposable and, in onSuccess, sets the result on the
 * given LiveData. The methods return nothing, so callers watch the LiveData for the answer. One
 * instance is shared, so all calls use the same api object and the same BaseModel disposable
 * handling.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.tastrepository;

import android.arch.lifecycle.MutableLiveData;

import com.lk.zh.main.langkunzw.httputils.RetrofitUtils;
import com.lk.zh.main.langkunzw.httputils.base.BaseModel;
import com.lk.zh.main.langkunzw.httputils.base.BaseObserver;
import com.lk.zh.main.langkunzw.httputils.result.DataResult;
import com.lk.zh.main.langkunzw.httputils.result.MapResult;
import com.lk.zh.main.langkunzw.httputils.result.Result;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.TaskApi;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.cadresduties.CadresDeatailBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.newtask.repository.YearTaskListBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.newtask.repository.YearTaskSplitBean;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import okhttp3.RequestBody;

/**
 * Extends BaseModel to use its compose() transformer and its addDisposable method.
 */
public class TaskRepository extends BaseModel {
    /**
     * The private constructor leaves getInstance as the only way to get an instance.
     */
    private TaskRepository() {}

    /**
     * This initializer runs as part of the constructor, so the api is built once, when the single
     * instance is created.
     */
    private TaskApi api = RetrofitUtils.getApi(TaskApi.class);

    /**
     * Returns the one instance held by SingleInstance. The JVM creates it the first time that
     * nested class is initialized, and this happens once even if several threads call here
     * together.
     */
    public static TaskRepository getInstance() {
        return SingleInstance.model;
    }

    /**
     * Holder class whose static field is set during class initialization, which delays creating
     * the repository until its first use.
     */
    public static class SingleInstance {
        private static final TaskRepository model = new TaskRepository();
    }

    /**
     * Only onSuccess is overridden, so on a failed call this code never calls setValue and the
     * LiveData keeps its previous value. Error handling is left to BaseObserver.
     */
    public void getUserRole(MutableLiveData<MapResult<String>> liveData) {
        Observable<MapResult<String>> observable = api.getUserRole();
        observable.compose(compose()).subscribe(new BaseObserver<MapResult<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(MapResult<String> result) {
                // LiveData.setValue may only run on the main thread, so results must reach
                // onSuccess there.
                liveData.setValue(result);
            }
        });
    }

    public void getUserDept(MutableLiveData<UserDeptBean> liveData) {
        Observable<UserDeptBean> observable = api.getUserDept();
        observable.compose(compose()).subscribe(new BaseObserver<UserDeptBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(UserDeptBean result) {
                liveData.setValue(result);
            }
        });
    }
    /**
     * The caller builds the full RequestBody, and it is passed to api.updateTask unchanged, with
     * no checks here.
     */
    public void updateTask(MutableLiveData<DataResult<String,String>> liveData, RequestBody mRequestOptions) {
        Observable<DataResult<String,String>> observable = api.updateTask(mRequestOptions);
        observable.compose(compose()).subscribe(new BaseObserver<DataResult<String,String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(DataResult<String,String> result) {
                liveData.setValue(result);
            }
        });
    }
    /**
     * taskId and sign are passed to the api in that order.
     */
    public void getDownTaskList(MutableLiveData<TaskDownListBean> liveData, String taskId,String sign) {
        Observable<TaskDownListBean> observable = api.getDownTaskList(taskId,sign);
        observable.compose(compose()).subscribe(new BaseObserver<TaskDownListBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(TaskDownListBean result) {
                liveData.setValue(result);
            }
        });
    }

    /**
     * userId is the only request argument.
     */
    public void getTaskDirect(MutableLiveData<TaskDirectBean> liveData, String userId) {
        Observable<TaskDirectBean> observable = api.getTaskDirect(userId);
        observable.compose(compose()).subscribe(new BaseObserver<TaskDirectBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(TaskDirectBean result) {
                liveData.setValue(result);
            }
        });
    }

    /**
     * Takes no filter and calls api.getDeptType. getDeptList and getThirdDeptList below fill the
     * same ResponsibleUnitBean type, narrowed by companyId and deptId.
     */
    public void getResUnitList(MutableLiveData<ResponsibleUnitBean> liveData){
        Observable<ResponsibleUnitBean> observable = api.getDeptType();
        observable.compose(compose()).subscribe(new BaseObserver<ResponsibleUnitBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(ResponsibleUnitBean result) {
                liveData.setValue(result);
            }
        });
    }

    public void getDeptList(MutableLiveData<ResponsibleUnitBean> liveData,String companyId){
        Observable<ResponsibleUnitBean> observable = api.getDeptList(companyId);
        observable.compose(compose()).subscribe(new BaseObserver<ResponsibleUnitBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(ResponsibleUnitBean result) {
                liveData.setValue(result);
            }
        });
    }

    public void getThirdDeptList(MutableLiveData<ResponsibleUnitBean> liveData,String deptId){
        Observable<ResponsibleUnitBean> observable = api.getThirdDeptList(deptId);
        observable.compose(compose()).subscribe(new BaseObserver<ResponsibleUnitBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(ResponsibleUnitBean result) {
                liveData.setValue(result);
            }
        });
    }

    /**
     * The api receives the fixed argument "6" on every call; the method takes no input besides the
     * LiveData.
     */
    public void getRespLeader(MutableLiveData<RespLeaderBean> liveData){
        Observable<RespLeaderBean> observable = api.getRespLeader("6");
        observable.compose(compose()).subscribe(new BaseObserver<RespLeaderBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(RespLeaderBean result) {
                liveData.setValue(result);
            }
        });
    }


    /**
     * Same shape as updateTask but calls api.saveTaskReq. saveDirectTaskReq below differs in
     * filling a plain Result instead of a DataResult.
     */
    public void saveTaskReq(MutableLiveData<DataResult<String,String>> liveData,RequestBody mRequestOptions){
        Observable<DataResult<String,String>> observable = api.saveTaskReq(mRequestOptions);
        observable.compose(compose()).subscribe(new BaseObserver<DataResult<String,String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(DataResult<String,String> result) {
                liveData.setValue(result);
            }
        });
    }

    public void saveDirectTaskReq(MutableLiveData<Result> liveData,RequestBody mRequestOptions){
        Observable<Result> observable = api.saveDirectTaskReq(mRequestOptions);
        observable.compose(compose()).subscribe(new BaseObserver<Result>() {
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
     * The deptId string goes to the api as given; null or empty values are not checked here.
     */
    public void getResPersonList(MutableLiveData<RespPersonBean> liveData, String deptId){
        Observable<RespPersonBean> observable = api.getResPersonList(deptId);
        observable.compose(compose()).subscribe(new BaseObserver<RespPersonBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(RespPersonBean result) {
                liveData.setValue(result);
            }
        });
    }

    /**
     * Acts on a whole batch through one rootTaskId, and only that id is sent.
     */
    public void updateBatchTask(MutableLiveData<DataResult<String,String>> liveData, String rootTaskId) {
        Observable<DataResult<String,String>> observable = api.updateBatchTask(rootTaskId);
        observable.compose(compose()).subscribe(new BaseObserver<DataResult<String,String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(DataResult<String,String> result) {
                liveData.setValue(result);
            }
        });
    }

    /**
     * pageNum is sent as given. This code keeps no paging state, so each call replaces the
     * LiveData value with just that page.
     */
    public void getCadreDetail(MutableLiveData<CadresDeatailBean> liveData,int  pageNum,String userId,String deptId){
        Observable<CadresDeatailBean> observable = api.getCadreDetail(pageNum,userId,deptId);
        observable.compose(compose()).subscribe(new BaseObserver<CadresDeatailBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(CadresDeatailBean result) {
                liveData.setValue(result);
            }
        });
    }



    /**
     * Here the LiveData parameter is named listData, but it is set the same way as in the other
     * methods.
     */
    public void getYearTaskList(MutableLiveData<YearTaskListBean> listData){
        Observable<YearTaskListBean> observable = api.getYearTaskList();
        observable.compose(compose()).subscribe(new BaseObserver<YearTaskListBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(YearTaskListBean result) {
                listData.setValue(result);
            }
        });
    }

    /**
     * Passes the taskId to api.taskSplitList.
     */
    public void getTaskSplitList(MutableLiveData<YearTaskSplitBean> listData, String taskId){
        Observable<YearTaskSplitBean> observable = api.taskSplitList(taskId);
        observable.compose(compose()).subscribe(new BaseObserver<YearTaskSplitBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(YearTaskSplitBean result) {
                listData.setValue(result);
            }
        });
    }

    /**
     * Sends only the taskId. The Result placed in the LiveData is all the caller learns about the
     * deletion, and a failed call leaves the LiveData unchanged.
     */
    public void deleteTask(MutableLiveData<Result> listData, String taskId){
        Observable<Result> observable = api.deleteTask(taskId);
        observable.compose(compose()).subscribe(new BaseObserver<Result>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(Result result) {
                listData.setValue(result);
            }
        });
    }


}
