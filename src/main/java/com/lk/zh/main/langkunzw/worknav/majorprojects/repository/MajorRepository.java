/*
 * Singleton that issues the major-projects requests through the ProjectApi Retrofit interface and
 * posts each parsed response into a LiveData supplied by the caller. Each method builds an
 * Observable, applies the shared compose() transformer from BaseModel, and subscribes with a
 * BaseObserver. Each subscription is registered through addDisposable so the base model can
 * dispose of it. Results arrive only through the caller's LiveData, never through a return value.
 */
package com.lk.zh.main.langkunzw.worknav.majorprojects.repository;

import android.arch.lifecycle.MutableLiveData;

import com.lk.zh.main.langkunzw.httputils.RetrofitUtils;
import com.lk.zh.main.langkunzw.httputils.base.BaseModel;
import com.lk.zh.main.langkunzw.httputils.base.BaseObserver;
import com.lk.zh.main.langkunzw.worknav.majorprojects.ProjectApi;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class MajorRepository extends BaseModel {
    /**
     * Holder-class idiom: the JVM creates the single instance lazily and thread-safely the first
     * time getInstance touches this class.
     */
    public static class SingleInstance {
        private static final MajorRepository model = new MajorRepository();
    }

    private MajorRepository() {}

    public static MajorRepository getInstance() {
        return SingleInstance.model;
    }

    /**
     * Created once with the singleton, so every request shares one Retrofit service proxy.
     */
    private ProjectApi api = RetrofitUtils.getApi(ProjectApi.class);

    public void getMainData(MutableLiveData<MainDataBean> liveData){
        Observable<MainDataBean> observable = api.getMainData();
        observable.compose(compose()).subscribe(new BaseObserver<MainDataBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Hands the subscription to BaseModel, which keeps it with the other active
                // requests.
                addDisposable(d);
            }

            @Override
            public void onSuccess(MainDataBean result) {
                // setValue must run on the main thread, so this relies on compose() delivering
                // results there.
                liveData.setValue(result);
            }
        });
    }

    /**
     * Same flow as getMainData, but for the responsible-department data and its own LiveData.
     */
    public void getResponsibiliData(MutableLiveData<ResponsibiliDepBean> liveData){
        Observable<ResponsibiliDepBean> observable = api.getResponsibiliData();
        observable.compose(compose()).subscribe(new BaseObserver<ResponsibiliDepBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(ResponsibiliDepBean result) {
                liveData.setValue(result);
            }
        });
    }
}
