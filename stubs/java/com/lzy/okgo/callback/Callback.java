// Stand-in for OkGo 3.x's Callback: not served by Maven Central; only what this app's FileCallback
// use needs. convertResponse runs on the network thread, the other methods on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

public interface Callback<T> {

    /** Turns the successful HTTP response into the result; runs on the network thread. */
    T convertResponse(okhttp3.Response response) throws Throwable;

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void downloadProgress(Progress progress);
}
