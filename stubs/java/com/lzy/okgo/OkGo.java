// Stand-in for OkGo 3.x's OkGo: not served by Maven Central; only the members this app calls.
// Requests run on okhttp3 (3.14.9) and report to their callback on the main thread.
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;

public final class OkGo {

    private OkGo() {
    }

    /** A GET request of the URL, sent by execute(callback). */
    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }
}
