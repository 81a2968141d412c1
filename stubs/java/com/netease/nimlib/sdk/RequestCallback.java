// Stand-in for the com.netease.nimlib IM SDK's RequestCallback: the IM cloud can't be reached here; only the
// members this app (through RequestCallbackWrapper) uses.
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T result);

    void onFailed(int code);

    void onException(Throwable exception);
}
