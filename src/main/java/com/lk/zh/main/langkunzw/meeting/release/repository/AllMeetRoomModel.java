/*
 * Loads pages of meeting rooms, each row a map of strings, through the shared Api and posts each
 * successful page to the caller's MutableLiveData. Both methods call the same allMeetRoom
 * endpoint; myMeetRoom fixes the code to "1".
 */
package com.lk.zh.main.langkunzw.meeting.release.repository;

import android.arch.lifecycle.MutableLiveData;

import com.lk.zh.main.langkunzw.httputils.Api;
import com.lk.zh.main.langkunzw.httputils.RetrofitUtils;
import com.lk.zh.main.langkunzw.httputils.base.BaseModel;
import com.lk.zh.main.langkunzw.httputils.base.BaseObserver;
import com.lk.zh.main.langkunzw.httputils.result.PageResult;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

/**
 * 查询会议室列表
 */
public class AllMeetRoomModel extends BaseModel {
    /**
     * Shared by both queries of the instance returned by getInstance.
     */
    private Api api = RetrofitUtils.getApi(Api.class);

    public static AllMeetRoomModel getInstance() {
        return SingleInstance.allMeetRoomModel;
    }

    /**
     * Holder class whose field is built lazily and once, when the class is first used.
     */
    public static class SingleInstance {
        public static final AllMeetRoomModel allMeetRoomModel = new AllMeetRoomModel();
    }

    /**
     * 全部会议室
     */
    public void allMeetRoom(String code, int page, MutableLiveData<PageResult<Map<String, String>>> liveData) {
        // code and page are passed through unchanged; errors are left to BaseObserver, and nothing
        // is set on the LiveData for them.
        Observable<PageResult<Map<String, String>>> observable = api.allMeetRoom(code, page);
        observable.compose(compose()).subscribe(new BaseObserver<PageResult<Map<String, String>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(PageResult<Map<String, String>> result) {
                liveData.setValue(result);

            }
        });
    }

    /**
     * 我的会议室
     */
    public void myMeetRoom( int page,MutableLiveData<PageResult<Map<String, String>>> liveData) {
        // Equivalent to allMeetRoom("1", page, liveData): the same endpoint with the code fixed to
        // "1".
        Observable<PageResult<Map<String, String>>> observable = api.allMeetRoom("1", page);
        observable.compose(compose()).subscribe(new BaseObserver<PageResult<Map<String, String>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(PageResult<Map<String, String>> result) {
                liveData.setValue(result);

            }
        });

    }

}
