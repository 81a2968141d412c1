/*
 * Loads paged meeting-room lists through the shared AllMeetRoomModel. It keeps one holder for the
 * general list and another for the current user's rooms. Each load passes its holder to the model
 * and returns it. The getters expose the same holders, so a screen can observe them before, or
 * without, starting a load.
 */
package com.lk.zh.main.langkunzw.meeting.release.viewmodel;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.lk.zh.main.langkunzw.httputils.base.BaseViewModel;
import com.lk.zh.main.langkunzw.httputils.result.PageResult;
import com.lk.zh.main.langkunzw.meeting.release.repository.AllMeetRoomModel;

import java.util.Map;

public class MeetRoomListViewModel extends BaseViewModel {
    private AllMeetRoomModel model;
    private MutableLiveData<PageResult<Map<String, String>>> liveData=new MutableLiveData<>();
    private MutableLiveData<PageResult<Map<String, String>>> myLiveData=new MutableLiveData<>();

    public MutableLiveData<PageResult<Map<String, String>>> getMyLiveData() {
        return myLiveData;
    }

    public MutableLiveData<PageResult<Map<String, String>>> getLiveData() {
        return liveData;
    }

    public MeetRoomListViewModel(@NonNull Application application) {
        super(application);
        model=AllMeetRoomModel.getInstance();
    }

    /**
     * isAll is forwarded unchanged as a string, and pageNum selects which page the model requests.
     */
    public LiveData<PageResult<Map<String, String>>> getRoomList(String isAll,int pageNum){
        model.allMeetRoom(isAll,pageNum,liveData);
        return liveData;
    }

    public LiveData<PageResult<Map<String, String>>> getMyRoomList(int pageNum){
        model.myMeetRoom(pageNum,myLiveData);
        return myLiveData;
    }
}
