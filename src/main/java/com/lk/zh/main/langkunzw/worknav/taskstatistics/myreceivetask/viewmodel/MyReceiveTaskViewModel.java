/*
 * Exposes the received-task operations to the UI by pairing each repository call with its own
 * LiveData. Callers either observe through a getter and then trigger a void method, or take the
 * LiveData that a trigger method returns. Each LiveData lives for the life of the ViewModel, so
 * later requests overwrite earlier values.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.myreceivetask.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.lk.zh.main.langkunzw.httputils.base.BaseViewModel;
import com.lk.zh.main.langkunzw.httputils.result.PageResult;
import com.lk.zh.main.langkunzw.httputils.result.Result;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.mylaunchtask.mylaunchrepository.ReportDetailReqBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.myreceivetask.repository.MyReceiveBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.myreceivetask.repository.MyReceiveDownListBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.myreceivetask.repository.MyReceiveEditBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.myreceivetask.repository.MyReceiveHasDetailBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.myreceivetask.repository.MyReceiveRepository;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.myreceivetask.repository.MyReceiveSplitBean;

import okhttp3.RequestBody;

/**
 * Every request goes through the shared repository singleton; this ViewModel owns only the
 * LiveData objects that results are written into.
 */
public class MyReceiveTaskViewModel extends BaseViewModel {
    private MutableLiveData<PageResult<MyReceiveBean>> myReceiveListLd = new MutableLiveData<>();
    private MutableLiveData<ReportDetailReqBean> rootTaskDetailReqLd = new MutableLiveData<>();
    private MutableLiveData<Result> clainTaskLd = new MutableLiveData<>();
    private MutableLiveData<MyReceiveSplitBean> mySplitListLd = new MutableLiveData<>();
    private MutableLiveData<Result> deleteTaskLd = new MutableLiveData<>();
    private MutableLiveData<Result> updateTaskLd = new MutableLiveData<>();
    private MutableLiveData<MyReceiveDownListBean> myReceiveDownListLd = new MutableLiveData<>();
    private MutableLiveData<Result> savePlansLd = new MutableLiveData<>();
    private MutableLiveData<MyReceiveEditBean> myReceiveEditLd = new MutableLiveData<>();
    /**
     * Shared by savePlanRequirement and addPlanRequirement, so an observer of either call also
     * receives the other's results.
     */
    private MutableLiveData<Result> resultLd = new MutableLiveData<>();
    private MutableLiveData<MyReceiveHasDetailBean> hasDetailLd = new MutableLiveData<>();

    public MutableLiveData<MyReceiveHasDetailBean> getHasDetailLd() {
        return hasDetailLd;
    }

    /**
     * The repository singleton, so every instance of this ViewModel shares it.
     */
    private MyReceiveRepository model = MyReceiveRepository.getInstance();

    public MyReceiveTaskViewModel(@NonNull Application application) {
        super(application);
    }


    public MutableLiveData<MyReceiveDownListBean> getMyReceiveDownListLd() {
        return myReceiveDownListLd;
    }

    public MutableLiveData<Result> getUpdateTaskLd() {
        return updateTaskLd;
    }

    public MutableLiveData<MyReceiveSplitBean> getMySplitListLd() {
        return mySplitListLd;
    }

    public MutableLiveData<Result> getDeleteTaskLd() {
        return deleteTaskLd;
    }

    public MutableLiveData<PageResult<MyReceiveBean>> getMyReceiveListLd() {
        return myReceiveListLd;
    }

    /**
     * Returns nothing; the page arrives through getMyReceiveListLd, which should be observed
     * before this call.
     */
    public void getMyReceiveList(String processedType, int pageNum, String name) {
        model.getMyReceiveTaskList(myReceiveListLd, processedType, pageNum, name);
    }

    /**
     * Returns the same LiveData on every call, so observing it after each call adds another
     * observer and each one receives every later detail.
     */
    public MutableLiveData<ReportDetailReqBean> getMyTaskDetailReq(String planId) {
        model.getMyTaskReqDetail(rootTaskDetailReqLd, planId);
        return rootTaskDetailReqLd;
    }

    /**
     * Claims a task and returns clainTaskLd, which is the same object on every call.
     */
    public MutableLiveData<Result> clainTask(String id) {
        model.claimTask(clainTaskLd, id);
        return clainTaskLd;
    }

    public void myReceiveSplitList(String id) {
        model.myReceiveSplitList(mySplitListLd, id);
    }

    public void deleteTask(String taskId) {
        model.deletePlan(deleteTaskLd, taskId);
    }

    public void updateTaskLd(RequestBody body) {
        model.updateTask(updateTaskLd, body);
    }

    public void myReceiveSaveList(String id) {
        model.myReceiveSaveList(myReceiveDownListLd, id);
    }

    /**
     * Returns savePlansLd after starting the request; the reply arrives later.
     */
    public MutableLiveData<Result> savePlanReq(String planIds) {
        model.savePlanReq(savePlansLd, planIds);
        return savePlansLd;
    }

    /**
     * The planIds argument is passed to the repository as the id for the edit lookup.
     */
    public MutableLiveData<MyReceiveEditBean> myReceiveEdit(String planIds) {
        model.myReceiveEdit(myReceiveEditLd, planIds);
        return myReceiveEditLd;
    }

    public MutableLiveData<Result> savePlanRequirement(RequestBody body) {
        model.savePlanRequirement(resultLd, body);
        return resultLd;
    }

    /**
     * Returns resultLd, the same object savePlanRequirement returns.
     */
    public MutableLiveData<Result> addPlanRequirement(RequestBody body) {
        model.addPlanRequirement(resultLd, body);
        return resultLd;
    }


    /**
     * The result arrives through getHasDetailLd.
     */
    public void hasDetail(String id) {
        model.hasDetail(hasDetailLd, id);
    }
}
