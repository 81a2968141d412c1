// Stand-in for the com.netease.nimlib IM SDK's RequestCallbackWrapper: the IM cloud can't be reached here;
// folds the three outcomes into onResult(code, result, exception), as the app's login expects.
package com.netease.nimlib.sdk;

public abstract class RequestCallbackWrapper<T> implements RequestCallback<T> {

    public abstract void onResult(int code, T result, Throwable exception);

    @Override
    public void onSuccess(T result) {
        onResult(ResponseCode.RES_SUCCESS, result, null);
    }

    @Override
    public void onFailed(int code) {
        onResult(code, null, null);
    }

    @Override
    public void onException(Throwable exception) {
        onResult(-1, null, exception);
    }
}
