/*
 * Sends a PDF submission to the server and puts the reply into a LiveData supplied by the caller.
 * One instance is shared through a lazily built holder class. Its single WorkApi proxy serves the
 * call, and the subscription is passed to the inherited addDisposable. The request is the same as
 * commitPdf in ReceiveGrantRepository.
 */
package com.lk.zh.main.langkunzw.worknav.receivegrant.repository;

import android.arch.lifecycle.MutableLiveData;

import com.lk.zh.main.langkunzw.httputils.RetrofitUtils;
import com.lk.zh.main.langkunzw.httputils.base.BaseModel;
import com.lk.zh.main.langkunzw.httputils.base.BaseObserver;
import com.lk.zh.main.langkunzw.httputils.result.Result;
import com.lk.zh.main.langkunzw.worknav.WorkApi;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import okhttp3.MultipartBody;

public class AgreeAdnSignModel extends BaseModel {

    /**
     * 单例
     */
    private static class SingleInstance  {
        /**
         * Built when SingleInstance is first touched, which is the first getInstance call. JVM
         * class initialization runs once, so concurrent first calls still get one object.
         */
        private final static AgreeAdnSignModel receiveGrantRepository = new AgreeAdnSignModel();
    }

    public static AgreeAdnSignModel getInstance() {
        return SingleInstance.receiveGrantRepository;
    }

    private WorkApi api = RetrofitUtils.getApi(WorkApi.class);
    /**
     * Private, so getInstance is the only way to obtain the model.
     */
    private AgreeAdnSignModel(){
    }



    public void commitPdf(MutableLiveData<Result> liveData, String djid, String type, String rylx, String createrId, List<MultipartBody.Part> files) {
        // The third argument is fixed to true. Callers choose only djid, type, rylx, createrId and
        // the multipart list, which is sent as received.
        Observable<Result> observable = api.commitPdf(djid, type, true, rylx, createrId , files);
        observable.compose(compose())
                .subscribe(new BaseObserver<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }
                    @Override
                    public void onSuccess(Result result) {
                        // LiveData.setValue must run on the main thread, so this relies on
                        // compose() delivering onSuccess there.
                        liveData.setValue(result);
                    }
                });
    }
}
