/*
 * Declares the Retrofit endpoints for requesting an SMS code (GET) and for logging in with that
 * code (POST with every value sent as a query parameter). Both return RxJava Observables.
 */
package com.lk.zh.main.langkunzw.login;

import com.lk.zh.main.langkunzw.httputils.result.Result;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LoginApi {

    @GET("appLogin/getLoginCode.do")
    Observable<Result> getCode(@Query("cellphoneNo") String cellphoneNo);

    @Headers("url_name:user")
    @POST("appLogin/login.do")
    Observable<LoginBean> loginApp(@Query("cellphoneNo") String cellphoneNo, @Query("code") String code, @Query("cId") String cId);

}
