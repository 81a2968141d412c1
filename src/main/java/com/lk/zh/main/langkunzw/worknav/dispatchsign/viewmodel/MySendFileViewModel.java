/*
 * Passes each screen request to the repository from MySendFileRepository.getInstance(), handing it
 * one of this view model's LiveData fields to fill with the server's answer. List and detail
 * results are read through their getters, while the delete, complete, add-person, withdraw-list
 * and withdraw calls return their LiveData so the caller can observe the outcome at once. Each
 * field is created once per view model, so repeated calls of one method feed the same LiveData
 * object.
 */
package com.lk.zh.main.langkunzw.worknav.dispatchsign.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.lk.zh.main.langkunzw.httputils.base.BaseViewModel;
import com.lk.zh.main.langkunzw.httputils.result.PageResult;
import com.lk.zh.main.langkunzw.httputils.result.Result;
import com.lk.zh.main.langkunzw.worknav.dispatchsign.repository.CheHuiPersonBean;
import com.lk.zh.main.langkunzw.worknav.dispatchsign.repository.MySendDetailBean;
import com.lk.zh.main.langkunzw.worknav.dispatchsign.repository.MySendFileListBean;
import com.lk.zh.main.langkunzw.worknav.dispatchsign.repository.MySendFileRepository;

public class MySendFileViewModel extends BaseViewModel {
    private MySendFileRepository model;

    public MySendFileViewModel(@NonNull Application application) {
        super(application);
        model = MySendFileRepository.getInstance();
    }

    private MutableLiveData<PageResult<MySendFileListBean>> myFileListLd = new MutableLiveData<>();
    private MutableLiveData<MySendDetailBean> myFileDetailLd = new MutableLiveData<>();
    private MutableLiveData<Result> myFileDelLd = new MutableLiveData<>();
    private MutableLiveData<Result> setCompleteLd = new MutableLiveData<>();
    private MutableLiveData<Result> addDisLd = new MutableLiveData<>();
    /**
     * withDrawLd holds the person list as CheHuiPersonBean and withdrawLd holds the withdraw
     * result; the names differ only in letter case but they are separate fields.
     */
    private MutableLiveData<CheHuiPersonBean> withDrawLd = new MutableLiveData<>();
    private MutableLiveData<Result> withdrawLd = new MutableLiveData<>();

    public MutableLiveData<PageResult<MySendFileListBean>> getMyFileListLd() {
        return myFileListLd;
    }

    public MutableLiveData<MySendDetailBean> getMyFileDetailLd() {
        return myFileDetailLd;
    }

    public void getMyFileList(String searchStr, String isme, String gksx, String JJCD,
                              String lastStart, String lastEnd, String status, String zqType, int pageNum){
        // The repository takes every filter as a string, so the page number is converted here; for
        // example page 2 is sent as "2".
        model.getMyFileList(myFileListLd,searchStr,isme,gksx, JJCD,lastStart,lastEnd,status,zqType,String.valueOf(pageNum));
    }

    public void getMyFileDetail(String docId,String zqType){
        // This fills the LiveData returned by getMyFileDetailLd rather than a new one, so
        // observers of that getter receive each detail loaded here.
        model.getSendDetail(myFileDetailLd,docId,zqType);
    }

    public MutableLiveData<Result> mySendFileDel(String zqType,String DJID,String title){
        model.getSendDel(myFileDelLd,zqType,DJID,title);
        return myFileDelLd;
    }

    public MutableLiveData<Result> setComplete(String zqType, String status, String DJID){
        model.setComplete(setCompleteLd,zqType,status,DJID);
        return setCompleteLd;
    }

    public MutableLiveData<Result> addDisPerson(String DJID, String zqType, String RYLX,String msgUsers,String userList){
        model.addSignPerson(addDisLd,DJID,zqType,RYLX,msgUsers,userList);
        return addDisLd;
    }

    public MutableLiveData<CheHuiPersonBean> withDrawList(String DJID){
        model.withDrawPersonList(withDrawLd,DJID);
        return withDrawLd;
    }

    public MutableLiveData<Result> withdrawFile(String DATA_IDS,String userIds,String title,String djid,String djtype,String state){
        model.withdrawFile(withdrawLd,DATA_IDS,userIds,title,djid,djtype,state);
        return withdrawLd;
    }
}
