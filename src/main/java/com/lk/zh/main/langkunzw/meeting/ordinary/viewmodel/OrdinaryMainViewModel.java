/*
 * Each ViewModel instance owns three LiveData objects, one per request kind, and uses the shared
 * model singleton. Each request method passes its LiveData to the model and returns that same
 * object. Repeated calls therefore reuse one LiveData, and every observe on the returned value
 * adds another observer to it. getLiveData exposes the list LiveData without starting a request.
 */
package com.lk.zh.main.langkunzw.meeting.ordinary.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.lk.zh.main.langkunzw.httputils.base.BaseViewModel;
import com.lk.zh.main.langkunzw.httputils.result.PageResult;
import com.lk.zh.main.langkunzw.httputils.result.Result;
import com.lk.zh.main.langkunzw.meeting.ordinary.entity.OrdinaryMeetDetailBean;
import com.lk.zh.main.langkunzw.meeting.ordinary.model.OrdinaryMainModel;

import java.util.Map;

public class OrdinaryMainViewModel extends BaseViewModel {
    private MutableLiveData<PageResult<Map<String, String>>> liveData;
    private OrdinaryMainModel model;
    private MutableLiveData<OrdinaryMeetDetailBean> DetailLd;
    private MutableLiveData<Result> operateMeetLd;

    public OrdinaryMainViewModel(@NonNull Application application) {
        super(application);
        this.liveData = new MutableLiveData<>();
        this.DetailLd = new MutableLiveData<>();
        this.operateMeetLd = new MutableLiveData<>();
        // Every instance of this ViewModel calls into the same model object.
        this.model = OrdinaryMainModel.getInstance();
    }

    public MutableLiveData<PageResult<Map<String, String>>> getLiveData() {
        return liveData;
    }

    /**
     * Loading another page writes into the same liveData, so a new page replaces the previous
     * page's value instead of appending to it.
     */
    public MutableLiveData<PageResult<Map<String, String>>> ordinarymeetList(String state, int pageNum) {
        this.model.ordinarymeetList(state, pageNum, liveData);
        return liveData;
    }

    public MutableLiveData<OrdinaryMeetDetailBean> ordinaryDetail(String id) {
        this.model.ordinarymeetDetail(id, DetailLd);
        return DetailLd;
    }

    public MutableLiveData<Result> operateMeet(String meetingId, String mpId, String state, String replaceOrgId, String reason, String replaceUserId, String replaceBackerId, String sendMsg) {
        this.model.operateMeet(meetingId, mpId, state, replaceOrgId,reason,replaceUserId,replaceBackerId,sendMsg, operateMeetLd);
        return operateMeetLd;
    }
}
