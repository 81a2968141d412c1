/*
 * Process-wide singleton that makes the main screen's network calls through a Retrofit MainApi and
 * hands each result to the caller's MutableLiveData. Each request passes through the base model's
 * compose() transformer, and its subscription is registered with addDisposable. Errors become a
 * toast, except an HTTP 301, which clears the cached token and opens the login screen. Both
 * methods use the same error mapping, written out separately in each.
 */
package com.lk.zh.main.langkunzw.mian.repository;

import android.arch.lifecycle.MutableLiveData;
import android.content.Intent;
import android.util.Log;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lk.zh.main.langkunzw.httputils.RetrofitUtils;
import com.lk.zh.main.langkunzw.httputils.TokenCache;
import com.lk.zh.main.langkunzw.httputils.base.BaseModel;
import com.lk.zh.main.langkunzw.httputils.dialog.DialogUtil;
import com.lk.zh.main.langkunzw.login.AppLoginActivity;
import com.lk.zh.main.langkunzw.mian.MainApi;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

public class MainModel extends BaseModel {

    private MainApi api;

    private MainModel() {
        api = RetrofitUtils.getApi(MainApi.class);
    }

    public static MainModel getInstance() {
        return SingleInstance.model;
    }

    /**
     * Holder idiom: the JVM builds the single MainModel when getInstance first touches this class,
     * and class initialization makes that happen once across threads.
     */
    public static class SingleInstance {
        public static final MainModel model = new MainModel();
    }


    /**
     * Requests version info for versionNum with platform "android" and publishes the parsed
     * MainBean into the given LiveData. Callers observe that LiveData, since the method returns
     * nothing.
     */
    public void getVersion(String versionNum, final MutableLiveData<MainBean> MainBeanMutableLive) {
        Observable<MainBean> ob = api.getVersion(versionNum, "android");
        ob.compose(compose()).subscribe(new Observer<MainBean>() {

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(MainBean MainBean) {
                // LiveData.setValue throws when called off the main thread, so this observer has
                // to receive its events there.
                MainBeanMutableLive.setValue(MainBean);
            }

            @Override
            public void onError(Throwable e) {
                DialogUtil.cancelAll();
                // Fallback text for any error that is not an HTTP error, a socket timeout or a
                // connection failure.
                String msg = "系统异常，请稍后重试";
                if (e instanceof HttpException) {
                    int c = ((HttpException) e).code();
                    // A 301 is treated as an expired session: the token is emptied and the login
                    // screen is started over the top activity. The return skips the toast.
                    if (c == 301) {
                        TokenCache.setHttpToken("");
                        Intent intent = new Intent(ActivityUtils.getTopActivity(), AppLoginActivity.class);
                        ActivityUtils.getTopActivity().startActivity(intent);
                        return;
                    } else {
                        // Any other HTTP status shows the exception's own message, e.g. a 500
                        // response toasts that message instead of the generic text.
                        msg = e.getMessage();
                    }
                } else if (e instanceof SocketTimeoutException) {
                    msg = "服务器连接超时，请稍后重试";
                } else if (e instanceof ConnectException) {
                    msg = "服务器链接失败，请稍后重试";
                }

                ToastUtils.showLong(msg);
                Log.d("==========", e.getMessage());
            }

            @Override
            public void onComplete() {
                // Dialogs are closed on both completion and error, so whatever DialogUtil has open
                // is dismissed whichever way the stream ends.
                DialogUtil.cancelAll();
            }
        });
    }

    /**
     * Fetches the mail list, passing true to getMaillist, and publishes the raw ResponseBody
     * unparsed, so the observer has to read the body itself.
     */
    public void getMailList(final MutableLiveData<ResponseBody> mailLd) {
        Observable<ResponseBody> ob = api.getMaillist(true);
        ob.compose(compose()).subscribe(new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody body) {
                mailLd.setValue(body);
            }

            @Override
            public void onError(Throwable e) {
                DialogUtil.cancelAll();
                String msg = "系统异常，请稍后重试";
                if (e instanceof HttpException) {
                    int c = ((HttpException) e).code();
                    if (c == 301) {
                        TokenCache.setHttpToken("");
                        Intent intent = new Intent(ActivityUtils.getTopActivity(), AppLoginActivity.class);
                        ActivityUtils.getTopActivity().startActivity(intent);
                        return;
                    } else {
                        msg = e.getMessage();
                    }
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
}
