/*
 * Sends the meeting requests: create and re-edit (with or without picture parts), list pages,
 * details, cancel, adding people, listing attendees and sending reminders. Each method builds an
 * Observable from the shared Api, applies BaseModel's compose(), registers the subscription with
 * addDisposable and sets the caller's MutableLiveData with the response. addMeet, cancelMeet and
 * addPerson use their own Observer. On error it closes all dialogs; an HTTP 301 clears the stored
 * token and opens the login screen, and other failures show a toast. Completion also closes
 * dialogs. The other methods leave errors to BaseObserver.
 */
package com.lk.zh.main.langkunzw.meeting.release.repository;

import android.arch.lifecycle.MutableLiveData;
import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lk.zh.main.langkunzw.httputils.Api;
import com.lk.zh.main.langkunzw.httputils.RetrofitUtils;
import com.lk.zh.main.langkunzw.httputils.TokenCache;
import com.lk.zh.main.langkunzw.httputils.base.BaseModel;
import com.lk.zh.main.langkunzw.httputils.base.BaseObserver;
import com.lk.zh.main.langkunzw.httputils.dialog.DialogUtil;
import com.lk.zh.main.langkunzw.httputils.result.PageResult;
import com.lk.zh.main.langkunzw.httputils.result.Result;
import com.lk.zh.main.langkunzw.login.AppLoginActivity;
import com.lk.zh.main.langkunzw.meeting.release.entity.MeetAttendPersonBean;
import com.lk.zh.main.langkunzw.meeting.release.entity.MeetDetailBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.HttpException;

public class MeetModel extends BaseModel {
    /**
     * Obtained once for the single instance and used by every request below.
     */
    private Api api = RetrofitUtils.getApi(Api.class);

    /**
     * Private, so SingleInstance holds the only instance.
     */
    private MeetModel() {
    }

    public static MeetModel getInstance() {
        return SingleInstance.model;
    }

    /**
     * Holder class: the JVM initializes it lazily and only once, which creates the instance on
     * first access.
     */
    public static class SingleInstance {
        public static final MeetModel model = new MeetModel();
    }

    /**
     * 添加会议  进入
     */
    public void addMeet(List<MultipartBody.Part> files, String TITLE, String CONTENT, String TIME_START, String ROOM_ID, String notifierIds, int REMIND_BEFORE, String SEND_MSG, String orgIds, String NOTE, MutableLiveData<Result> liveData) {
        Observable<Result> observable;
        // files must be non-null. With no parts the addMeet endpoint without pictures is used;
        // otherwise addPicMeet receives the parts as its last argument.
        if (files.size() == 0) {
            observable = api.addMeet(TITLE, CONTENT, TIME_START, ROOM_ID, notifierIds, REMIND_BEFORE, SEND_MSG, orgIds, NOTE);
        } else {
            observable = api.addPicMeet(TITLE, CONTENT, TIME_START, ROOM_ID, notifierIds, REMIND_BEFORE, SEND_MSG, orgIds, NOTE, files);
        }
        // A plain Observer instead of BaseObserver, so this method handles errors and closes
        // dialogs itself.
        observable.compose(compose()).subscribe(new Observer<Result>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(Result result) {
                // Every emitted Result is posted whatever its content; no success check is made
                // here.
                liveData.setValue(result);
            }

            @Override
            public void onError(Throwable e) {
                // Dialogs are closed before any branch, so even the 301 redirect below runs with
                // no dialog open.
                DialogUtil.cancelAll();
                // Default text for any exception that is neither an HttpException, a
                // SocketTimeoutException nor a ConnectException.
                String msg = "系统异常，请稍后重试";
                if (e instanceof HttpException) {
                    HttpException httpException = (HttpException) e;
                    int code = httpException.code();
                    // HTTP 301 means the login is no longer valid. The stored token is
                    // cleared, the login screen is opened over the
                    // top activity, and no toast is shown.
                    if (code == 301) {
                        TokenCache.setHttpToken("");
                        Intent intent = new Intent(ActivityUtils.getTopActivity(), AppLoginActivity.class);
                        ActivityUtils.getTopActivity().startActivity(intent);
                        return;
                    }
                    // For any other HTTP status the toast shows the exception's own message, so a
                    // 500 response shows the text Retrofit builds for that status.
                    msg = e.getMessage();
                } else if (e instanceof SocketTimeoutException) {
                    msg = "服务器连接超时，请稍后重试";
                } else if (e instanceof ConnectException) {
                    msg = "服务器链接失败，请稍后重试";
                }
                // Reached by every error except a 301, so each failed request shows one long
                // toast.
                ToastUtils.showLong(msg);
            }

            @Override
            public void onComplete() {
                // Both terminal paths end with cancelAll: onError above and completion here, while
                // onNext does not close dialogs.
                DialogUtil.cancelAll();
            }
        });

    }    /**
     * 添加会议  重新编辑
     */
    public void reeditMeet(List<MultipartBody.Part> files, String meetId, String TITLE, String CONTENT, String TIME_START, String ROOM_ID, String notifierIds, String orgIds, int REMIND_BEFORE, String SEND_MSG, String NOTE, MutableLiveData<Result> liveData) {
        // Same empty-list rule as addMeet, but the argument order differs: here orgIds comes
        // before REMIND_BEFORE and SEND_MSG, while addMeet passes it after them.
        Observable<Result> observable;
        if (files.size() == 0) {
            observable = api.reeditMeet(meetId, TITLE, CONTENT, TIME_START, ROOM_ID, notifierIds, orgIds, REMIND_BEFORE, SEND_MSG, NOTE);
        } else {
            observable = api.reeditPicMeet(meetId, TITLE, CONTENT, TIME_START, ROOM_ID, notifierIds, orgIds, REMIND_BEFORE, SEND_MSG, NOTE, files);
        }
        // Unlike addMeet, errors here go to BaseObserver, so the 301 redirect and toast handler
        // written out in addMeet do not run for this request.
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

    /**
     * 获取会议列表 未召开 已召开 已取消
     */

    public void meetList(String code, int page, MutableLiveData<PageResult<Map<String, String>>> liveData) {
        // The Api takes page before code, the reverse of this method's parameter order.
        Observable<PageResult<Map<String, String>>> observable = api.meetList(page, code);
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
     * 系统会议详情
     */

    public void meetDetail(String id, MutableLiveData<MeetDetailBean> liveData) {
        // Posts the detail bean for the meeting id, on success only.
        Observable<MeetDetailBean> observable = api.meetDetail(id);
        observable.compose(compose()).subscribe(new BaseObserver<MeetDetailBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(MeetDetailBean result) {
                liveData.setValue(result);
            }
        });
    }

    /**
     * 取消会议
     */

    public void cancelMeet(String meetId, String reason, MutableLiveData<Result> liveData) {
        // Same error path as addMeet: dialogs closed, a 301 sends the user to log in, and other
        // errors show a toast.
        Observable<Result> observable = api.cancelMeet(meetId, reason);
        observable.compose(compose()).subscribe(new Observer<Result>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(Result result) {
                liveData.setValue(result);
            }

            @Override
            public void onError(Throwable e) {
                DialogUtil.cancelAll();
                String msg = "系统异常，请稍后重试";
                if (e instanceof HttpException) {
                    HttpException httpException = (HttpException) e;
                    int code = httpException.code();
                    if (code == 301) {
                        TokenCache.setHttpToken("");
                        Intent intent = new Intent(ActivityUtils.getTopActivity(), AppLoginActivity.class);
                        ActivityUtils.getTopActivity().startActivity(intent);
                        return;
                    }
                    msg = e.getMessage();
                } else if (e instanceof SocketTimeoutException) {
                    msg = "服务器连接超时，请稍后重试";
                } else if (e instanceof ConnectException) {
                    msg = "服务器链接失败，请稍后重试";
                }
                ToastUtils.showLong(msg);
            }

            @Override
            public void onComplete() {
                DialogUtil.cancelAll();
            }
        });
    }

    /**
     *选人
     */
    public void addPerson(String personId,String meetId,String orgIds, MutableLiveData<Result> liveData){
        // Sends the chosen person ids and org ids for the meeting; its error path is the same as
        // addMeet's.
        Observable<Result> observable = api.addPerson(personId,meetId,orgIds);
        observable.compose(compose()).subscribe(new Observer<Result>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(Result result) {
                liveData.setValue(result);
            }

            @Override
            public void onError(Throwable e) {
                DialogUtil.cancelAll();
                String msg = "系统异常，请稍后重试";
                if (e instanceof HttpException) {
                    HttpException httpException = (HttpException) e;
                    int code = httpException.code();
                    if (code == 301) {
                        TokenCache.setHttpToken("");
                        Intent intent = new Intent(ActivityUtils.getTopActivity(), AppLoginActivity.class);
                        ActivityUtils.getTopActivity().startActivity(intent);
                        return;
                    }
                    msg = e.getMessage();
                } else if (e instanceof SocketTimeoutException) {
                    msg = "服务器连接超时，请稍后重试";
                } else if (e instanceof ConnectException) {
                    msg = "服务器链接失败，请稍后重试";
                }
                ToastUtils.showLong(msg);
            }

            @Override
            public void onComplete() {
                DialogUtil.cancelAll();
            }
        });
    }

    /**
     * Fetches one page of attendees for MEETING_ID, with code passed as the first argument; each
     * page is posted as a PageResult of ListDataBean entries.
     */
    public void seeAttendPerson(String code,String MEETING_ID,int page,MutableLiveData<PageResult<MeetAttendPersonBean.ListDataBean>> liveData){
        Observable<PageResult<MeetAttendPersonBean.ListDataBean>> observable = api.seeAttendPerson(code,MEETING_ID,page);
        observable.compose(compose()).subscribe(new BaseObserver<PageResult<MeetAttendPersonBean.ListDataBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(PageResult<MeetAttendPersonBean.ListDataBean> result) {
                liveData.setValue(result);
            }
        });
    }

    /**
     * 发送会议提醒信息
     */
    public void sendMsg(String code,String meetId,String userId,MutableLiveData<Result> liveData){
        // Calls the same sendMsg endpoint as ReceiptAttendModel.sendMsg; code, meetId and userId
        // are passed in order, and only a successful Result is posted.
        Observable<Result> observable = api.sendMsg(code,meetId,userId);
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
