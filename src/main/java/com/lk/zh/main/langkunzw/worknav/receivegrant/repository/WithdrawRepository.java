/*
 * Fetches the items that can be withdrawn for a record and submits a withdrawal, writing each
 * server reply into the caller's LiveData. Both methods share one WorkApi proxy, apply the
 * inherited compose() transformer and pass their Disposable to addDisposable. A single instance is
 * shared through a holder-class singleton.
 */
package com.lk.zh.main.langkunzw.worknav.receivegrant.repository;

import android.arch.lifecycle.MutableLiveData;

import com.lk.zh.main.langkunzw.httputils.RetrofitUtils;
import com.lk.zh.main.langkunzw.httputils.base.BaseModel;
import com.lk.zh.main.langkunzw.httputils.base.BaseObserver;
import com.lk.zh.main.langkunzw.httputils.result.DataResult;
import com.lk.zh.main.langkunzw.httputils.result.Result;
import com.lk.zh.main.langkunzw.worknav.WorkApi;
import com.lk.zh.main.langkunzw.worknav.receivegrant.bean.WithDrawBean;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

public class WithdrawRepository extends BaseModel {

    /**
     * 单例
     */
    private static class SingleInstance {
        /**
         * Built on the first getInstance call. Class initialization runs once, so all callers
         * share this WithdrawRepository.
         */
        private final static WithdrawRepository receiveGrantRepository = new WithdrawRepository();
    }

    public static WithdrawRepository getInstance() {
        return SingleInstance.receiveGrantRepository;
    }

    private WorkApi api = RetrofitUtils.getApi(WorkApi.class);
    private Thread mThread;

    /**
     * Private, so getInstance is the only way to obtain the repository.
     */
    private WithdrawRepository() {

    }


    public void withdrawList(MutableLiveData<DataResult<Map<String, String>, WithDrawBean>> liveData, String DJID, String DJTYPE, String TYPE) {
        // The reply is a DataResult pairing a String-to-String map with WithDrawBean. DJID, DJTYPE
        // and TYPE are forwarded unchanged.
        Observable<DataResult<Map<String, String>, WithDrawBean>> observable = api.withdrawList(DJID, DJTYPE, TYPE);
        observable.compose(compose())
                .subscribe(new BaseObserver<DataResult<Map<String, String>, WithDrawBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(DataResult<Map<String, String>, WithDrawBean> result) {
                        // setValue needs the main thread, so this relies on compose() delivering
                        // results there.
                        liveData.setValue(result);
                    }
                });
    }

    /**
     * 撤回
     */
    public void withdrawFile(MutableLiveData<Result> liveData,String DATA_IDS, String userIds, String title, String djid, String djtype, String state) {
        // DATA_IDS and userIds are single Strings, so the caller must join multiple selections
        // before this call. No argument is validated here.
        Observable<Result> observable = api.withdrawFile(DATA_IDS, userIds, title, djid, djtype, state);
        observable.compose(compose())
                .subscribe(new BaseObserver<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(Result result) {
                        liveData.setValue(result);
                    }
                });
    }
}
