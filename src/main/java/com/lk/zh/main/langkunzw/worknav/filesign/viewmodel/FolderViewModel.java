/*
 * Exposes folder and document operations to the UI by handing each request to the FolderRepository
 * instance and returning a LiveData that the repository fills. Every operation owns one
 * MutableLiveData field created with the view model, so calling the same method again reuses that
 * instance, and existing observers see the new result. Results never come back as return values:
 * callers observe the returned LiveData, or for getSignList, the one from getSignListLd. Integer
 * page numbers are turned into strings before they reach the repository.
 */
package com.lk.zh.main.langkunzw.worknav.filesign.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.lk.zh.main.langkunzw.httputils.base.BaseViewModel;
import com.lk.zh.main.langkunzw.httputils.result.DataResult;
import com.lk.zh.main.langkunzw.httputils.result.PageResult;
import com.lk.zh.main.langkunzw.httputils.result.Result;
import com.lk.zh.main.langkunzw.worknav.dispatchsign.repository.MySendDetailBean;
import com.lk.zh.main.langkunzw.worknav.filesign.folder.FolderBean;
import com.lk.zh.main.langkunzw.worknav.filesign.folder.FolderListBean;
import com.lk.zh.main.langkunzw.worknav.filesign.repository.FolderRepository;
import com.lk.zh.main.langkunzw.worknav.filesign.repository.SignListBean;
import com.lk.zh.main.langkunzw.worknav.receivegrant.bean.DraftZFDetailBean;
import com.lk.zh.main.langkunzw.worknav.receivegrant.bean.ReceiveDraftBean;

import java.util.Map;

public class FolderViewModel extends BaseViewModel {


    /**
     * Holds the getUserFolder result, a DataResult pairing a string map with a FolderBean.
     */
    private MutableLiveData<DataResult<Map<String,String>,FolderBean>> liveData=new MutableLiveData<>();
    private MutableLiveData<Result> addFolderLd=new MutableLiveData<>();
    private MutableLiveData<Result> renameLd=new MutableLiveData<>();
    private MutableLiveData<Result> deleteFolderLd=new MutableLiveData<>();
    /**
     * The in-folder list and the not-in-folder list use separate LiveData so that pages of one
     * never reach observers of the other.
     */
    private MutableLiveData<PageResult<FolderListBean>> folderListLd=new MutableLiveData<>();
    private MutableLiveData<PageResult<FolderListBean>> folderNoListLd=new MutableLiveData<>();
    private MutableLiveData<Result> addDataLd=new MutableLiveData<>();
    private MutableLiveData<PageResult<FolderListBean>> getAllListLd=new MutableLiveData<>();
    /**
     * Shares its name with the moveToOther method; the field is the one handed to the repository
     * and returned.
     */
    private MutableLiveData<Result> moveToOther=new MutableLiveData<>();
    /**
     * Distinct from deleteFolderLd: this one serves only the two-argument deleteFolder, so
     * removing a document from a folder and deleting a whole folder report separately.
     */
    private MutableLiveData<Result> deleteFolder=new MutableLiveData<>();
    private MutableLiveData<PageResult<SignListBean>> signListLd=new MutableLiveData<>();
    private MutableLiveData<ReceiveDraftBean> receiveDetailLd= new MutableLiveData<>();
    private MutableLiveData<DraftZFDetailBean> receiveDetailZfLd=new MutableLiveData<>();
    private MutableLiveData<MySendDetailBean>myFileDetailLd=new MutableLiveData<>();//发电明细
    private FolderRepository model;



    public FolderViewModel(@NonNull Application application) {
        super(application);
        // Only the constructor assigns the repository, so every request method relies on it being
        // set here.
        model= FolderRepository.getInstance();
    }


    /**
     * getSignList returns nothing, so this getter is the only way to observe sign-list pages.
     */
    public MutableLiveData<PageResult<SignListBean>> getSignListLd() {
        return signListLd;
    }

    /**
     * 获得用户文件夹列表。
     */
    public MutableLiveData<DataResult<Map<String,String>,FolderBean>> getUserFolder(){
        model.getUserFolder(liveData);
        return liveData;

    }

    /**
     * 添加文件夹
     */
    public MutableLiveData<Result> addFolder(String name){
        model.addFolder(addFolderLd,name);
        return addFolderLd;
    }

    /**
     * 文件夹重命名
     */
    public MutableLiveData<Result> reNameFolder(String folderName,String folderId){
        model.Rename(renameLd,folderName,folderId);
        return renameLd;
    }

    /**
     * 删除文件夹。
     * @param id
     * @return
     */
    public MutableLiveData<Result> deleteFolder(String id){
        model.deleteFolder(deleteFolderLd,id);
        return deleteFolderLd;
    }

    /**
     * 获得文件夹内的列表。
     * @param folderId
     * @param page
     */
    public MutableLiveData<PageResult<FolderListBean>> getFolderList(String folderId,int page){
        // The page goes out as its decimal string, so page 2 is sent as "2".
        model.getFolderList(folderListLd,folderId,String.valueOf(page));
        return folderListLd;
    }

    /**
     *获得未存入文件夹的列表。
     * @param page
     * @return
     */
    public MutableLiveData<PageResult<FolderListBean>> getNoFolderList(int page){
        model.getNoFolderList(folderNoListLd,String.valueOf(page));
        return folderNoListLd;
    }

    /**
     * 添加数据（发电）到文件夹。
     * @param folderId
     * @param djId
     * @return
     */
    public MutableLiveData<Result> addDataToFolder(String folderId, String djId){
        model.addDataToFolder(addDataLd,folderId,djId);
        return addDataLd;
    }

    /**
     * 获得全部列表数据。
     */
    public MutableLiveData<PageResult<FolderListBean>> getAllList(int page){
        model.getAllFileList(getAllListLd,String.valueOf(page));
        return getAllListLd;
    }

    /**
     * 移动文件到其他文件夹。
     * @param djId
     * @param oldZqId
     * @param newZqId
     * @return
     */
    public MutableLiveData<Result> moveToOther(String djId,String oldZqId,String newZqId){

        // The document id, its current folder id and the target folder id go together, so the
        // repository knows both ends of the move.
        model.moveToOther(moveToOther,djId,oldZqId,newZqId);
        return moveToOther;
    }

    /**
     * 删除文件（取消收藏）。
     * @param djId
     * @param zqId
     * @return
     */
    public MutableLiveData<Result> deleteFolder(String djId,String zqId){
        model.deleteFolder(deleteFolder,djId,zqId);
        return deleteFolder;

    }
    /**
     * 获取签报列表
     */
    public void getSignList(String searchStr,String status,String type,int pageNum){
        // Results arrive in signListLd, which the caller must already observe through
        // getSignListLd.
        model.getSignList(signListLd,searchStr,status,type,String.valueOf(pageNum));
    }

    /**
     * 获取签报详情
     */
    public MutableLiveData<ReceiveDraftBean> getReceiveQWDet(String docId,String qbType){
        // Fills receiveDetailLd with a ReceiveDraftBean; getReceiveZFDet takes the same arguments
        // but fills a different LiveData with a DraftZFDetailBean.
        model.getReceiveDet(receiveDetailLd,docId,qbType);
        return receiveDetailLd;
    }

    /**
     * 获取签报详情
     */
    public MutableLiveData<DraftZFDetailBean> getReceiveZFDet(String docId,String qbType){
        model.getReceiveZfDet(receiveDetailZfLd,docId,qbType);
        return receiveDetailZfLd;
    }

    /**
     * 获取发件明细
     * @param docId
     * @param typeId
     * @return
     */
    public MutableLiveData<MySendDetailBean> getMyFileDetail(String docId,String typeId){
        model.getSendDetail(myFileDetailLd,docId,typeId);
        return myFileDetailLd;
    }
}
