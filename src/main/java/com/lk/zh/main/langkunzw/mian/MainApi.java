/*
 * Retrofit endpoints, relative to the client's base URL: a version check sent with the version
 * number and device system, and the full contact list returned as a raw body.
 */
package com.lk.zh.main.langkunzw.mian;

import com.lk.zh.main.langkunzw.mian.repository.MainBean;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MainApi {

    /**
     * 升级检查
     */
    @GET("appVersion/versionInspect.do")
    Observable<MainBean> getVersion(@Query("versionNO") String versionNo,
                                    @Query("deviceSystem") String deviceSystem);


    @GET("app/appcontacts/getAllContacts.do")
    Observable<ResponseBody> getMaillist(@Query("orgTyped") boolean orgTyped);



}
