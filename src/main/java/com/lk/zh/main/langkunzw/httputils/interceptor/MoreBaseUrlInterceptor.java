package com.lk.zh.main.langkunzw.httputils.interceptor;

import com.lk.zh.main.langkunzw.httputils.RetrofitUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Picks the server of a Retrofit request from its {@code url_name} header ({@code user} → common,
 * {@code integrated}, {@code majorProject}) and removes the header. A request without the header
 * stays on the Retrofit base URL (common).
 * <p>
 * The system property {@value #SERVER_PROPERTY} (for example {@code http://127.0.0.1:8080/}), read
 * only in {@link #localServer()}, sends every request of the app to that server instead, paths
 * kept: the Retrofit requests through this interceptor, the other OkHttp client through
 * {@link #localServerInterceptor()}. Unset, nothing is rewritten.
 */
public class MoreBaseUrlInterceptor implements Interceptor {

    public static final String SERVER_PROPERTY = "app.server";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String urlName = request.header("url_name");
        if (urlName == null) {
            return chain.proceed(toLocalServer(request));
        }
        HttpUrl base;
        if ("integrated".equals(urlName)) {
            base = HttpUrl.parse(RetrofitUtils.integrated_baseUrl);
        } else if ("majorProject".equals(urlName)) {
            base = HttpUrl.parse(RetrofitUtils.majorProject_baseUrl);
        } else {
            base = HttpUrl.parse(RetrofitUtils.common_baseUrl);
        }
        HttpUrl url = request.url().newBuilder()
                .scheme(base.scheme())
                .host(base.host())
                .port(base.port())
                .build();
        return chain.proceed(toLocalServer(request.newBuilder()
                .removeHeader("url_name")
                .url(url)
                .build()));
    }

    /**
     * The server named by the system property {@value #SERVER_PROPERTY}, or null when it is not set.
     */
    public static HttpUrl localServer() {
        String value = System.getProperty(SERVER_PROPERTY);
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        HttpUrl server = HttpUrl.parse(value.trim());
        if (server == null) {
            throw new IllegalArgumentException(SERVER_PROPERTY + " is not an http(s) URL: " + value);
        }
        return server;
    }

    /**
     * An interceptor for the app's other OkHttp client: the same rewrite to the local server.
     */
    public static Interceptor localServerInterceptor() {
        return chain -> chain.proceed(toLocalServer(chain.request()));
    }

    /**
     * The request with scheme, host and port of the local server when one is set; else unchanged.
     */
    private static Request toLocalServer(Request request) {
        HttpUrl server = localServer();
        if (server == null) {
            return request;
        }
        HttpUrl url = request.url().newBuilder()
                .scheme(server.scheme())
                .host(server.host())
                .port(server.port())
                .build();
        return request.newBuilder().url(url).build();
    }
}
