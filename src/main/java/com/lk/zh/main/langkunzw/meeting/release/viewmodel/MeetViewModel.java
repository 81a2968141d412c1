/*
 * Drives the meeting screens through the shared MeetModel instance: creating and re-editing
 * meetings with attachments, paging meetings and attendees, reading details, cancelling, adding
 * attendees and sending reminders. Every operation has its own MutableLiveData, which is given to
 * the model and returned. Calls to one operation therefore share a holder, and observers see the
 * newest value. Picked images are converted to multipart parts here, before the model is called,
 * for both create and re-edit.
 */
package com.lk.zh.main.langkunzw.meeting.release.viewmodel;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.lk.zh.main.langkunzw.httputils.base.BaseViewModel;
import com.lk.zh.main.langkunzw.httputils.result.PageResult;
import com.lk.zh.main.langkunzw.httputils.result.Result;
import com.lk.zh.main.langkunzw.meeting.release.entity.MeetAttendPersonBean;
import com.lk.zh.main.langkunzw.meeting.release.entity.MeetDetailBean;
import com.lk.zh.main.langkunzw.meeting.release.repository.MeetModel;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MeetViewModel extends BaseViewModel {
    private MeetModel model;
    private MutableLiveData<Result> liveData = new MutableLiveData<>();//新增会议
    private MutableLiveData<PageResult<Map<String, String>>> meetListLiveData = new MutableLiveData<>();//会议列表
    private MutableLiveData<MeetDetailBean> meetDetailLD = new MutableLiveData<>();//会议详情
    private MutableLiveData<Result> cancelLd = new MutableLiveData<>();//取消会议
    private MutableLiveData<Result> addpersonLd = new MutableLiveData<>();//追加会议参会人员
    private MutableLiveData<PageResult<MeetAttendPersonBean.ListDataBean>> seeAttendLd = new MutableLiveData<>();//查看参会人员列表
    /**
     * Holder for reminder-sending results, reused by every sendMsg call.
     */
    private MutableLiveData<Result> sendMsgLd = new MutableLiveData<>();
    private MutableLiveData<Result> reeditMeetLd = new MutableLiveData<>();//重新编辑

    public MutableLiveData<PageResult<Map<String, String>>> getMeetListLiveData() {
        return meetListLiveData;
    }

    public MutableLiveData<PageResult<MeetAttendPersonBean.ListDataBean>> getSeeAttendLd() {
        return seeAttendLd;
    }

    public MeetViewModel(@NonNull Application application) {
        super(application);
        model = MeetModel.getInstance();
    }

    public LiveData<Result> addMeet(List<LocalMedia> mediaList, String meetTheme, String meetContent,
                                    String startTime, String room_id, String ids, int remindTime,
                                    String msg, String orgIds, String NOTE) {
        // Media without a usable compressed file are dropped before the model sees them. The
        // remaining fields go through unchanged, with remindTime as an int.
        model.addMeet(filesToMultipartBodyParts(mediaList), meetTheme,
                meetContent, startTime, room_id, ids,
                remindTime, msg, orgIds, NOTE, liveData);
        return liveData;
    }

    /**
     * Turns each media's compressed path into a part named "file" with type image/jpeg. Blank
     * paths and files missing from disk are skipped, so for four picks where one was never
     * compressed, three parts are sent. Requires a non-null list.
     */
    private List<MultipartBody.Part> filesToMultipartBodyParts(List<LocalMedia> mediaList) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (int i = 0; i < mediaList.size(); i++) {
            LocalMedia media = mediaList.get(i);
            String compressPath = media.getCompressPath();
            if (StringUtils.isTrimEmpty(compressPath)) {
                continue;
            }

            File file = new File(compressPath);
            if (!file.exists()) {
                continue;
            }

            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            parts.add(part);
        }
        return parts;
    }

    public LiveData<Result> reeditMeet(List<LocalMedia> mediaList, String meetingId, String TITLE, String CONTENT,
                                       String TIME_START, String ROOM_ID, String notifierIds,
                                       String orgIds, int REMIND_BEFORE,
                                       String SEND_MSG, String NOTE) {
        // Re-editing reuses the same attachment conversion but writes into reeditMeetLd, not
        // liveData, so results for creating and for re-editing are observed separately.
        model.reeditMeet(filesToMultipartBodyParts(mediaList), meetingId, TITLE,
                CONTENT, TIME_START, ROOM_ID, notifierIds,
                orgIds, REMIND_BEFORE, SEND_MSG, NOTE, reeditMeetLd);
        return reeditMeetLd;
    }

    //会议列表
    public LiveData<PageResult<Map<String, String>>> meetList(int pageNum, String state) {
        // The argument order differs from this method's own: state goes to the model first, then
        // pageNum.
        model.meetList(state, pageNum, meetListLiveData);
        return meetListLiveData;
    }

    //会议详情
    public LiveData<MeetDetailBean> meetDetail(String id) {
        model.meetDetail(id, meetDetailLD);
        return meetDetailLD;
    }

    //取消会议
    public LiveData<Result> cancelMeet(String id, String reason) {
        // The reason text is forwarded as given; the outcome arrives in cancelLd, which every
        // cancel call shares.
        model.cancelMeet(id, reason, cancelLd);
        return cancelLd;
    }

    //追加参会人员
    public LiveData<Result> addPerson(String ids, String meetId, String orgIds) {
        model.addPerson(ids, meetId, orgIds, addpersonLd);
        return addpersonLd;
    }

    //查看参会人员
    public LiveData<PageResult<MeetAttendPersonBean.ListDataBean>> seeAttendPerson(String state, String meetingId, int pageNum) {
        // The state filter and page number page through attendees; results land in seeAttendLd,
        // which getSeeAttendLd also exposes.
        model.seeAttendPerson(state, meetingId, pageNum, seeAttendLd);
        return seeAttendLd;
    }

    //发送消息提醒
    public MutableLiveData<Result> sendMsg(String isBaker, String meetId, String userID) {
        // The three string arguments reach the model unchanged, and each call reuses sendMsgLd.
        model.sendMsg(isBaker, meetId, userID, sendMsgLd);
        return sendMsgLd;
    }
}
