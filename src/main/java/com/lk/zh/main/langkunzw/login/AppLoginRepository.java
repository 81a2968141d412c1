/*
 * A process-wide singleton that sends the two login requests through the Retrofit LoginApi and
 * writes their results into LiveData supplied by the caller. Each subscription's Disposable is
 * registered with addDisposable, so BaseModel's clear can dispose of it. LiveData.setValue must
 * run on the main thread, so the stream built with compose() has to deliver its results there.
 */
package com.lk.zh.main.langkunzw.login;

import android.arch.lifecycle.MutableLiveData;

import com.lk.zh.main.langkunzw.httputils.RetrofitUtils;
import com.lk.zh.main.langkunzw.httputils.base.BaseModel;
import com.lk.zh.main.langkunzw.httputils.base.BaseObserver;
import com.lk.zh.main.langkunzw.httputils.result.Result;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class AppLoginRepository extends BaseModel {

    /**
     * Created once with the singleton and shared by every caller.
     */
    private LoginApi api = RetrofitUtils.getApi(LoginApi.class);

    private AppLoginRepository() {
    }

    public static AppLoginRepository getInstance() {
        return SinleInstance.modle;
    }

    /**
     * The holder class creates the instance on the first getInstance call, and JVM class
     * initialisation makes that creation happen only once.
     */
    private static class SinleInstance {
        private static final AppLoginRepository modle = new AppLoginRepository();
    }

    public void getCode(MutableLiveData<Result> liveData, String cellphoneNo) {
        Observable<Result> observable = api.getCode(cellphoneNo);
        observable.compose(compose())
                .subscribe(new BaseObserver<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }


                    @Override
                    public void onSuccess(Result result) {
                        // Only successful results reach the LiveData. A failed request leaves it
                        // unchanged, so its observers do not run.
                        liveData.setValue(result);
                    }

                });
    }

    public void loginApp(MutableLiveData<LoginBean> liveData, String cellphoneNo, String code, String cId) {
        Observable<LoginBean> observable = api.loginApp(cellphoneNo, code, cId);
        observable.compose(compose())
                .subscribe(new BaseObserver<LoginBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    // Overriding onNext hands every response to the LiveData, whether its success
                    // flag is true or false, so the activity can show the rejection toast.
                    @Override
                    public void onNext(LoginBean loginBean) {
                        liveData.setValue(loginBean);
                    }

                    @Override
                    public void onSuccess(LoginBean result) {
                    }
                });
    }


}
