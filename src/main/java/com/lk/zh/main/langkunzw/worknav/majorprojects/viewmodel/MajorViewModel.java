/*
 * ViewModel for the major-projects screen that owns one LiveData per data set and asks the
 * MajorRepository singleton to fill them. Each getter starts a fresh request and returns the same
 * LiveData object every time. Because of that, an observer attached after the first call also
 * receives the results of later calls.
 */
package com.lk.zh.main.langkunzw.worknav.majorprojects.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.lk.zh.main.langkunzw.httputils.base.BaseViewModel;
import com.lk.zh.main.langkunzw.worknav.majorprojects.repository.MainDataBean;
import com.lk.zh.main.langkunzw.worknav.majorprojects.repository.MajorRepository;
import com.lk.zh.main.langkunzw.worknav.majorprojects.repository.ResponsibiliDepBean;

public class MajorViewModel extends BaseViewModel {
    public MajorViewModel(@NonNull Application application) {
        super(application);
    }

    private MutableLiveData<MainDataBean> mainDataLd = new MutableLiveData<>();
    private MutableLiveData<ResponsibiliDepBean> responsibilyLd = new MutableLiveData<>();
    /**
     * Shared singleton, so all instances of this ViewModel go through the same repository and
     * Retrofit service.
     */
    private MajorRepository model = MajorRepository.getInstance();

    /**
     * Each call fires a new request. The returned LiveData is the same object on every call, so
     * observe it once and call this again to reload.
     */
    public MutableLiveData<MainDataBean> getMainData(){
         model.getMainData(mainDataLd);
        return mainDataLd;
    }

    public MutableLiveData<ResponsibiliDepBean> getResponsibily(){
        model.getResponsibiliData(responsibilyLd);
        return responsibilyLd;
    }
}
