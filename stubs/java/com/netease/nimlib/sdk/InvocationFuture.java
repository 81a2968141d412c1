// Stand-in for the com.netease.nimlib IM SDK's InvocationFuture: the IM cloud can't be reached here; only the
// member this app uses (setCallback, on the AbortableFuture that AuthService.login returns).
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
