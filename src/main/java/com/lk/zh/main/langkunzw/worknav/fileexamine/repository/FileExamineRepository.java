/*
 * Holds one shared instance that wraps the WorkApi Retrofit service and turns two API calls into
 * LiveData updates. Each method builds an Observable from the API, applies the BaseModel compose()
 * transformer, and subscribes with a BaseObserver. That observer hands the subscription to
 * addDisposable and writes whatever result reaches onSuccess into the MutableLiveData supplied by
 * the caller. The caller owns and observes that LiveData; the repository keeps no reference to it.
 */
package com.lk.zh.main.langkunzw.worknav.fileexamine.repository;

import android.arch.lifecycle.MutableLiveData;

import com.lk.zh.main.langkunzw.httputils.RetrofitUtils;
import com.lk.zh.main.langkunzw.httputils.base.BaseModel;
import com.lk.zh.main.langkunzw.httputils.base.BaseObserver;
import com.lk.zh.main.langkunzw.httputils.result.PageResult;
import com.lk.zh.main.langkunzw.httputils.result.Result;
import com.lk.zh.main.langkunzw.worknav.WorkApi;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

/**
 * function 数据层，管理远程数据
 */

public class FileExamineRepository extends BaseModel {

    //API
    private WorkApi api;

    /**
     * Private so that the holder class below is the only creator; the API proxy is fetched once
     * here and reused by every call.
     */
    private FileExamineRepository() {
        api = RetrofitUtils.getApi(WorkApi.class);
    }

    public static FileExamineRepository getInstance() {
        return FileExamineRepository.SingleInstance.modle;
    }


    /**
     * The JVM initializes this holder on the first getInstance call, so the repository is created
     * lazily and exactly once.
     */
    private static class SingleInstance {
        private static final FileExamineRepository modle = new FileExamineRepository();
    }

    public void getExamineList(final MutableLiveData<PageResult<Map<String, String>>> liveData, String searchStr, String type, String pageNum) {
        //得到Observable
        Observable<PageResult<Map<String, String>>> observable = api.getExamineList(searchStr, type, pageNum);
        //执行订阅操作
        observable.compose(this.<PageResult<Map<String, String>>>compose()).subscribe(new BaseObserver<PageResult<Map<String, String>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(PageResult<Map<String, String>> result) {
                //成功失败都要返回，所以可以把实体都放进去
                liveData.setValue(result);
            }


        });
    }

    /**
     * Forwards its five strings unchanged and in the same order to WorkApi.examineNo, then posts
     * the Result into liveData.
     */
    public void examineNo(final MutableLiveData<Result> liveData, String DJID, String CJRID, String type, String THYY, String title) {
        //得到Observable
        Observable<Result> observable = api.examineNo(DJID, CJRID, type, THYY, title);
        //执行订阅操作
        observable.compose(this.<Result>compose()).subscribe(new BaseObserver<Result>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(Result result) {
                //成功失败都要返回，所以可以把实体都放进去
                liveData.setValue(result);
            }


        });
    }
}
