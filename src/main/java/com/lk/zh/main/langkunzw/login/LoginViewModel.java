/*
 * Holds the two LiveData objects that AppLoginRepository writes into. The activity observes them
 * through the getters and starts requests through the package-private methods. Results go only to
 * observers of these fields, because each call passes its own LiveData to the repository.
 */
package com.lk.zh.main.langkunzw.login;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.lk.zh.main.langkunzw.httputils.base.BaseViewModel;
import com.lk.zh.main.langkunzw.httputils.result.Result;

public class LoginViewModel extends BaseViewModel {
    private MutableLiveData<Result> codeLd = new MutableLiveData<>();
    private MutableLiveData<LoginBean> loginAppLd = new MutableLiveData<>();
    /**
     * The repository is a singleton, so every LoginViewModel shares this instance.
     */
    private AppLoginRepository model = AppLoginRepository.getInstance();

    public LoginViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<LoginBean> getLoginAppLd() {
        return loginAppLd;
    }

    public MutableLiveData<Result> getGetCodeLd() {
        return codeLd;
    }


    //提供给V层调用，做数据请求
    void getGetCode(String cellphoneNo) {
        model.getCode(codeLd, cellphoneNo);
    }

    void loginApp(String cellphoneNo, String code, String cId) {
        model.loginApp(loginAppLd, cellphoneNo, code, cId);
    }


    @Override
    protected void onCleared() {
        super.onCleared();
        // clear acts on the shared singleton repository, so it also affects subscriptions started
        // by any other holder of that instance.
        model.clear();
    }
}
