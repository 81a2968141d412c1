/*
 * Fetches list and detail data and submits entries through one shared WorkApi proxy, handing each
 * result to a MutableLiveData the caller supplies. All three methods follow the same path. Each
 * builds an Observable from api, applies BaseModel's compose() transformer, registers the
 * subscription's Disposable through addDisposable, and writes to the LiveData only in onSuccess.
 */
package com.lk.zh.main.langkunzw.worknav.superiorfile.repository;

import android.arch.lifecycle.MutableLiveData;

import com.lk.zh.main.langkunzw.httputils.RetrofitUtils;
import com.lk.zh.main.langkunzw.httputils.base.BaseModel;
import com.lk.zh.main.langkunzw.httputils.base.BaseObserver;
import com.lk.zh.main.langkunzw.httputils.result.PageResult;
import com.lk.zh.main.langkunzw.httputils.result.Result;
import com.lk.zh.main.langkunzw.worknav.WorkApi;
import com.lk.zh.main.langkunzw.worknav.receivegrant.bean.ReceiveDraftBean;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class SuperiorRepository extends BaseModel {
    private WorkApi api;

    /**
     * This is a holder-class singleton: the JVM initializes SingleInstance, and so constructs the
     * repository, once, on the first getInstance() call.
     */
    public static class SingleInstance {
        private static final SuperiorRepository model = new SuperiorRepository();
    }

    public static SuperiorRepository getInstance() {
        return SingleInstance.model;
    }

    /**
     * The constructor is private, so getInstance() is the only way to obtain the repository, and
     * the WorkApi proxy built here is reused by every request.
     */
    private SuperiorRepository() {
        api = RetrofitUtils.getApi(WorkApi.class);
    }

    /**
     * 列表
     * @param liveData
     * @param wjbt
     * @param wjType
     * @param pageNum
     * @param showCount
     */
    public void getSuperiorList(final MutableLiveData<PageResult<SuperiorListBean>> liveData, String wjbt, String wjType, String pageNum, String showCount) {
        Observable<PageResult<SuperiorListBean>> observable = api.superiorList(wjbt, wjType, pageNum, showCount);
        observable.compose(compose()).subscribe(new BaseObserver<PageResult<SuperiorListBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(PageResult<SuperiorListBean> result) {
                // LiveData.setValue must run on the main thread, so the composed stream has to
                // deliver results there; the page result is passed on unchanged.
                liveData.setValue(result);
            }
        });
    }

    /**
     * 详情
     * @param liveData
     * @param id
     * @param type
     */
    public void getSuperiorDet(final MutableLiveData<ReceiveDraftBean> liveData, String id, String type) {
        // Detail data comes through api.receiveDetail as a ReceiveDraftBean, the type whose LzBean
        // entries SuperiorDetAdapter renders.
        Observable<ReceiveDraftBean> observable = api.receiveDetail(id, type);
        observable.compose(compose()).subscribe(new BaseObserver<ReceiveDraftBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(ReceiveDraftBean result) {
                liveData.setValue(result);
            }
        });
    }

    /**
     * 提交
     * @param liveData
     * @param DJID
     * @param TYPE
     * @param newUsers
     * @param msgUsers
     * @param MJ
     * @param FS
     * @param YZH
     * @param REMARK
     * @param wfId
     */
    public void commit(final MutableLiveData<Result> liveData, String DJID, String TYPE, String newUsers, String msgUsers, String MJ, String FS, String YZH, String REMARK, String wfId) {
        // The nine Strings are passed by position, so their order here must match the parameter
        // order of SuperiorCommit exactly.
        Observable<Result> observable = api.SuperiorCommit(DJID, TYPE, newUsers, msgUsers, MJ, FS, YZH, REMARK, wfId);
        observable.compose(compose()).subscribe(new BaseObserver<Result>() {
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
