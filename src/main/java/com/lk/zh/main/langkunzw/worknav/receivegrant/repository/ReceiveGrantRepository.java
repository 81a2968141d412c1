/*
 * Wraps the WorkApi calls for received and drafted documents: listing, details, review decisions,
 * attachments, signing and PDF handling. Each public method builds an Observable from the shared
 * api proxy, applies the inherited compose() transformer and passes the Disposable to
 * addDisposable. It then writes the reply into the LiveData the caller supplied, so callers
 * observe that LiveData instead of getting a return value. downLoadPdf differs: it subscribes with
 * a plain Observer, copies the body into a cache file through writeResponseBodyToDisk, and
 * dismisses WaitDialog on every outcome. One instance is shared through a holder-class singleton.
 */
package com.lk.zh.main.langkunzw.worknav.receivegrant.repository;

import android.arch.lifecycle.MutableLiveData;

import com.kongzue.dialog.v2.WaitDialog;
import com.lk.zh.main.langkunzw.httputils.RetrofitUtils;
import com.lk.zh.main.langkunzw.httputils.base.BaseModel;
import com.lk.zh.main.langkunzw.httputils.base.BaseObserver;
import com.lk.zh.main.langkunzw.httputils.result.PageResult;
import com.lk.zh.main.langkunzw.httputils.result.Result;
import com.lk.zh.main.langkunzw.utils.BitmapHelper;
import com.lk.zh.main.langkunzw.worknav.WorkApi;
import com.lk.zh.main.langkunzw.worknav.receivegrant.bean.DraftZFDetailBean;
import com.lk.zh.main.langkunzw.worknav.receivegrant.bean.GetPdfPathBean;
import com.lk.zh.main.langkunzw.worknav.receivegrant.bean.ReceiveDraftBean;
import com.lk.zh.main.langkunzw.worknav.receivegrant.bean.ReceiveGrantBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

public class ReceiveGrantRepository extends BaseModel {

    /**
     * 单例
     */
    private static class SingleInstance {
        /**
         * Created lazily on the first getInstance call. Class initialization runs once, so all
         * callers share this object and its api proxy.
         */
        private final static ReceiveGrantRepository receiveGrantRepository = new ReceiveGrantRepository();
    }

    public static ReceiveGrantRepository getInstance() {
        return SingleInstance.receiveGrantRepository;
    }

    /**
     * Created once with the singleton and reused by every request method below.
     */
    private WorkApi api = RetrofitUtils.getApi(WorkApi.class);
    private Thread mThread;

    /**
     * Private, so getInstance is the only way to obtain the repository.
     */
    private ReceiveGrantRepository() {

    }


    /**
     * 获取收文列表
     *
     * @param liveData
     * @param searchStr 联合筛选字段
     * @param isme      是否为我的代办,不是为传null
     * @param LWDWJB    来文单位级别 0-其它 1-北京市 2-北京市及中央部委 3-非中央驻京机关 4-中共中央 5-国务院
     * @param JJCD      紧急程度 1-特提 2-特急 3-加急 4-平急
     * @param lastStart 收文开始时间
     * @param lastEnd   收文结束时间
     * @param status    状态0-未确认 1-办结 2-未接收 4-正在办理 5-满意度
     * @param role_type
     * @param pageNum
     */
    public void getReceiveList(MutableLiveData<PageResult<ReceiveGrantBean>> liveData, String searchStr, String isme,
                               String LWDWJB, String JJCD, String lastStart, String lastEnd, String status, String role_type, int pageNum) {

        // No filter is checked or defaulted here. Each String, null included, reaches
        // api.getReceiveList unchanged and in the declared order, and pageNum is sent as is.
        Observable<PageResult<ReceiveGrantBean>> observable = api.getReceiveList(

                searchStr,
                isme,
                LWDWJB,
                JJCD,
                lastStart,
                lastEnd,
                status,
                role_type,
                pageNum);
        // LiveData.setValue must be called on the main thread, so compose() has to deliver
        // onSuccess there. The same holds for every setValue callback in this class.
        observable.compose(compose())
                .subscribe(new BaseObserver<PageResult<ReceiveGrantBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(PageResult<ReceiveGrantBean> result) {
                        // Each reply replaces the LiveData's previous value, so page 2 overwrites
                        // page 1 instead of being merged here.
                        liveData.setValue(result);
                    }
                });
    }

    /**
     * 收文详情
     *
     * @param liveData
     * @param id
     * @param type
     */
    public void getReceiveDet(MutableLiveData<ReceiveDraftBean> liveData, String id, String type) {
        // id and type are forwarded unchanged, and the reply arrives as a ReceiveDraftBean.
        Observable<ReceiveDraftBean> observable = api.receiveDetail(id, type);
        observable.compose(compose())
                .subscribe(new BaseObserver<ReceiveDraftBean>() {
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
     * 收文转发详情
     *
     * @param liveData
     * @param id
     * @param type
     */
    public void getReceiveZfDet(MutableLiveData<DraftZFDetailBean> liveData, String id, String type) {
        // Calls receiveZfDetail and delivers a DraftZFDetailBean; otherwise it matches
        // getReceiveDet.
        Observable<DraftZFDetailBean> observable = api.receiveZfDetail(id, type);
        observable.compose(compose())
                .subscribe(new BaseObserver<DraftZFDetailBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(DraftZFDetailBean result) {
                        liveData.setValue(result);
                    }
                });
    }

    /**
     * 拟办反馈业务（待处理中的反馈--市馆处理）
     */
    public void commitExamine(MutableLiveData<Result> liveData, String DJID, String WJBT, String TYPE, String USER_ID, String ORG_ID, String smsNotify) {
        // smsNotify is forwarded as a String, so the caller decides its encoding. None of the six
        // arguments is checked.
        Observable<Result> observable = api.commitExamine(DJID, WJBT, TYPE, USER_ID, ORG_ID, smsNotify);
        observable.compose(compose())
                .subscribe(new BaseObserver<Result>() {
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

    /**
     * 删除附件
     */
    public void deleteFile(MutableLiveData<Result> liveData, String DJID, String TYPE, String WJBT) {
        // Forwards DJID, TYPE and WJBT to the deletion endpoint. The Result returned is the only
        // way the caller learns the outcome.
        Observable<Result> observable = api.deleteFile(DJID, TYPE, WJBT);
        observable.compose(compose())
                .subscribe(new BaseObserver<Result>() {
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


    /**
     * 获取pdf文件路径
     *
     * @param liveData
     * @param djid     通用登记ID
     * @param type     stdoc,recdoc我的待办处理中,我的待办已处理 nbdoc内部管理中,draft文稿起草中,rapid政务快车道
     * @param flag
     * @param userId
     */
    public void getPdfPath(MutableLiveData<GetPdfPathBean> liveData, String djid, String type, String flag, String userId) {

        // The fourth API argument is fixed to true, between flag and userId. The other four values
        // are forwarded unchanged.
        Observable<GetPdfPathBean> observable = api.getPdfPath(djid, type, flag, true, userId);
        observable.compose(compose())
                .subscribe(new BaseObserver<GetPdfPathBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(GetPdfPathBean bean) {
                        liveData.setValue(bean);
                    }
                });
    }


    /**
     * 下载pdf文件
     */
    public void downLoadPdf(String path, final String fileName, final MutableLiveData<ResponseBody> liveData) {

        // path is handed straight to the API, which returns the raw ResponseBody instead of a
        // Result wrapper.
        Observable<ResponseBody> observable = api.downLoadPdf(path);
        observable.compose(compose())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The body is copied to disk inside onNext, on whatever thread compose()
                        // observes on. The stream is read to its end here, so the ResponseBody
                        // later set on liveData has no content left to read.
                        boolean isDownOk = writeResponseBodyToDisk(responseBody, fileName);
                        if (isDownOk) {
                            WaitDialog.dismiss();
                            // liveData changes only when the file was written fully. A new value
                            // therefore means the file exists at the cache path built from
                            // fileName.
                            liveData.setValue(responseBody);
                        } else {
                            // On a failed write nothing is set on liveData; only the dialog
                            // closes.
                            WaitDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged, and liveData keeps its previous value.
                        e.printStackTrace();
                        WaitDialog.dismiss();
                    }

                    @Override
                    public void onComplete() {
                        // On success onComplete follows onNext, so WaitDialog.dismiss runs twice
                        // on that path.
                        WaitDialog.dismiss();
                    }
                });
    }

    /**
     * Copies the response stream into the image cache directory and returns true only if every
     * byte was written and flushed without an IOException. The inner catch handles copy failures.
     * The outer catch exists because close() in the finally block can itself throw, and then the
     * method returns false even after a full copy.
     */
    private boolean writeResponseBodyToDisk(ResponseBody body, String fileName) {
        try {
            // fileName is appended to getImageCacheDir() with no separator added here.
            // FileOutputStream overwrites any existing file with that name.
            File file = new File(BitmapHelper.getImageCacheDir() + fileName);

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                // With a fixed 4096-byte buffer, a 10,000-byte body can be copied in three writes
                // of 4096, 4096 and 1808 bytes before read returns -1. read may return fewer
                // bytes, so only the count actually read is written.
                byte[] buffer = new byte[4096];

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(file);

                while (true) {
                    int read = inputStream.read(buffer);

                    // read returns -1 only at end of stream. For a non-empty buffer it otherwise
                    // returns at least one byte, so the loop always advances until then.
                    if (read == -1) {
                        break;
                    }

                    outputStream.write(buffer, 0, read);
                }

                // The flush happens before true is returned, so buffered bytes reach the file
                // before success is reported.
                outputStream.flush();

                return true;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } finally {
                // The null checks cover a failure before both streams exist. For example, if new
                // FileOutputStream throws, the input stream is still closed here.
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * 提交审核结果 确认通过or不通过
     * TYPE==sugSend确认通过（文稿直接发送）=============================================
     * 同意或直接发送时，底部显示创建人姓名，此时只需传DJID，TYPE，CJRID(创建人id)
     * ==============================================
     * TYPE==sugSign确认通过（文稿会签，代办提交）=============================================
     * 同意或直接发送时，底部显示创建人姓名，此时只需传DJID，TYPE，CJRID(创建人id)
     * ==============================================
     * TYPE==sugAudit确认通过（文稿呈批并签发）=============================================
     * 同意或直接发送时，底部显示创建人姓名，此时只需传DJID，TYPE，CJRID(创建人id)
     * ==============================================
     * TYPE========================呈批
     * 1: 所有题目关键字显示 确认通过 和 不通过
     * 2: 确认通过 表现形式显示为 同意 只需传DJID，TYPE，CJRID(创建人id)
     * 3: 不通过 通过题目关键字的不同显示两种不同的弹窗 点击确定传（DJID， TYPE=sugAuditbac， CJRID(创建人id)， NBYJ=内部意见）
     * ==============================================
     */
    public void examineYes(MutableLiveData<Result> liveData, String DJID, String CJRID, String type, String NBYJ, String title, String ZYNR) {

        // Nothing here enforces the per-TYPE rules above. NBYJ, title and ZYNR are sent as given,
        // null included.
        Observable<Result> observable = api.examineYes(DJID, CJRID, type, NBYJ, title, ZYNR);
        observable.compose(compose())
                .subscribe(new BaseObserver<Result>() {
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


    /**
     * 审核通过，并签发
     */
    public void adoptAndSign(MutableLiveData<Result> liveData, String DJID, String DJTYPE, String STATE, String createrId) {

        // STATE is sent as a String together with DJID, DJTYPE and createrId, and the reply is the
        // generic Result.
        Observable<Result> observable = api.adoptAndSign(DJID, DJTYPE, STATE, createrId);
        observable.compose(compose())
                .subscribe(new BaseObserver<Result>() {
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


    /**
     * 有传文件 的提交基准pdf
     */
    public void commitPdf(MutableLiveData<Result> liveData, String djid, String type, String rylx, String createrId, List<MultipartBody.Part> files) {
        // Same request as AgreeAdnSignModel.commitPdf: the third argument is fixed to true and the
        // multipart list is sent as received, empty lists included.
        Observable<Result> observable = api.commitPdf(djid, type, true, rylx, createrId, files);
        observable.compose(compose())
                .subscribe(new BaseObserver<Result>() {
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


    /**
     * 再次传送
     * 下一步经办人
     */
    public void addSignPerson(MutableLiveData<Result> liveData, String DJID, String TYPE, String newUsers, String msgUsers, String sendType) {
        // newUsers and msgUsers are single Strings, so any group of users must already be joined
        // by the caller in the form the server expects.
        Observable<Result> observable = api.addSignPerson(DJID, TYPE, newUsers, msgUsers, sendType);
        observable.compose(compose())
                .subscribe(new BaseObserver<Result>() {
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


    /**
     * 主办单位批转 TYPE=sugSummary  传正文
     */
    public void summaryFile(MutableLiveData<Result> liveData, String DJID, String DJTYPE, String SUMMARY) {
        // DJID, DJTYPE and SUMMARY are forwarded unchanged, and SUMMARY carries the text body.
        Observable<Result> observable = api.summaryFile(DJID, DJTYPE, SUMMARY);
        observable.compose(compose())
                .subscribe(new BaseObserver<Result>() {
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


    /**
     * 不通过，来回传
     */
    public void exchangeState(MutableLiveData<Result> liveData, String DJID, String DJTYPE, String STATE) {
        // Sends the new STATE for the record. As with the other calls, the outcome reaches the
        // caller only through liveData.
        Observable<Result> observable = api.exchangeState(DJID, DJTYPE, STATE);
        observable.compose(compose())
                .subscribe(new BaseObserver<Result>() {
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
