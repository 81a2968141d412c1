/*
 * Exposes task-launch data to screens by passing this view model's LiveData holders, with the
 * request parameters, to the shared MyLaunchRepository. Each kind of data has one holder that is
 * reused on every call, so repeated requests feed the same observers. The list and report methods
 * return nothing and pair with getters. The detail methods return their holder directly, so a
 * caller can observe it right after making the request.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.mylaunchtask.mylaunchviewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.lk.zh.main.langkunzw.httputils.base.BaseViewModel;
import com.lk.zh.main.langkunzw.httputils.result.PageResult;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.mylaunchtask.mylaunchrepository.MyLaunchListBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.mylaunchtask.mylaunchrepository.MyLaunchReportListBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.mylaunchtask.mylaunchrepository.MyLaunchRepository;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.mylaunchtask.mylaunchrepository.ReportDetailReqBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.mylaunchtask.mylaunchrepository.RootTaskDetailBean;

public class MyLaunchViewModel extends BaseViewModel {

    /**
     * Each holder is created when the view model is built, so the getters never return null, even
     * before any request is made.
     */
    private MutableLiveData<MyLaunchListBean> myLaunchListLd = new MutableLiveData<>();
    private MutableLiveData<RootTaskDetailBean> rootTaskDetailLd = new MutableLiveData<>();
    private MutableLiveData<ReportDetailReqBean> rootTaskDetailReqLd = new MutableLiveData<>();
    private MutableLiveData<PageResult<MyLaunchReportListBean>> myReportListLd = new MutableLiveData<>();

    private MyLaunchRepository model;

    public MyLaunchViewModel(@NonNull Application application) {
        super(application);
        // Every instance of this view model takes its repository from the same getInstance call.
        model = MyLaunchRepository.getInstance();
    }

    public MutableLiveData<MyLaunchListBean> getMyLaunchListLd() {
        return myLaunchListLd;
    }

    public MutableLiveData<PageResult<MyLaunchReportListBean>> getMyReportListLd() {
        return myReportListLd;
    }

    /**
     * Results go into myLaunchListLd, which is read through getMyLaunchListLd(); the name and type
     * filters are passed on unchanged.
     */
    public void getMyLaunchList(String name, String type) {
        model.getMyTaskList(myLaunchListLd, name, type);
    }

    public MutableLiveData<RootTaskDetailBean> getMyTaskDetail(
            String id,
            String taskOrPlan,
            String beLongTaskId,
            String beLongTaskOrPlan) {
        // The same holder instance is returned on every call rather than a new LiveData per
        // request.
        model.getMyTaskDetail(rootTaskDetailLd, id, taskOrPlan, beLongTaskId, beLongTaskOrPlan);
        return rootTaskDetailLd;
    }
    
    public void getMyTaskDetailReport(String id, int pageNum) {
        // pageNum is forwarded as given; the page of report rows goes into myReportListLd, wrapped
        // in a PageResult.
        model.getMyTaskDetailReport(myReportListLd, id, pageNum);
    }
    
    public MutableLiveData<ReportDetailReqBean> getMyTaskDetailReq(String planId) {
        model.getMyTaskReqDetail(rootTaskDetailReqLd, planId);
        return rootTaskDetailReqLd;
    }
    
}
