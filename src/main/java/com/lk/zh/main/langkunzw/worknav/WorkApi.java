/*
 * Declares the HTTP endpoints the app calls for its document workflow: receiving and
 * sub-distribution lists, PDF retrieval and signing, approval and rollback, folders, reports and
 * free sending. Every method returns an RxJava Observable, so no request goes out until it is
 * subscribed, and the response body is parsed into the declared type: PageResult for paged lists,
 * Result for plain status replies, DataResult for typed payloads, or a bean. Almost every argument
 * travels as a query-string parameter, even on POST. The exceptions are commitPdf, which also
 * sends multipart file parts, and downLoadPdf, which takes a complete URL. Methods annotated with
 * a url_name header send it as user or integrated, and methods without that annotation send no
 * such header.
 */
package com.lk.zh.main.langkunzw.worknav;

import com.lk.zh.main.langkunzw.httputils.result.DataResult;
import com.lk.zh.main.langkunzw.httputils.result.PageResult;
import com.lk.zh.main.langkunzw.httputils.result.Result;
import com.lk.zh.main.langkunzw.worknav.dispatchsign.repository.CheHuiPersonBean;
import com.lk.zh.main.langkunzw.worknav.dispatchsign.repository.MySendDetailBean;
import com.lk.zh.main.langkunzw.worknav.dispatchsign.repository.MySendFileListBean;
import com.lk.zh.main.langkunzw.worknav.filedown.repository.CirDetailBean;
import com.lk.zh.main.langkunzw.worknav.filedown.repository.FileDownListBean;
import com.lk.zh.main.langkunzw.worknav.filereport.FileReportList;
import com.lk.zh.main.langkunzw.worknav.filesign.folder.FolderBean;
import com.lk.zh.main.langkunzw.worknav.filesign.folder.FolderListBean;
import com.lk.zh.main.langkunzw.worknav.filesign.repository.SignListBean;
import com.lk.zh.main.langkunzw.worknav.myfile.repository.MyFileDetBean;
import com.lk.zh.main.langkunzw.worknav.myfile.repository.MyFileListBean;
import com.lk.zh.main.langkunzw.worknav.receivegrant.bean.DraftZFDetailBean;
import com.lk.zh.main.langkunzw.worknav.receivegrant.bean.GetPdfPathBean;
import com.lk.zh.main.langkunzw.worknav.receivegrant.bean.ReceiveDraftBean;
import com.lk.zh.main.langkunzw.worknav.receivegrant.bean.ReceiveGrantBean;
import com.lk.zh.main.langkunzw.worknav.receivegrant.bean.WithDrawBean;
import com.lk.zh.main.langkunzw.worknav.receivegrant.bean.WorkNavBean;
import com.lk.zh.main.langkunzw.worknav.superiorfile.repository.SuperiorListBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Query keys must match the server exactly, case included, which is why DJID and djid both appear.
 * Retrofit leaves out a query parameter whose argument is null, so callers can pass null to omit a
 * filter. receiveDetail and receiveZfDetail call the same docInfo.do endpoint but parse the reply
 * into different beans, so the caller chooses by the kind of document. The two deleteFolder
 * overloads differ: the one-argument version deletes a folder, and the two-argument version only
 * removes a document from one. downLoadPdf is streamed rather than buffered, so its subscriber
 * must read the ResponseBody and close it.
 */
public interface WorkApi {
    /*接收列表*/
    @Headers("url_name:user")
    @POST("app/documents/createDoclistPage.do")
    Observable<PageResult<ReceiveGrantBean>> getReceiveList(@Query("searchStr") String searchStr,
                                                            @Query("isme") String isme,
                                                            @Query("LWDWJB") String LWDWJB,
                                                            @Query("JJCD") String JJCD,
                                                            @Query("lastStart") String lastStart,
                                                            @Query("lastEnd") String lastEnd,
                                                            @Query("status") String status,
                                                            @Query("roleType") String roleType,
                                                            @Query("pageNum") int pageNum);

    /*菜单及权限*/
    @GET("app/Menu/getMenuAndCodes.do")
    Observable<WorkNavBean> getMenuAndRole();

    /*下载pdf信息*/
    @Headers("url_name:user")
    @POST("app/documents/signDetail.do")
    Observable<GetPdfPathBean> getPdfPath(@Query("djid") String djid,
                                          @Query("type") String type,
                                          @Query("pdfShowType") String pdfShowType,
                                          @Query("compar") boolean compar,
                                          @Query("userId") String userId);

    /*文件列表*/
    @Headers("url_name:user")
    @POST("app/documents/circulationList.do")
    Observable<PageResult<SignListBean>> getSignList(@Query("searchStr") String searchStr,
                                                    @Query("status") String status,
                                                    @Query("type") String type,
                                                    @Query("pageNum") String pageNum);

    /*下载pdf文件*/
    @Streaming
    @GET
    @Headers("url_name:user")
    Observable<ResponseBody> downLoadPdf(@Url String downLoadPdfUrl);

    /*添加签批人员,添加传阅人员*/
    @Headers("url_name:user")
    @POST("app/documents/doCirculation.do")
    Observable<Result> addSignPerson(@Query("DJID") String djid,
                                     @Query("TYPE") String type,
                                     @Query("newUsers") String newUsers,
                                     @Query("msgUsers") String msgUsers,
                                     @Query("sendType") String sendType);
    /*添加呈批人员*/
    @Headers("url_name:user")
    @POST("app/zfbSendDocApp/editDoc.do")
    Observable<Result> addDisSignPerson(@Query("DJID") String djid,
                                         @Query("zqType") String zqType,
                                         @Query("RYLX") String RYLX,
                                         @Query("msgUsers") String msgUsers,
                                         @Query("userList") String userList);

    /*文件提交修改，同意，同意并签批接口*/
    @Headers("url_name:user")
    @POST("app/documents/doApprove.do")
    Observable<Result> commitExamine(@Query("DJID") String djid,
                                     @Query("WJBT") String WJBT,
                                     @Query("TYPE") String type,
                                     @Query("USER_ID") String userId,
                                     @Query("ORG_ID") String orgId,
                                     @Query("smsNotify") String smsNotify);
    /*签批并上传文件*/
    @Headers("url_name:user")
    @Multipart
    @POST("app/documents/signAndUpFile.do")
    Observable<Result> commitPdf(@Query("djid") String djid,
                                 @Query("type") String type,
                                 @Query("compar") boolean compar,
                                 @Query("RYLX") String RYLX,
                                 @Query("createrId") String createrId,
                                 @Part List<MultipartBody.Part> file);

    /*查询签批人员列表*/
    @GET("app/zfbSendDocApp/qpUserList.do")
    Observable<CheHuiPersonBean> cheHuiList(@Query("docId") String docId,
                                            @Query("processStatus") String processStatus);

    /*接收草稿详情*/
    @GET("app/documents/docInfo.do")
    Observable<ReceiveDraftBean> receiveDetail(@Query("djid") String djid,
                                               @Query("djtype") String djtype);

    /*子分草稿详情接口*/
    @GET("app/documents/docInfo.do")
    Observable<DraftZFDetailBean> receiveZfDetail(@Query("djid") String djid,
                                                  @Query("djtype") String djtype);

    /*我的文件列表*/
    @GET("app/myDoc/getList.do")
    Observable<PageResult<MyFileListBean>> getMyList(@Query("wjbt") String wjbt,
                                                     @Query("wjType") String wjType,
                                                     @Query("qsjs") String qsjs,
                                                     @Query("jssj") String jssj,
                                                     @Query("pageNum") String pageNum);
    /*子分列表获取*/
    @GET("app/zfbSendDocApp/docList.do")
    Observable<PageResult<MySendFileListBean>> myFileList(@Query("searchStr") String searchStr,
                                                          @Query("isme") String isme,
                                                          @Query("gksx") String gksx,
                                                          @Query("JJCD") String JJCD,
                                                          @Query("lastStart") String lastStart,
                                                          @Query("lastEnd") String lastEnd,
                                                          @Query("status") String status,
                                                          @Query("zqType") String zqType,
                                                          @Query("pageNum") String pageNum);

    /*子分文件信息获取*/
    @GET("app/zfbSendDocApp/docInfo.do")
    Observable<MySendDetailBean> mySendFileDetail(@Query("docId") String docId,
                                                  @Query("zqType") String zqType);

    /*子分文件删除*/
    @Headers("url_name:user")
    @POST("app/zfbSendDocApp/delDoc.do")
    Observable<Result> mySendFileDel(@Query("zqType") String zqType,
                                     @Query("DJID") String docId,
                                     @Query("title") String title);

    /*子分文件完成状态修改*/
    @Headers("url_name:user")
    @POST("app/zfbSendDocApp/updateDoc.do")
    Observable<Result> setComplete(@Query("zqType") String zqType,
                                  @Query("status") String status,
                                  @Query("DJID") String docId);
    /*我的文件详情*/
    @GET("app/myDoc/getDetail.do")
    Observable<MyFileDetBean> getMyFileDet(@Query("djid") String djid,
                                           @Query("wjType") String wjType);

    /*整合管理平台token*/
    @POST("api/user/nocode_token")
    @Headers("url_name:integrated")
    Observable<DataResult<Map<String, String>, String>> getIntegratedToken(@Query("mobile") String mobile,
                                            @Query("promiseKey") String promiseKey,
                                            @Query("cId") String cId);
    /*根据菜单编码获取地址*/
    @POST("app/Menu/getMenuUrlByCode.do")
    @Headers("url_name:user")
    Observable<DataResult<String, String>> getBigData(@Query("menuCode") String menuCode);
    /*发文草稿文件删除*/
    @GET("app/documents/delete.do")
    Observable<Result> deleteFile(@Query("djid") String djid,
                                 @Query("TYPE") String type,
                                 @Query("title") String title);

    /*发文文件撤回签阅人员*/
    @GET("app/documents/rollBackUsers.do")
    Observable<DataResult<Map<String,String>, WithDrawBean>> withdrawList(@Query("DJID") String DJID,
                                                                          @Query("DJTYPE") String DJTYPE,
                                                                          @Query("TYPE") String TYPE);

    /*签阅文件撤回*/
    @GET("app/documents/rollBack.do")
    Observable<Result> withdrawFile(@Query("DATA_IDS") String DATA_IDS,
                                    @Query("userIds") String userIds,
                                    @Query("title") String title,
                                    @Query("djid") String DJID,
                                    @Query("djtype") String DJTYPE,
                                    @Query("state") String state);

    /*特定文件办结和签批办结*/
    @GET("app/documents/updateStop.do")
    Observable<Result> exchangeState(@Query("DJID") String DJID,
                                     @Query("DJTYPE") String DJTYPE,
                                     @Query("STATE") String STATE);

    /*文件完成并填写总结*/
    @GET("app/documents/summary.do")
    Observable<Result> summaryFile(@Query("DJID") String DJID,
                                   @Query("DJTYPE") String DJTYPE,
                                   @Query("SUMMARY") String SUMMARY);

    /*文件审批列表*/
    @Headers("url_name:user")
    @GET("app/documents/approveList.do")
    Observable<PageResult<Map<String, String>>> getExamineList(@Query("searchStr") String searchStr,
                                                               @Query("type") String type,
                                                               @Query("pageNum") String pageNum);

    /*文件子分呈批后的同意，不同意*/

    @Headers("url_name:user")
    @POST("app/documents/subApprove.do")
    Observable<Result> examineYes(@Query("DJID") String DJID,
                                  @Query("CJRID") String CJRID,
                                  @Query("type") String type,
                                  @Query("NBYJ") String annotation,
                                  @Query("title") String title,
                                  @Query("ZYNR") String summary);
    /**
     * The rejection counterpart of examineYes takes the same DJID, CJRID, type and title. Its
     * annotation argument is sent under THYY instead of NBYJ, and there is no ZYNR summary.
     */
    @Headers("url_name:user")
    @POST("app/documents/subApproveNo.do")
    Observable<Result> examineNo(@Query("DJID") String DJID,
                                 @Query("CJRID") String CJRID,
                                 @Query("type") String type,
                                 @Query("THYY") String annotation,
                                 @Query("title") String title);

    /*呈批前，呈批后同意*/
    @Headers("url_name:user")
    @POST("app/documents/approveSign.do")
    Observable<Result> adoptAndSign(@Query("DJID") String DJID,
                                    @Query("DJTYPE") String DJTYPE,
                                    @Query("STATE") String STATE,
                                    @Query("createrId") String createId);

    /*创建文件夹*/
    @GET("app/folder/addFolder.do")
    Observable<Result> addFolder(@Query("FOLDER_NAME") String folderName);

    /*文件夹重命名*/
    @GET("app/folder/editFolder.do")
    Observable<Result> FolderRename(@Query("FOLDER_NAME") String folderName,
                                    @Query("FOLDER_ID") String folderId);

    /*删除文件夹*/
    @GET("app/folder/delFolder.do")
    Observable<Result> deleteFolder(@Query("FOLDER_ID") String folderId);

    /*文件夹列表*/
    @GET("app/folder/getFolder.do")
    Observable<DataResult<Map<String, String>, FolderBean>> getUserFolder();

    /*文件放入文件夹*/
    @GET("app/folder/addData.do")
    Observable<Result> addDataToFolder(@Query("folderId") String folderId,
                                       @Query("djId") String djId);

    /*所有的文件列表获取*/
    @GET("app/folder/getFile.do")
    Observable<PageResult<FolderListBean>> getAllFileList(@Query("pageNum")String  pageNum);
    /*文件夹内文件列表*/
    @GET("app/folder/getFolderDate.do")
    Observable<PageResult<FolderListBean>> getFolderList(@Query("folderId") String folderId,
                                                         @Query("pageNum")String  pageNum);

    /*文件夹内文件删除*/
    @GET("app/folder/removeData.do")
    Observable<Result> deleteFolder(@Query("djId")String djId,
                                  @Query("folderId")String folderId);

    /*无文件夹的文件获取*/
    @GET("app/folder/getNoFile.do")
    Observable<PageResult<FolderListBean>> getNoFolderList(@Query("pageNum")String  pageNum);

    /*文件移动至文件夹*/
    @GET("app/folder/moveData.do")
    Observable<Result> moveToOther(@Query("djId") String djId,
                                   @Query("folderId") String folderId,
                                   @Query("newFolderId") String newFolderId);

    /*文件上报列表*/
    @GET("app/upDoc/getList.do")
    Observable<PageResult<FileReportList>> fileReportList(@Query("wjbt") String wjbt,
                                                          @Query("pageNum") String pageNum,
                                                          @Query("showCount") String showCount);
    /*超管文件列表*/
    @GET("app/superDoc/getList.do")
    Observable<PageResult<SuperiorListBean>> superiorList(@Query("wjbt") String wjbt,
                                                          @Query("operationType") String operationType,
                                                          @Query("pageNum") String pageNum,
                                                          @Query("showCount") String showCount);

    /*超管文件提交*/
    @POST("app/documents/otherDocSave.do")
    Observable<Result> SuperiorCommit(@Query("DJID") String djid,
                                      @Query("TYPE") String TYPE,
                                      @Query("newUsers") String newUsers,
                                      @Query("msgUsers") String msgUsers,
                                      @Query("MJ") String MJ,
                                      @Query("FS") String FS,
                                      @Query("YZH") String YZH,
                                      @Query("REMARK") String REMARK,
                                      @Query("wfId") String wfId);

    /*我的发送列表*/
    @GET("app/free/getList.do")
    Observable<PageResult<FileDownListBean>> mySendFile(@Query("type") String type,
                                                              @Query("wjbt") String wjbt,
                                                              @Query("wjzt") String wjzt,
                                                              @Query("qssj") String qssj,
                                                              @Query("jssj") String jssj,
                                                              @Query("pageNum") String pageNum);

    /*文件下载完成*/
    @GET("app/free/setStopType.do")
    Observable<Result> fileDownComplete(@Query("djId") String djId,
                                        @Query("summary") String summary);

    /*文件信息*/
    @GET("app/free/getDatails.do")
    Observable<CirDetailBean> mySendDetail(@Query("djId") String djId);
}
