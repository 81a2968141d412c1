/*
 * A view model for the receive-and-grant document screens that hands every request to the
 * ReceiveGrantRepository instance, passing the MutableLiveData field that belongs to that request.
 * Most request methods return that same field, so callers observe one long-lived object across
 * repeated calls. Methods with no return value are read through the getters instead. The view
 * model also keeps some per-screen state (a GetPdfPathBean, hbName, fileName and a download flag)
 * so it survives configuration changes. Uploads are built locally as multipart parts before they
 * are passed on.
 */
package com.lk.zh.main.langkunzw.worknav.receivegrant.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.lk.zh.main.langkunzw.httputils.base.BaseViewModel;
import com.lk.zh.main.langkunzw.httputils.result.PageResult;
import com.lk.zh.main.langkunzw.httputils.result.Result;
import com.lk.zh.main.langkunzw.worknav.receivegrant.bean.DraftZFDetailBean;
import com.lk.zh.main.langkunzw.worknav.receivegrant.bean.GetPdfPathBean;
import com.lk.zh.main.langkunzw.worknav.receivegrant.bean.ReceiveDraftBean;
import com.lk.zh.main.langkunzw.worknav.receivegrant.bean.ReceiveGrantBean;
import com.lk.zh.main.langkunzw.worknav.receivegrant.repository.ReceiveGrantRepository;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class ReceiveGrantViewModel extends BaseViewModel {
    /**
     * Starts as an empty bean rather than null, so getBean returns a usable object until setBean
     * replaces it.
     */
    GetPdfPathBean bean=new GetPdfPathBean();
    private String hbName;
    private String fileName;
    private boolean download = false;

    private MutableLiveData<PageResult<ReceiveGrantBean>> receiveLd = new MutableLiveData<>();
    /**
     * Shared by getReceiveDet and getSuperiorDetail, so an observer cannot tell which of the two
     * calls produced a value.
     */
    private MutableLiveData<ReceiveDraftBean> receiveDetailLd = new MutableLiveData<>();
    private MutableLiveData<DraftZFDetailBean> receiveDetailZfLd = new MutableLiveData<>();
    private MutableLiveData<Result> commitExamineLd = new MutableLiveData<>();
    private MutableLiveData<Result> deleteLd = new MutableLiveData<>();
    /**
     * Filled by getPdfPath, while pdfPathLd is filled by agreePath through the same repository
     * call; the separate objects keep the two flows from seeing each other's results.
     */
    private MutableLiveData<GetPdfPathBean> getPdfLd = new MutableLiveData<>();
    private MutableLiveData<GetPdfPathBean> pdfPathLd = new MutableLiveData<>();
    private MutableLiveData<ResponseBody> downLoadPdfLd = new MutableLiveData<>();
    private MutableLiveData<Result> adoptAndSignLd = new MutableLiveData<>();
    private MutableLiveData<Result> examineYesLd = new MutableLiveData<>();
    private MutableLiveData<Result> commitLd = new MutableLiveData<>();
    private MutableLiveData<Result> addSignLd = new MutableLiveData<>();
    private MutableLiveData<Result> summaryLd = new MutableLiveData<>();
    private MutableLiveData<Result> exchangeLd = new MutableLiveData<>();
    private ReceiveGrantRepository model;

    /**
     * Takes its repository from ReceiveGrantRepository.getInstance rather than creating one, so
     * the repository's lifetime is not tied to this view model.
     */
    public ReceiveGrantViewModel(@NonNull Application application) {
        super(application);
        this.model = ReceiveGrantRepository.getInstance();
    }

    public GetPdfPathBean getBean() {
        return bean;
    }

    public void setBean(GetPdfPathBean bean) {
        this.bean = bean;
    }

    public String getHbName() {
        return hbName;
    }

    public void setHbName(String hbName) {
        this.hbName = hbName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean getDownload() {
        return download;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }

    public MutableLiveData<ReceiveDraftBean> getReceiveDetailLd() {
        return receiveDetailLd;
    }

    public MutableLiveData<GetPdfPathBean> getPdfPathLd() {
        return pdfPathLd;
    }

    public MutableLiveData<ResponseBody> getDownLoadPdfLd() {
        return downLoadPdfLd;
    }

    public MutableLiveData<Result> getExchangeLd() {
        return exchangeLd;
    }

    public MutableLiveData<PageResult<ReceiveGrantBean>> getReceiveLd() {
        return receiveLd;
    }

    /**
     * Returns nothing; the page for pageNum is read through getReceiveLd.
     */
    public void getReceiveList(String searchStr, String isme, String LWDWJB, String JJCD, String lastStart, String lastEnd,
                               String status, String role_type, int pageNum) {
        model.getReceiveList(receiveLd, searchStr, isme, LWDWJB, JJCD, lastStart, lastEnd, status, role_type, pageNum);

    }

    /**
     * Every call returns the same receiveDetailLd, so observe it once rather than adding an
     * observer on each call.
     */
    public MutableLiveData<ReceiveDraftBean> getReceiveDet(String id, String type) {
        model.getReceiveDet(receiveDetailLd, id, type);
        return receiveDetailLd;
    }

    public MutableLiveData<DraftZFDetailBean> getReceiveZFDet(String id,String type){
        model.getReceiveZfDet(receiveDetailZfLd,id,type);
        return receiveDetailZfLd;
    }

    /**
     * Issues the same repository call as getReceiveDet but returns nothing, so the result arrives
     * through getReceiveDetailLd.
     */
    public void getSuperiorDetail(String id, String type) {
        model.getReceiveDet(receiveDetailLd, id, type);
    }

    public MutableLiveData<Result> commitExamineLd(String DJID, String WJBT, String TYPE,
                                                   String USER_ID, String ORG_ID, String smsNotify) {
        model.commitExamine(commitExamineLd, DJID, WJBT, TYPE, USER_ID, ORG_ID, smsNotify);
        return commitExamineLd;
    }

    public MutableLiveData<Result> deleteFile(String DJID, String TYPE, String WJBT) {
        model.deleteFile(deleteLd, DJID, TYPE, WJBT);
        return deleteLd;
    }

    public MutableLiveData<GetPdfPathBean> getPdfPath(String djid, String type, String flag, String userId) {
        model.getPdfPath(getPdfLd, djid, type, flag, userId);
        return getPdfLd;
    }

    /**
     * Same request as getPdfPath, but the result goes to pdfPathLd, read through getPdfPathLd.
     */
    public void agreePath(String djid, String type, String flag, String userId) {
        model.getPdfPath(pdfPathLd, djid, type, flag, userId);
    }

    /**
     * The repository takes the path first and the file name second, the reverse of this method's
     * parameters.
     */
    public void downPdf(String fileName,String path) {
        model.downLoadPdf(path,fileName,downLoadPdfLd);
    }

    public MutableLiveData<Result> examineYes(String DJID, String CJRID, String type,
                                              String NBYJ, String title, String ZYNR) {
        model.examineYes(examineYesLd, DJID, CJRID, type, NBYJ, title, ZYNR);
        return examineYesLd;
    }

    public MutableLiveData<Result> adoptAndSign(String DJID, String DJTYPE,
                                                String STATE, String createrId) {
        model.adoptAndSign(adoptAndSignLd, DJID, DJTYPE, STATE, createrId);
        return adoptAndSignLd;
    }

    /**
     * If pdfPath does not exist, the commit still goes out, with an empty part list and no
     * attachment.
     */
    public MutableLiveData<Result> commitPdf(String pdfPath, String djid, String type,
                                             String rylx, String createrId) {
        //提交方式上传附件
        model.commitPdf(commitLd, djid, type, rylx, createrId, filesToMultipartBodyParts(pdfPath));
        return commitLd;
    }

    public MutableLiveData<Result> addSignPerson(String DJID, String TYPE, String newUsers,
                                                 String msgUsers, String sendType) {
        model.addSignPerson(addSignLd, DJID, TYPE, newUsers, msgUsers, sendType);
        return addSignLd;
    }

    public MutableLiveData<Result> summaryFile(String DJID, String DJTYPE, String SUMMARY) {
        model.summaryFile(summaryLd, DJID, DJTYPE, SUMMARY);
        return summaryLd;
    }

    /**
     * Yields at most one part, under the form field "file" with the file's own name. For example,
     * an existing "/sdcard/a.pdf" gives one part named "a.pdf", and a missing file gives an empty
     * list. A null pdfPath throws NullPointerException from the File constructor.
     */
    @NonNull
    private List<MultipartBody.Part> filesToMultipartBodyParts(String pdfPath) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        File file = new File(pdfPath);
        if (file.exists()){
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("file", file.getName(), requestFile);
            parts.add(body);
        }
        return parts;
    }

    /**
     * Returns nothing; the outcome is read through getExchangeLd.
     */
    public void exchangeState(String djid,String djtype,String state){
        model.exchangeState(exchangeLd,djid,djtype,state);
    }

}
