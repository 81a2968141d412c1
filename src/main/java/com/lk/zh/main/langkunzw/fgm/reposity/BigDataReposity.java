/*
 * Singleton repository that calls WorkApi.getBigData with a fixed code argument and publishes each
 * successful result into a LiveData the caller supplies. The request runs through BaseModel's
 * compose() transformer before subscribing, and its Disposable goes to addDisposable so BaseModel
 * can track it.
 */
package com.lk.zh.main.langkunzw.fgm.reposity;

import android.arch.lifecycle.MutableLiveData;

import com.lk.zh.main.langkunzw.httputils.RetrofitUtils;
import com.lk.zh.main.langkunzw.httputils.base.BaseModel;
import com.lk.zh.main.langkunzw.httputils.base.BaseObserver;
import com.lk.zh.main.langkunzw.httputils.result.DataResult;
import com.lk.zh.main.langkunzw.worknav.WorkApi;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class BigDataReposity extends BaseModel {
    /**
     * Holder idiom: the instance is built the first time getInstance reads this field, and JVM
     * class initialisation guarantees that happens once.
     */
    private static class SingleInstance{
        private static final BigDataReposity bigDataReposity = new BigDataReposity();
    }
    public static BigDataReposity getInstance(){
        return SingleInstance.bigDataReposity;
    }
    private BigDataReposity(){

    }
    private WorkApi api = RetrofitUtils.getApi(WorkApi.class);

    void getBigData(MutableLiveData<DataResult<String,String>> liveData){
        api.getBigData("HSDSJ")
            .compose(compose())
            .subscribe(new BaseObserver<DataResult<String, String>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    addDisposable(d);
                }

                @Override
                public void onSuccess(DataResult<String, String> dataResult) {
                    // LiveData.setValue is only valid on the main thread, so the stream must
                    // deliver here on that thread.
                    liveData.setValue(dataResult);
                }
            });
    }
}
