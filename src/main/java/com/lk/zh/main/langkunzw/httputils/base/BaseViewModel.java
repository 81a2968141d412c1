package com.lk.zh.main.langkunzw.httputils.base;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.support.annotation.NonNull;

/**
 * Base of the view models. An AndroidViewModel, so ViewModelProviders' default factory builds them
 * with the Application.
 */
public class BaseViewModel extends AndroidViewModel {

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }
}
