// Stand-in for OkGo 3.x's GetRequest: not served by Maven Central; only the members this app
// calls. execute() sends the GET on okhttp3's own threads; the callback converts the body there
// and hears the outcome on the main thread.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;

public class GetRequest<T> {

    private final String url;
    private final Request.Builder builder;

    public GetRequest(String url) {
        this.url = url;
        this.builder = new Request.Builder().get();
    }

    /** Marks the request with the tag (the okhttp3 request's tag). */
    public GetRequest<T> tag(Object tag) {
        builder.tag(tag);
        return this;
    }

    /** Adds a request header. */
    public GetRequest<T> headers(String key, String value) {
        if (key != null && value != null) builder.addHeader(key, value);
        return this;
    }

    public void execute(Callback<T> callback) {
        Request request;
        try {
            request = builder.url(url).build();
        } catch (RuntimeException e) {
            // Null or malformed URL.
            fail(callback, e);
            return;
        }
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) fail(callback, e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try (okhttp3.Response r = response) {
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code() + " for " + url);
                    }
                    T body = callback.convertResponse(r);
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (!call.isCanceled()) callback.onSuccess(Response.success(body));
                    });
                } catch (Throwable e) {
                    if (!call.isCanceled()) fail(callback, e);
                }
            }
        });
    }

    private void fail(Callback<T> callback, Throwable e) {
        Log.w("OkGo", "GET " + url + " failed", e);
        new Handler(Looper.getMainLooper()).post(() -> callback.onError(Response.<T>error()));
    }
}
