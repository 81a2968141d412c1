package com.lk.zh.main.langkunzw.httputils.base;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of the repositories. Requests run on the io scheduler and their results arrive on the main
 * thread, where the repositories call {@code LiveData.setValue}.
 */
public class BaseModel {
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    protected <T> ObservableTransformer<T, T> compose() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    protected void addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    /**
     * Disposes the requests still running. The repository stays usable for later requests.
     */
    public void clear() {
        compositeDisposable.clear();
    }
}
