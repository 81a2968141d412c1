/*
 * ViewModel that lends its own LiveData to the shared BigDataReposity and returns that same
 * LiveData to the UI.
 */
package com.lk.zh.main.langkunzw.fgm.reposity;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.lk.zh.main.langkunzw.httputils.base.BaseViewModel;
import com.lk.zh.main.langkunzw.httputils.result.DataResult;

public class BigDataViewModel extends BaseViewModel {
    public BigDataViewModel(@NonNull Application application) {
        super(application);
    }
    private BigDataReposity model = BigDataReposity.getInstance();

    private MutableLiveData<DataResult<String,String>> bigDataLd = new MutableLiveData<>();

    /**
     * Each call sends a new request but returns the same LiveData, so observers added earlier also
     * receive the newer result.
     */
    public MutableLiveData<DataResult<String,String>> getBigData(){
        model.getBigData(bigDataLd);
        return bigDataLd;
    }
}
