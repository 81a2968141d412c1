/*
 * A view model for withdrawing a document, forwarding both requests to the WithdrawRepository
 * instance. Each call passes its own MutableLiveData field along and returns that same field.
 * Repeated calls therefore share one observable object per request type, and callers should
 * observe it only once.
 */
package com.lk.zh.main.langkunzw.worknav.receivegrant.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.lk.zh.main.langkunzw.httputils.base.BaseViewModel;
import com.lk.zh.main.langkunzw.httputils.result.DataResult;
import com.lk.zh.main.langkunzw.httputils.result.Result;
import com.lk.zh.main.langkunzw.worknav.receivegrant.bean.WithDrawBean;
import com.lk.zh.main.langkunzw.worknav.receivegrant.repository.WithdrawRepository;

import java.util.Map;

public class WithdrawViewModel extends BaseViewModel {
    private MutableLiveData<DataResult<Map<String, String>, WithDrawBean>> withdrawListLd = new MutableLiveData<>();
    private MutableLiveData<Result> withdrawLd = new MutableLiveData<>();
    private WithdrawRepository model;

    public WithdrawViewModel(@NonNull Application application) {
        super(application);
        this.model = WithdrawRepository.getInstance();
    }

    /**
     * Returns withdrawListLd, a DataResult pairing a string map with WithDrawBean entries; pass
     * its selections to withdrawFile.
     */
    public MutableLiveData<DataResult<Map<String, String>, WithDrawBean>> withdrawList(String DJID, String DJTYPE, String TYPE) {
        model.withdrawList(withdrawListLd, DJID, DJTYPE, TYPE);

        return withdrawListLd;
    }

    /**
     * DATA_IDS and userIds are forwarded unchanged, so any joining of several ids must be done by
     * the caller.
     */
    public MutableLiveData<Result> withdrawFile(String DATA_IDS, String userIds, String title, String djid, String djtype, String state) {
        model.withdrawFile(withdrawLd, DATA_IDS, userIds, title, djid, djtype, state);
        return withdrawLd;
    }
}
