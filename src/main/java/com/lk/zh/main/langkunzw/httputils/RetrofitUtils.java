/*
 * Builds one OkHttp client and one Retrofit instance when the class first loads, then hands out
 * cached API proxies made from them. Each request gets its token headers from TokenCache, then
 * passes MoreBaseUrlInterceptor, then is logged with full bodies and both token headers masked.
 * Replies are parsed by a Gson that uses Java field names unchanged as JSON keys, and calls are
 * adapted to RxJava 2 Observables.
 */
package com.lk.zh.main.langkunzw.httputils;

import android.util.Log;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lk.zh.main.langkunzw.httputils.interceptor.MoreBaseUrlInterceptor;
import com.lk.zh.main.langkunzw.utils.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtils {

    //公共
    public final static String common_baseUrl = "https://203.0.113.10:36536/";
    //综合管理
    public final static String integrated_baseUrl = "https://203.0.113.10:40037/";

    public final static String majorProject_baseUrl = "https://203.0.113.11:52023/";

    private static String TAG = "RetrofitUtils";
    private static final long TIMEOUT = 30l;
    /**
     * Read and write timeouts are 180 seconds each; no connect timeout is set, so OkHttp's default
     * applies.
     */
    private static final long READOUT = 180l;
    private static final long WRITEOUT = 180l;
    private static Retrofit retrofit;
    private static OkHttpClient httpClient;
    /**
     * One proxy per interface class, filled lazily by getApi.
     */
    private static Map<Class, Object> apis;

    static {
        apis = new HashMap<>();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> Logger.i(TAG,message)).setLevel(HttpLoggingInterceptor.Level.BODY);
        // keep the auth tokens out of the log
        loggingInterceptor.redactHeader("x-access-token");
        loggingInterceptor.redactHeader("Authorization");
        // Application interceptors run in the order added, so the logger sees the request only
        // after the token headers and the second interceptor have acted on it.
        httpClient = new OkHttpClient.Builder()
                .readTimeout(READOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITEOUT, TimeUnit.SECONDS)
                .addInterceptor(tokenInterceptor())
                .addInterceptor(new MoreBaseUrlInterceptor())
                .addInterceptor(loggingInterceptor)
                .build();
        // Relative endpoint paths such as app/meet/list.do resolve under this base URL.
        retrofit = new Retrofit.Builder()
                .baseUrl(common_baseUrl)
                .addConverterFactory(GsonConverterFactory.create(buildGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(httpClient)
                .build();
    }



    /**
     * Creates the proxy on first use and returns the same object on later calls for that class;
     * the cast holds because each value was made by retrofit.create from its own key.
     */
    public static <T> T getApi(Class<T> clazz) {
        Object o = apis.get(clazz);
        if (o == null) {
            o = retrofit.create(clazz);
            apis.put(clazz, o);
        }
        return (T) o;
    }


    private static Gson buildGson() {
        return new GsonBuilder()
                .serializeNulls()
                .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
                .setPrettyPrinting()
                .create();
    }
    /**
     * Both tokens are read from TokenCache on every request, so a token saved after login applies
     * to the next call without rebuilding the client.
     */
    private static Interceptor tokenInterceptor(){
        return chain -> {
            Request mRequest=chain.request().newBuilder()
                    .addHeader("x-access-token",TokenCache.getHttpToken())
                    .addHeader("Authorization",TokenCache.getINTEGRATED_TOKEN())
                    .addHeader("api-version","1")
                    .build();
            Response mResponse = chain.proceed(mRequest);
            // A 301 is only logged; the response still goes back to the caller unchanged.
            if(mResponse.code()==301){
                Log.d("token========","token失效,请重新登录");
            }
            return mResponse;
        };
    }


    private static HttpLoggingInterceptor LogInterceptor() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(message -> Log.w(TAG, "log: " + message));
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return httpLoggingInterceptor;
    }
}
