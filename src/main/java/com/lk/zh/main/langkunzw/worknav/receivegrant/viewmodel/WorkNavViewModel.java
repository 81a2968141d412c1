/*
 * A view model for the work-navigation home screen that forwards requests to the
 * WorkMenuRepository instance. The token request returns its LiveData. The menu-and-role request
 * fills workMenuLiveData, which is read through getWorkMenuLiveData.
 */
package com.lk.zh.main.langkunzw.worknav.receivegrant.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.lk.zh.main.langkunzw.httputils.base.BaseViewModel;
import com.lk.zh.main.langkunzw.httputils.result.DataResult;
import com.lk.zh.main.langkunzw.worknav.receivegrant.bean.WorkNavBean;
import com.lk.zh.main.langkunzw.worknav.receivegrant.repository.WorkMenuRepository;

import java.util.Map;

public class WorkNavViewModel extends BaseViewModel {
    private MutableLiveData<WorkNavBean> workMenuLiveData = new MutableLiveData<>();
    private MutableLiveData<DataResult<Map<String, String>, String>> getTokenLd = new MutableLiveData<>();
    private WorkMenuRepository repository;

    public WorkNavViewModel(@NonNull Application application) {
        super(application);
        repository = WorkMenuRepository.getInstance();
    }

    public MutableLiveData<WorkNavBean> getWorkMenuLiveData() {
        return workMenuLiveData;
    }

    /**
     * Returns the same getTokenLd on every call, so observe it once; mobile, promiseKey and cId
     * are forwarded unchanged.
     */
    public MutableLiveData<DataResult<Map<String, String>, String>> getToken(String mobile, String promiseKey, String cId) {
        repository.getToken(getTokenLd, mobile, promiseKey, cId);
        return getTokenLd;
    }

    /**
     * Returns nothing; observe getWorkMenuLiveData before calling so the menu result is seen.
     */
    public void getMenuAndRole() {
        repository.getMenuAndRole(workMenuLiveData);
    }
}
