/*
 * Fetches one attendee entry's detail and sends a reminder message through the shared Api, posting
 * successful responses to the caller's MutableLiveData. Both methods compose the Observable with
 * BaseModel's compose(), register it with addDisposable and leave errors to BaseObserver. The
 * single instance comes from getInstance.
 */
package com.lk.zh.main.langkunzw.meeting.release.repository;

import android.arch.lifecycle.MutableLiveData;

import com.lk.zh.main.langkunzw.httputils.Api;
import com.lk.zh.main.langkunzw.httputils.RetrofitUtils;
import com.lk.zh.main.langkunzw.httputils.base.BaseModel;
import com.lk.zh.main.langkunzw.httputils.base.BaseObserver;
import com.lk.zh.main.langkunzw.httputils.result.Result;
import com.lk.zh.main.langkunzw.meeting.release.entity.CheckPersonDetailBean;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class ReceiptAttendModel extends BaseModel {
    private Api api = RetrofitUtils.getApi(Api.class);

    /**
     * Private, so the holder's instance is the only one.
     */
    private ReceiptAttendModel() {
    }

    public static ReceiptAttendModel getInstance() {

        return SingleInstance.model;
    }

    /**
     * Holder class: the instance is created once, lazily, when the class is first used.
     */
    public static class SingleInstance {
        public static final ReceiptAttendModel model = new ReceiptAttendModel();
    }


    /**
     * 查看详情
     */
    public void checkPersonDetail(String MPID, MutableLiveData<CheckPersonDetailBean> liveData) {
        // MPID is sent as given; the detail bean is posted only on success.
        Observable<CheckPersonDetailBean> observable = api.checkAttendPersonDetail(MPID);
        observable.compose(compose()).subscribe(new BaseObserver<CheckPersonDetailBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(CheckPersonDetailBean result) {
                liveData.setValue(result);
            }
        });
    }

    /**
     * 发送提示信息
     */
    public void sendMsg(String isBacker, String meetId, String userId,MutableLiveData<Result> liveData) {
        // Same endpoint as MeetModel.sendMsg; here the first argument is named isBacker, and only
        // a successful Result is posted.
        Observable<Result> observable = api.sendMsg(isBacker,meetId,userId);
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
}
