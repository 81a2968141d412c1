/*
 * Wraps a singleton FileDownRepository for screens that list, inspect, sign, delete and complete
 * documents. Each request method passes one of five LiveData holders to the repository, which
 * fills it with the reply. The holders are created once in the constructor, so repeated calls
 * reuse the same instance, and an observer attached earlier also receives later replies. The list
 * request returns nothing, so callers observe it through getMyFileLd; the other requests return
 * their holder directly.
 */
package com.lk.zh.main.langkunzw.worknav.filedown.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.lk.zh.main.langkunzw.httputils.base.BaseViewModel;
import com.lk.zh.main.langkunzw.httputils.result.PageResult;
import com.lk.zh.main.langkunzw.httputils.result.Result;
import com.lk.zh.main.langkunzw.worknav.filedown.repository.CirDetailBean;
import com.lk.zh.main.langkunzw.worknav.filedown.repository.FileDownListBean;
import com.lk.zh.main.langkunzw.worknav.filedown.repository.FileDownRepository;

public class FileDownViewModel extends BaseViewModel {

    /**
     * Obtained from getInstance, so every instance of this ViewModel talks to the same repository
     * object.
     */
    private FileDownRepository model;
    private MutableLiveData<PageResult<FileDownListBean>> myFileLd;
    private MutableLiveData<CirDetailBean> getDetailLd;
    private MutableLiveData<Result> addSignLd;
    private MutableLiveData<Result> deleteLd;
    private MutableLiveData<Result> completeLd;


    /**
     * All holders are built here, before any request, so the getters and request methods never
     * return null.
     */
    public FileDownViewModel(@NonNull Application application) {
        super(application);
        myFileLd = new MutableLiveData<>();
        getDetailLd = new MutableLiveData<>();
        addSignLd = new MutableLiveData<>();
        deleteLd = new MutableLiveData<>();
        completeLd = new MutableLiveData<>();
        model = FileDownRepository.getInstance();
    }

    public MutableLiveData<PageResult<FileDownListBean>> getMyFileLd() {
        return myFileLd;
    }

    //请求文件列表
    public void getFileList(String type, String wjbt, String wjzt, String qssj, String jssj, int pageNum) {
        // The page number is sent as its decimal text, e.g. page 2 becomes "2"; the reply arrives
        // in myFileLd.
        model.getSendFile(myFileLd, type, wjbt, wjzt, qssj, jssj,
                String.valueOf(pageNum));
    }

    //请求详情
    public MutableLiveData<CirDetailBean> getDetail(String djid) {
        model.getDetail(getDetailLd, djid);
        return getDetailLd;
    }

    //添加会签人、发送人
    public MutableLiveData<Result> addSignPerson(String DJID,
                                                 String TYPE,
                                                 String JSR,
                                                 String MSJSR,
                                                 String SFSTS) {
        model.addSignPerson(addSignLd, DJID, TYPE, JSR, MSJSR, SFSTS);
        return addSignLd;
    }

    //删除文件
    public MutableLiveData<Result> deleteFile(String DJID,
                                              String TYPE,
                                              String WJBT) {
        model.deleteFile(deleteLd, DJID, TYPE, WJBT);
        return deleteLd;
    }

    //完成文件
    public MutableLiveData<Result> completeFile(String djId,
                                                String yj) {
        model.completeFile(completeLd, djId, yj);
        return completeLd;
    }
}
