/*
 * Serves the attendee-receipt screen through the shared ReceiptAttendModel instance: it loads one
 * attendee's detail by mpId and sends reminders. Each operation owns a single MutableLiveData,
 * which the model receives and the method returns, so repeated calls reuse it.
 */
package com.lk.zh.main.langkunzw.meeting.release.viewmodel;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.lk.zh.main.langkunzw.httputils.base.BaseViewModel;
import com.lk.zh.main.langkunzw.httputils.result.Result;
import com.lk.zh.main.langkunzw.meeting.release.entity.CheckPersonDetailBean;
import com.lk.zh.main.langkunzw.meeting.release.repository.ReceiptAttendModel;

public class ReceiptAttendViewModel extends BaseViewModel {
    private ReceiptAttendModel model;
    private MutableLiveData<CheckPersonDetailBean> checkPersonLd = new MutableLiveData<>();
    private MutableLiveData<Result> sendMsgLd = new MutableLiveData<>();

    public ReceiptAttendViewModel(@NonNull Application application) {
        super(application);
        model = ReceiptAttendModel.getInstance();
    }

    //参会人员详情
    public LiveData<CheckPersonDetailBean> checkPersonDetail(String mpId) {
        model.checkPersonDetail(mpId, checkPersonLd);
        return checkPersonLd;
    }

    //发送消息提醒
    public LiveData<Result> sendMsg(String isBacker, String meetId, String userID) {
        // This holder is separate from MeetViewModel's sendMsgLd, so reminders sent here are
        // observed only through this view model.
        model.sendMsg(isBacker, meetId, userID, sendMsgLd);
        return sendMsgLd;
    }

}
