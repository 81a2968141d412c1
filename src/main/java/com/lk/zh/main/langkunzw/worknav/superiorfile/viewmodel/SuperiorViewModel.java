/*
 * Sends requests for the superior-documents screen (a paged list, one record's detail, and a
 * submission) to the SuperiorRepository. Each request is passed together with one of three
 * LiveData holders that this view model creates once and keeps. The detail and submit methods
 * return their holder. The list holder is reached only through getSuperiorLd.
 */
package com.lk.zh.main.langkunzw.worknav.superiorfile.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.lk.zh.main.langkunzw.httputils.base.BaseViewModel;
import com.lk.zh.main.langkunzw.httputils.result.PageResult;
import com.lk.zh.main.langkunzw.httputils.result.Result;
import com.lk.zh.main.langkunzw.worknav.receivegrant.bean.ReceiveDraftBean;
import com.lk.zh.main.langkunzw.worknav.superiorfile.repository.SuperiorListBean;
import com.lk.zh.main.langkunzw.worknav.superiorfile.repository.SuperiorRepository;

/**
 * 上级来文
 */
public class SuperiorViewModel extends BaseViewModel {
    /**
     * getSuperiorList returns nothing, so the UI must observe this holder through getSuperiorLd to
     * see page results.
     */
    private MutableLiveData<PageResult<SuperiorListBean>> superiorLd = new MutableLiveData<>();
    private MutableLiveData<ReceiveDraftBean> superiorDetLd = new MutableLiveData<>();
    private MutableLiveData<Result> commitLd = new MutableLiveData<>();
    /**
     * Obtained from getInstance when the view model is built, and used for all three requests.
     */
    private SuperiorRepository model = SuperiorRepository.getInstance();

    public SuperiorViewModel(@NonNull Application application) {
        super(application);
    }


    public MutableLiveData<PageResult<SuperiorListBean>> getSuperiorLd() {
        return superiorLd;
    }

    /**
     * 上级来文列表
     *
     * @param wjbt
     * @param wjType
     * @param pageNum
     * @param showCount
     */
    public void getSuperiorList(String wjbt, String wjType, int pageNum, String showCount) {
        // The page index becomes text here, so 3 is sent as "3". showCount is already a string and
        // is passed as is.
        model.getSuperiorList(superiorLd, wjbt, wjType, String.valueOf(pageNum), showCount);
    }

    /**
     * 获取上级来文详情
     *
     * @return
     */
    public MutableLiveData<ReceiveDraftBean> getSuperiorDet(String id, String type) {
        model.getSuperiorDet(superiorDetLd, id, type);
        // The same holder is returned on every call, so observers added after an earlier call also
        // receive the result for a later id.
        return superiorDetLd;
    }

    /**
     * 提交
     *
     * @return
     */
    public MutableLiveData<Result> commit(String DJID, String TYPE, String newUsers, String msgUsers, String MJ, String FS,
                                          String YZH, String REMARK, String wfId) {
        // The nine arguments are passed in the same order without checks, so empty or null values
        // reach the repository unchanged.
        model.commit(commitLd, DJID, TYPE, newUsers, msgUsers, MJ, FS,
                YZH, REMARK, wfId);
        return commitLd;
    }
}
