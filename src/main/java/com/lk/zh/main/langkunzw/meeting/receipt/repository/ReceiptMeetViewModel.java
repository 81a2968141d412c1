/*
 * Sends receipt-meeting requests through the shared ReceiptMeetModel singleton and hands the UI
 * one MutableLiveData per request type. Each call passes one of this class's own LiveData fields
 * into the model, and the model's observer later writes the server response into it. Most methods
 * return that same field, so repeated calls deliver into one stream and each new response replaces
 * the previous value. receiptHasDetail and addOutPerson return nothing, so their results must be
 * read through getMeetHasAttendLd and getAddOutLd.
 */
package com.lk.zh.main.langkunzw.meeting.receipt.repository;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.lk.zh.main.langkunzw.httputils.base.BaseViewModel;
import com.lk.zh.main.langkunzw.httputils.result.PageResult;
import com.lk.zh.main.langkunzw.httputils.result.Result;
import com.lk.zh.main.langkunzw.meeting.receipt.entity.AddPersonResult;
import com.lk.zh.main.langkunzw.meeting.receipt.entity.MeetDetailToBean;
import com.lk.zh.main.langkunzw.meeting.receipt.entity.MeetHasAttendBean;
import com.lk.zh.main.langkunzw.meeting.receipt.entity.MyDeptPersonBean;
import com.lk.zh.main.langkunzw.meeting.receipt.viewmodel.ReceiptMeetModel;

import java.util.Map;

/**
 * @Description: 回执会议的ViewModel
 */
public class ReceiptMeetViewModel extends BaseViewModel {

    /**
     * Holds pages from toDisposeList. Because the same instance is reused for every page, an
     * observer sees only the latest page and has to merge pages itself.
     */
    private MutableLiveData<PageResult<Map<String,String>>> liveData = new MutableLiveData<>();

    public MutableLiveData<PageResult<Map<String, String>>> getLiveData() {
        return liveData;
    }

    /**
     * No getter exists, so receiptDetail's return value is the only way to reach this holder. The
     * same holds for addNotPersonLd, sendMsgLd, operateMeetLd and myDeptPersonLd.
     */
    private MutableLiveData<MeetDetailToBean> detailLd = new MutableLiveData<>();

    private MutableLiveData<Result> addPersonLd = new MutableLiveData<>();

    private MutableLiveData<Result> addNotPersonLd = new MutableLiveData<>();

    private MutableLiveData<MeetHasAttendBean> meetHasAttendLd = new MutableLiveData<>();

    private MutableLiveData<Result> sendMsgLd = new MutableLiveData<>();

    private MutableLiveData<Result> operateMeetLd = new MutableLiveData<>();

    private MutableLiveData<MyDeptPersonBean> myDeptPersonLd = new MutableLiveData<>();

    private MutableLiveData<AddPersonResult> addOutLd = new MutableLiveData<>();

    /**
     * This is the process-wide singleton, so every instance of this view model shares one model
     * and its api proxy.
     */
    private ReceiptMeetModel model;

    public ReceiptMeetViewModel(@NonNull Application application) {
        super(application);
        model = ReceiptMeetModel.getInstance();
    }

    public MutableLiveData<MeetHasAttendBean> getMeetHasAttendLd() {
        return meetHasAttendLd;
    }

    public MutableLiveData<AddPersonResult> getAddOutLd() {
        return addOutLd;
    }

    public MutableLiveData<Result> getAddPersonLd() {
        return addPersonLd;
    }

    /**
     * Returns the holder immediately, before the request finishes. The page arrives asynchronously
     * through setValue.
     */
    public MutableLiveData<PageResult<Map<String, String>>> toDisposeList(String status, int curPage){

        model.toDisposeList(status, curPage, liveData);

        return liveData;
    }

    public MutableLiveData<MeetDetailToBean> receiptDetail(String meetId, String mpId){

        model.receiptDetail(meetId, detailLd, mpId);

        return detailLd;
    }

    /**
     * The model receives this LiveData and writes the server's Result into it when the call
     * succeeds.
     */
    public MutableLiveData<Result> addAttendPerson(String personId, String meetingId, String departmentId, String mpId, String msgUsers){

        model.addAttendPerson(personId, meetingId, departmentId, mpId, msgUsers, addPersonLd);

        return addPersonLd;
    }

    public MutableLiveData<Result> addNotPerson(String personId, String reason, String meetingId, String departmentId, String mpId, String msgUsers){

        model.addNotPerson(personId, reason, meetingId, departmentId, mpId, msgUsers, addNotPersonLd);

        return addNotPersonLd;
    }

    /**
     * Returns void, so the caller must observe getMeetHasAttendLd to receive the attendance
     * detail.
     */
    public void receiptHasDetail(String meetId, String orgId, String mpId){

        model.receiptHasDetail(meetId, orgId, mpId, meetHasAttendLd);

    }

    public MutableLiveData<Result> sendMsg(String isbacker, String meetId, String userId){

        model.sendMsg(isbacker, meetId, userId, sendMsgLd);

        return sendMsgLd;
    }

    /**
     * All eight arguments are Strings forwarded by position, so swapping two would still compile
     * but send wrong fields to the server.
     */
    public MutableLiveData<Result> operateMeet(String meetingId, String mpId, String state, String replaceOrgId, String reason, String replaceUserId, String replaceBackerId, String sendMsg){

        model.operateMeet(meetingId, mpId, state, replaceOrgId, reason, replaceUserId, replaceBackerId, sendMsg, operateMeetLd);

        return operateMeetLd;
    }

    /**
     * The model's parameter order is reversed here, with the LiveData first and the organ id
     * second.
     */
    public MutableLiveData<MyDeptPersonBean> getMyDeptPerson(String organId){

        model.getMyDeptPerson(myDeptPersonLd, organId);

        return myDeptPersonLd;
    }

    /**
     * The result arrives only through getAddOutLd. Errors for this call are shown as toasts inside
     * the model and never reach the LiveData.
     */
    public void addOutPerson(String name, String cellphone, String orgId){

        model.addOutPerson(addOutLd, name, cellphone, orgId);
    }

}
