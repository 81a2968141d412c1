/*
 * Issues each receipt-meeting request through the Retrofit Api and pushes the decoded response
 * into the MutableLiveData the caller supplies. Every method builds an Observable from api,
 * applies BaseModel's compose(), and subscribes. onSubscribe passes the Disposable to
 * addDisposable so BaseModel keeps track of it. All methods except addOutPerson subscribe with
 * BaseObserver and override only onSuccess and onSubscribe. addOutPerson uses a plain Observer
 * with its own handling: it closes dialogs, turns the exception type into a toast message, and on
 * HTTP 301 calls Tools.layout instead of showing a toast.
 */
package com.lk.zh.main.langkunzw.meeting.receipt.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.ToastUtils;
import com.lk.zh.main.langkunzw.httputils.Api;
import com.lk.zh.main.langkunzw.httputils.RetrofitUtils;
import com.lk.zh.main.langkunzw.httputils.base.BaseModel;
import com.lk.zh.main.langkunzw.httputils.base.BaseObserver;
import com.lk.zh.main.langkunzw.httputils.dialog.DialogUtil;
import com.lk.zh.main.langkunzw.httputils.result.PageResult;
import com.lk.zh.main.langkunzw.httputils.result.Result;
import com.lk.zh.main.langkunzw.meeting.receipt.entity.AddPersonResult;
import com.lk.zh.main.langkunzw.meeting.receipt.entity.MeetDetailToBean;
import com.lk.zh.main.langkunzw.meeting.receipt.entity.MeetHasAttendBean;
import com.lk.zh.main.langkunzw.meeting.receipt.entity.MyDeptPersonBean;
import com.lk.zh.main.langkunzw.utils.Tools;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Map;

import retrofit2.HttpException;

/**
 * @Description:    回执会议的model
 */
public class ReceiptMeetModel extends BaseModel {

    /**
     * Created once, along with the singleton, so every request shares one Retrofit api proxy.
     */
    private Api api = RetrofitUtils.getApi(Api.class);

    //保证唯一的实例
    private static class SingleInstance {
        public static final ReceiptMeetModel receiptMeetListModel = new ReceiptMeetModel();
    }

    public static ReceiptMeetModel getInstance() {
        return SingleInstance.receiptMeetListModel;
    }

    /**
     * 回执会议筛选
     *
     * @param status  会议状态
     * @param curPage 分页参数
     */
    public void toDisposeList(String status, int curPage, MutableLiveData<PageResult<Map<String,String>>> liveData) {
        // The api takes curPage before status, which is the reverse of this method's parameter
        // order.
        Observable<PageResult<Map<String, String>>> observable = api.receiptList(curPage, status);

        observable
                .compose(compose())
                .subscribe(new BaseObserver<PageResult<Map<String, String>>>() {
                    @Override
                    public void onSuccess(PageResult<Map<String, String>> bean) {
                        // LiveData.setValue must be called on the main thread, so the emission has
                        // to arrive there by the time onSuccess runs.
                        liveData.setValue(bean);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription with BaseModel lets it be disposed together
                        // with the model's other requests.
                        addDisposable(d);
                    }
                });
    }

    /**
     * @param meetId 会议id
     */
    public void receiptDetail(String meetId, MutableLiveData<MeetDetailToBean> liveData, String mpId) {

        // mpId is last here but second for the api call, so keep the positions straight when
        // editing.
        Observable<MeetDetailToBean> observable = api.receiptDetail(meetId, mpId);

        observable
                .compose(compose())
                .subscribe(new BaseObserver<MeetDetailToBean>() {
                    @Override
                    public void onSuccess(MeetDetailToBean bean) {
                        liveData.setValue(bean);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }
                });

    }

    /**
     * @param personId  人员id
     * @param meetId    哪场会议
     * @param orgId     哪个部门
     * @param mpId      参加会议人员的榜单表id
     * @param msgUsers
     */
    public void addAttendPerson(String personId, String meetId, String orgId, String mpId, String msgUsers, MutableLiveData<Result> liveData) {

        Observable<Result> observable = api.addAttendPerson(personId, meetId, orgId, mpId, msgUsers);

        observable
                .compose(compose())
                .subscribe(new BaseObserver<Result>() {
                    @Override
                    public void onSuccess(Result bean) {
                        liveData.setValue(bean);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }
                });

    }

    /**
     * @param personId  人员id
     * @param reason    不参会原因
     * @param meetId    哪场会议
     * @param orgId     哪个部门
     * @param mpId      参加会议人员的榜单表id
     * @param msgUsers
     */
    public void addNotPerson(String personId, String reason, String meetId, String orgId, String mpId, String msgUsers, MutableLiveData<Result> liveData) {

        // This request goes to the api's addNotDepPerson method, carrying the reason for not
        // attending.
        Observable<Result> observable = api.addNotDepPerson(personId, reason, meetId, orgId, mpId, msgUsers);

        observable
                .compose(compose())
                .subscribe(new BaseObserver<Result>() {
                    @Override
                    public void onSuccess(Result bean) {
                        liveData.setValue(bean);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }
                });

    }

    /**
     * @param meetId
     * @param orgId
     * @param mpId   榜单表id
     */
    public void receiptHasDetail(String meetId, String orgId, String mpId, MutableLiveData<MeetHasAttendBean> liveData) {

        Observable<MeetHasAttendBean> observable = api.receiptHasDetail(meetId, orgId, mpId);

        observable
                .compose(compose())
                .subscribe(new BaseObserver<MeetHasAttendBean>() {
                    @Override
                    public void onSuccess(MeetHasAttendBean bean) {
                        liveData.setValue(bean);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }
                });

    }

    /**
     * @param isbacker
     * @param meetId
     * @param userId
     */
    public void sendMsg(String isbacker, String meetId, String userId, MutableLiveData<Result> liveData) {

        // isbacker, meetId and userId are forwarded unchanged and in the same order.
        Observable<Result> observable = api.sendMsg(isbacker, meetId, userId);

        observable
                .compose(compose())
                .subscribe(new BaseObserver<Result>() {
                    @Override
                    public void onSuccess(Result bean) {
                        liveData.setValue(bean);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }
                });

    }

    /**
     * 回执积极操作会议
     * @param meetingId
     * @param mpId            榜单表id
     * @param state           状态
     * @param replaceOrgId
     * @param reason          不参加的原因
     * @param replaceUserId
     * @param replaceBackerId
     * @param sendMsg         发送短信参数
     */
    public void operateMeet(String meetingId, String mpId, String state, String replaceOrgId, String reason, String replaceUserId, String replaceBackerId, String sendMsg, MutableLiveData<Result> liveData) {
        // Eight Strings are passed by position. state and reason select what the server does, and
        // sendMsg carries the SMS flag.
        Observable<Result> observable = api.operateMeet(meetingId, mpId, state, replaceOrgId, reason, replaceUserId, replaceBackerId, sendMsg);

        observable
                .compose(compose())
                .subscribe(new BaseObserver<Result>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(Result bean) {
                        liveData.setValue(bean);
                    }
                });
    }

    /**
     * 我部门的人员信息
     *
     * @param organId
     */
    public void getMyDeptPerson(MutableLiveData<MyDeptPersonBean> liveData, String organId) {
        // A single organ id selects which department's people are returned.
        Observable<MyDeptPersonBean> observable = api.getMyDeptPerson(organId);

        observable
                .compose(compose())
                .subscribe(new BaseObserver<MyDeptPersonBean>() {
                    @Override
                    public void onSuccess(MyDeptPersonBean bean) {
                        liveData.setValue(bean);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }
                });
    }

    /**
     * 把外单位的人员添加到我的部门
     */
    public void addOutPerson(MutableLiveData<AddPersonResult> liveData, String name, String cellphone, String orgId) {

        Observable<AddPersonResult> observable = api.addOutPerson(name, cellphone, orgId);

        observable
                .compose(compose())
                .subscribe(new Observer<AddPersonResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(AddPersonResult result) {
                        // Called once per emission, and each call replaces the previous
                        // AddPersonResult in the LiveData.
                        liveData.setValue(result);
                    }

                    @Override
                    public void onError(Throwable e) {

                        // Dialogs are closed first so that every error path, including the early
                        // 301 return, leaves no loading dialog open.
                        DialogUtil.cancelAll();

                        // Prints the raw message to standard output; only the toast below reaches
                        // the user.
                        System.out.println(e.getMessage());

                        // This is the fallback system-error text, used for any exception that is
                        // not an HTTP, timeout or connect failure.
                        String errorMsg = "系统异常，请稍后重试";
                        if (e instanceof HttpException) {

                            HttpException ex = (HttpException) e;

                            // A 301 response triggers Tools.layout and returns without a toast.
                            // Any other HTTP code shows e.getMessage(); for example, a 500 gives
                            // Retrofit's "HTTP 500 …" text.
                            if (ex.code() == 301) {
                                Tools.layout();
                                return;
                            } else {
                                errorMsg = e.getMessage();
                            }

                        } else if (e instanceof SocketTimeoutException) {
                            // A SocketTimeoutException gets the server-timeout message.
                            errorMsg = "服务器连接超时，请稍后重试";
                        } else if (e instanceof ConnectException) {
                            // A ConnectException, where the server could not be reached, gets the
                            // connection-failed message.
                            errorMsg = "服务器链接失败，请稍后重试";
                        }

                        // Reached for every error except 301, so the user always sees one long
                        // toast.
                        ToastUtils.showLong(errorMsg);
                    }

                    @Override
                    public void onComplete() {
                        // RxJava calls either onError or onComplete, never both, so the dialog is
                        // closed on the success path here and on the failure path in onError.
                        DialogUtil.cancelAll();
                    }
                });

    }
}
