/*
 * Bridges the main screen and MainModel: the view model owns the LiveData objects, and MainModel
 * fills them. Callers trigger a request with getVersion(String) or getMailList and observe the
 * matching LiveData. It also stores the currently selected index.
 */
package com.lk.zh.main.langkunzw.mian.viewmodel;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.lk.zh.main.langkunzw.httputils.base.BaseViewModel;
import com.lk.zh.main.langkunzw.mian.repository.MainBean;
import com.lk.zh.main.langkunzw.mian.repository.MainModel;

import okhttp3.ResponseBody;

public class MainViewModel extends BaseViewModel {

    /**
     * Starts at 2. Only the getter and setter touch it, and they do no range check.
     */
    private int currentSelectIndex = 2;
    private MutableLiveData<MainBean> versionL;
    private MutableLiveData<ResponseBody> mailL;
    private MainModel mainModel;

    public MainViewModel(@NonNull Application application) {
        super(application);
        mainModel = MainModel.getInstance();

        versionL = new MutableLiveData<>();
        mailL = new MutableLiveData<>();

    }




    public int getCurrentSelectIndex() {
        return currentSelectIndex;
    }

    public void setCurrentSelectIndex(int currentSelectIndex) {
        this.currentSelectIndex = currentSelectIndex;

    }

    public MutableLiveData<MainBean> getVersion() {
        return versionL;
    }

    public MutableLiveData<ResponseBody> getMailLd() {
        return mailL;
    }

    /**
     * Each call starts a new request but returns the same versionL instance, so observers attached
     * earlier also receive the new result.
     */
    public LiveData<MainBean> getVersion(String versionNum) {
        mainModel.getVersion(versionNum, versionL);
        return versionL;
    }

    /**
     * Returns nothing: the result arrives on the LiveData from getMailLd.
     */
    public void getMailList() {
        mainModel.getMailList(mailL);
    }
}
