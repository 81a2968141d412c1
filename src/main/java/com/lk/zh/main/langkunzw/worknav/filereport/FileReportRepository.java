/*
 * Lazily created singleton that calls WorkApi.fileReportList and posts each successful page into
 * the caller's LiveData, using the same compose-and-subscribe pattern as FileExamineRepository.
 */
package com.lk.zh.main.langkunzw.worknav.filereport;

import android.arch.lifecycle.MutableLiveData;

import com.lk.zh.main.langkunzw.httputils.RetrofitUtils;
import com.lk.zh.main.langkunzw.httputils.base.BaseModel;
import com.lk.zh.main.langkunzw.httputils.base.BaseObserver;
import com.lk.zh.main.langkunzw.httputils.result.PageResult;
import com.lk.zh.main.langkunzw.worknav.WorkApi;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class FileReportRepository extends BaseModel {

    //API
    private WorkApi api;

    private FileReportRepository() {
        api = RetrofitUtils.getApi(WorkApi.class);
    }

    public static FileReportRepository getInstance() {
        return FileReportRepository.SingleInstance.modle;
    }

    /**
     * Holder class that the JVM initializes on first access, so only one repository exists.
     */
    private static class SingleInstance {
        private static final FileReportRepository modle = new FileReportRepository();
    }

    /**
     * Despite its name, this calls fileReportList with the search text, the page number as a
     * string, and a fixed "20" as the third argument; the subscription is registered through
     * addDisposable.
     */
    void getExamineList(final MutableLiveData<PageResult<FileReportList>> liveData, String wjbt, String pageNum) {
        //得到Observable
        Observable<PageResult<FileReportList>> observable = api.fileReportList(wjbt, pageNum, "20");
        //执行订阅操作
        observable.compose(this.<PageResult<FileReportList>>compose()).subscribe(new BaseObserver<PageResult<FileReportList>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(PageResult<FileReportList> result) {
                //成功失败都要返回，所以可以把实体都放进去
                liveData.setValue(result);
            }


        });
    }


}
