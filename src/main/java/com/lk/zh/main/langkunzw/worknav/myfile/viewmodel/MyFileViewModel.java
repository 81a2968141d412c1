/*
 * Fetches a paged file list and single file details through the shared MyFileRepository instance,
 * and the repository writes its results into LiveData held here. List requests fill the LiveData
 * exposed by getFileLd, and detail requests reuse one other LiveData on every call.
 */
package com.lk.zh.main.langkunzw.worknav.myfile.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.lk.zh.main.langkunzw.httputils.base.BaseViewModel;
import com.lk.zh.main.langkunzw.httputils.result.PageResult;
import com.lk.zh.main.langkunzw.worknav.myfile.repository.MyFileDetBean;
import com.lk.zh.main.langkunzw.worknav.myfile.repository.MyFileListBean;
import com.lk.zh.main.langkunzw.worknav.myfile.repository.MyFileRepository;

public class MyFileViewModel extends BaseViewModel {
    private MutableLiveData<PageResult<MyFileListBean>> myFileLd = new MutableLiveData<>();
    private MutableLiveData<MyFileDetBean> myFileDetLd = new MutableLiveData<>();
    private MyFileRepository modle;

    public MyFileViewModel(@NonNull Application application) {
        super(application);
        modle = MyFileRepository.getInstance();
    }

    /**
     * Observers registered on this object get every page that later calls to getMyFileList write,
     * because each request reuses this one LiveData.
     */
    public MutableLiveData<PageResult<MyFileListBean>> getFileLd() {
        return myFileLd;
    }

    public void getMyFileList(String wjbt, String wjType, String qsjs, String jssj, int pageNum) {
        modle.getMyFileList(myFileLd, wjbt, wjType, qsjs, jssj, String.valueOf(pageNum));
    }

    /**
     * Returns the same instance on every call, so a screen that observes it gets each new detail
     * result on one stream.
     */
    public MutableLiveData<MyFileDetBean> getMyFileDet(String djid, String wjType) {
        modle.getMyFileDet(myFileDetLd, djid, wjType);
        return myFileDetLd;
    }
}
