/*
 * Wraps three server calls about ordinary meetings: a paged list, one meeting's detail, and an
 * operate action. Each call builds an Observable from the single Retrofit Api object and runs it
 * through the base model's compose() transformer. The subscription's Disposable goes to
 * addDisposable, and the result is written into a LiveData the caller supplies. That LiveData is
 * set only in onSuccess, so a failed request leaves its last value unchanged. Because setValue is
 * used rather than postValue, compose() has to deliver results on the main thread.
 */
package com.lk.zh.main.langkunzw.meeting.ordinary.model;

import android.arch.lifecycle.MutableLiveData;

import com.lk.zh.main.langkunzw.httputils.Api;
import com.lk.zh.main.langkunzw.httputils.RetrofitUtils;
import com.lk.zh.main.langkunzw.httputils.base.BaseModel;
import com.lk.zh.main.langkunzw.httputils.base.BaseObserver;
import com.lk.zh.main.langkunzw.httputils.result.PageResult;
import com.lk.zh.main.langkunzw.httputils.result.Result;
import com.lk.zh.main.langkunzw.meeting.ordinary.entity.OrdinaryMeetDetailBean;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

public class OrdinaryMainModel extends BaseModel {

    /**
     * Created once in the constructor and shared by every request, since there is only one model
     * instance.
     */
    private Api api;

    /**
     * Private so that only the holder class below can create the instance.
     */
    private OrdinaryMainModel() {
        this.api = RetrofitUtils.getApi(Api.class);
    }

    public static OrdinaryMainModel getInstance() {
        return SingleInstance.model;
    }

    /**
     * The JVM initializes this holder on the first read of model, so the instance is built on the
     * first getInstance call and only once.
     */
    public static class SingleInstance {
        public static final OrdinaryMainModel model = new OrdinaryMainModel();
    }

    public void ordinarymeetList(String state, int pageNum,
                                 MutableLiveData<PageResult<Map<String, String>>> liveData) {
        // The Api call takes pageNum first and state second, the reverse of this method's
        // parameter order.
        Observable<PageResult<Map<String, String>>> observable = api.ordinaryList(pageNum, state);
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
      * Same pattern as the list call: the detail bean for the given id is written into the
      * caller's LiveData on success.
      */
     public void ordinarymeetDetail(String id, MutableLiveData<OrdinaryMeetDetailBean> liveData) {
        Observable<OrdinaryMeetDetailBean> observable = api.ordinaryMeetDetail(id);
        observable.compose(compose()).subscribe(new BaseObserver<OrdinaryMeetDetailBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(OrdinaryMeetDetailBean result) {
                liveData.setValue(result);
            }
        });
    }

    /**
     * All eight strings go to api.operateMeet in the order received; the Result, success or not as
     * the server reports it, reaches onSuccess and is stored.
     */
    public void operateMeet(String meetingId, String mpId, String state, String replaceOrgId, String reason, String replaceUserId, String replaceBackerId, String sendMsg,
                            MutableLiveData<Result> liveData) {
        Observable<Result> observable = api.operateMeet(meetingId, mpId, state, replaceOrgId,reason,replaceUserId,replaceBackerId,sendMsg);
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
