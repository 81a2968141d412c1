/*
 * Retrofit service with two GET calls, each returning an RxJava Observable of the parsed response:
 * project chart data and per-department operation counts.
 */
package com.lk.zh.main.langkunzw.worknav.majorprojects;

import com.lk.zh.main.langkunzw.worknav.majorprojects.repository.MainDataBean;
import com.lk.zh.main.langkunzw.worknav.majorprojects.repository.ResponsibiliDepBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;

public interface ProjectApi {

    /**
     * Each request sends a url_name header set to majorProject; the paths are relative to the
     * Retrofit base URL.
     */
    @Headers({"url_name:majorProject"})
    @GET("Liems/webservice/getProjChartState")
    Observable<MainDataBean> getMainData();

    @Headers({"url_name:majorProject"})
    @GET("Liems/webservice/countDepartMOperation")
    Observable<ResponsibiliDepBean> getResponsibiliData();
}
