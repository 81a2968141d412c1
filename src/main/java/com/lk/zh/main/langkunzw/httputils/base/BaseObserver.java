/*
 * RxJava observer base for request results: each emitted Result goes by its isSuccess flag either
 * to the subclass's onSuccess or to a short toast of its message. Errors and completion both close
 * every loading dialog opened through DialogUtil.
 */
package com.lk.zh.main.langkunzw.httputils.base;

import com.blankj.utilcode.util.ToastUtils;
import com.lk.zh.main.langkunzw.httputils.dialog.DialogUtil;
import com.lk.zh.main.langkunzw.httputils.result.Result;
import com.lk.zh.main.langkunzw.utils.Tools;

import io.reactivex.Observer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

public abstract class BaseObserver<T extends Result> implements Observer<T> {
    @Override
    public void onNext(T t) {
        if(t.isSuccess()) {
            onSuccess(t);
        }else{
            onFailed(t);
        }
    }
    @Override
    public void onError(Throwable e) {
        // In RxJava, onError and onComplete are alternative terminal events, so loading dialogs
        // must also be closed here or they stay open after a failure.
        DialogUtil.cancelAll();
        System.out.println(e.getMessage());
        String errorMessage = "系统异常，请稍后重试";
        if (e instanceof HttpException) {
            // An HTTP 301 calls Tools.layout and returns early, so no toast is shown; other HTTP
            // codes toast the exception's own message.
            if (((HttpException) e).code() == 301) {
                Tools.layout();
                return;
            } else {
                errorMessage = e.getMessage();
            }
        } else if (e instanceof SocketTimeoutException) {
            errorMessage = "服务器连接超时，请稍后重试";
        } else if (e instanceof ConnectException) {
            errorMessage = "服务器链接失败，请稍后重试";
        }
        ToastUtils.showLong(errorMessage);
    }
    @Override
    public void onComplete() {
        DialogUtil.cancelAll();
    }
    private void onFailed(T t) {
        ToastUtils.showShort(t.getMessage());
    }
    public abstract void onSuccess(T t);
}
