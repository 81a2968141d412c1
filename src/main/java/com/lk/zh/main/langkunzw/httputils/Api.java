/*
 * Declares the meeting and meeting-room HTTP endpoints as a Retrofit interface, whose proxy
 * RetrofitUtils.getApi creates and caches. Each method returns a cold RxJava Observable, so a
 * request is sent only when subscribed, and once per subscription. Paths are relative to the
 * Retrofit base URL. Every @Query value goes into the URL query string even on POST; a null String
 * argument is left out, while int arguments are always sent. Gson parses the reply into the
 * declared return type. Every method carries the url_name:user header, which the client's
 * interceptors receive with the request.
 */
package com.lk.zh.main.langkunzw.httputils;

import com.lk.zh.main.langkunzw.httputils.result.PageResult;
import com.lk.zh.main.langkunzw.httputils.result.Result;
import com.lk.zh.main.langkunzw.meeting.ordinary.entity.OrdinaryMeetDetailBean;
import com.lk.zh.main.langkunzw.meeting.receipt.entity.AddPersonResult;
import com.lk.zh.main.langkunzw.meeting.receipt.entity.MeetDetailToBean;
import com.lk.zh.main.langkunzw.meeting.receipt.entity.MeetHasAttendBean;
import com.lk.zh.main.langkunzw.meeting.receipt.entity.MyDeptPersonBean;
import com.lk.zh.main.langkunzw.meeting.release.entity.CheckPersonDetailBean;
import com.lk.zh.main.langkunzw.meeting.release.entity.MeetAttendPersonBean;
import com.lk.zh.main.langkunzw.meeting.release.entity.MeetDetailBean;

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

public interface Api {

    //会议模块
    //发布

    @GET("app/meet/list.do")
    @Headers({"url_name:user"})
    Observable<PageResult<Map<String,String>>> meetList(@Query("pageNum") int start, @Query("state") String flag);
    @GET
    @Headers({"url_name:user"})
    @Streaming
    Observable<ResponseBody> downLoadPic(@Url String url);

    /**
     * The meeting id goes under the key id, not meetingId, with the reason text beside it.
     */
    @GET("app/meet/cancle.do")
    @Headers({"url_name:user"})
    Observable<Result> cancelMeet( @Query("id") String meetId, @Query("reason") String reason);

    /**
     * The text fields stay in the query string and each MultipartBody.Part in photos becomes one
     * part of the body; the first argument, named start, is sent as meetingId.
     */
    @Headers({"url_name:user"})
    @POST("app/meet/edit.do")
    @Multipart
    Observable<Result> reeditPicMeet(@Query("meetingId") String start, @Query("TITLE") String title, @Query("CONTENT") String content, @Query("TIME_START") String start_time, @Query("ROOM_ID") String roomId, @Query("notifierIds") String notifierIds,@Query("orgIds") String orgIds, @Query("REMIND_BEFORE") int remindBefore,@Query("SEND_MSG") String isSendMsg,@Query("NOTE") String note, @Part List<MultipartBody.Part> photos);

    /**
     * Same path and query keys as reeditPicMeet, but a plain POST with no body parts, for edits
     * that upload no pictures.
     */
    @Headers({"url_name:user"})
    @POST("app/meet/edit.do")
    Observable<Result> reeditMeet(@Query("meetingId") String start, @Query("TITLE") String title, @Query("CONTENT") String content, @Query("TIME_START") String start_time, @Query("ROOM_ID") String roomId, @Query("notifierIds") String notifierIds,@Query("orgIds") String orgIds, @Query("REMIND_BEFORE") int remindBefore,@Query("SEND_MSG") String isSendMsg,@Query("NOTE") String note);


    /**
     * Argument order differs from the edit methods: here orgIds comes after SEND_MSG, while in
     * reeditPicMeet and reeditMeet it comes before REMIND_BEFORE, so a caller switching between
     * them must not reuse the same argument order.
     */
    @Headers({"url_name:user"})
    @POST("app/meet/save.do")
    @Multipart
    Observable<Result> addPicMeet(@Query("TITLE") String title, @Query("CONTENT") String content, @Query("TIME_START") String start_time, @Query("ROOM_ID") String roomId, @Query("notifierIds") String notifierIds, @Query("REMIND_BEFORE") int remindBefore,@Query("SEND_MSG") String isSendMsg,@Query("orgIds") String orgIds,  @Query("NOTE") String note,@Part List<MultipartBody.Part> photos);

    /**
     * Text-only twin of addPicMeet on the same save.do path, with the same argument order.
     */
    @Headers({"url_name:user"})
    @POST("app/meet/save.do")
    Observable<Result> addMeet(@Query("TITLE") String title, @Query("CONTENT") String content, @Query("TIME_START") String start_time, @Query("ROOM_ID") String roomId, @Query("notifierIds") String notifierIds,  @Query("REMIND_BEFORE") int remindBefore,@Query("SEND_MSG") String isSendMsg, @Query("orgIds") String orgIds, @Query("NOTE") String note);


    /**
     * The organisation id is the only filter sent.
     */
    @Headers({"url_name:user"})
    @GET("app/appcontacts/getContacts.do")
    Observable<MyDeptPersonBean> getMyDeptPerson(@Query("orgId")String orgId);

    @Headers({"url_name:user"})
    @GET("app/meet/info.do")
    Observable<MeetDetailBean> meetDetail(@Query("id")String id);

    @Headers({"url_name:user"})
    @GET("app/meet/personMeetInfo.do")
    Observable<OrdinaryMeetDetailBean> ordinaryMeetDetail(@Query("id")String id);

    @Headers({"url_name:user"})
    @GET("app/meet/findMeetBackerInfo.do")
    Observable<CheckPersonDetailBean> checkAttendPersonDetail(@Query("mpId")String id);

    /**
     * isSendMsg is sent under the key msgUsers here and in addNotDepPerson, while operateMeet uses
     * sendMsg and the meeting edit and save calls use SEND_MSG.
     */
    @Headers({"url_name:user"})
    @POST("app/meet/addMeetingPerson.do")
    Observable<Result> addAttendPerson(@Query("notifierIds") String notifierIds,//通知
                                       @Query("meetingId") String meetingId,
                                        @Query("orgIds") String orgIds,//列席人员单位
                                        @Query("mpId") String mpId,
                                       @Query("msgUsers") String isSendMsg
    );

    /**
     * Same paging and state keys as meetList and receiptList, each returning a PageResult of
     * string maps, but read from personList.do.
     */
    @Headers({"url_name:user"})
    @GET("app/meet/personList.do")
    Observable<PageResult<Map<String,String>>> ordinaryList(@Query("pageNum") int start, @Query("state") String flag);



    /**
     * All eight values go in the query string; any passed as null is dropped from the URL, so the
     * server sees that key as absent rather than empty.
     */
    @POST("app/meet/personOperateMeet.do")
    @Headers({"url_name:user"})
    Observable<Result> operateMeet(@Query("meetingId")String meetingId,  @Query("mpId")String mpId,@Query("state")String state,@Query("replaceOrgId")String replaceOrgId,@Query("reason")String reason,@Query("replaceUserId")String replaceUserId,@Query("replaceBackerId")String replaceBackerId,@Query("sendMsg")String isSendMsg);

    /**
     * Like addAttendPerson with an extra reasons value, posted to addNoMeetingPerson.do.
     */
    @Headers({"url_name:user"})
    @POST("app/meet/addNoMeetingPerson.do")
    Observable<Result> addNotDepPerson(@Query("notifierIds") String notifierIds,
                                        @Query("reasons") String reasons,
                                        @Query("meetingId") String meetingId,
                                        @Query("orgIds") String orgIds,
                                        @Query("mpId") String mpId,
                                        @Query("msgUsers") String isSendMsg
    );

    /**
     * Sends only notifiers, meeting id and organisation ids; unlike addAttendPerson it carries no
     * mpId or message flag.
     */
    @POST("app/meet/addMeetingBacker.do")
    @Headers({"url_name:user"})
    Observable<Result> addPerson(@Query("notifierIds") String notifierIds, @Query("meetingId") String meetingId, @Query("orgIds") String orgIds);

    @Headers({"url_name:user"})
    @GET("app/meet/backList.do")
    Observable<PageResult<Map<String,String>>> receiptList(@Query("pageNum") int start, @Query("state") String flag);

    /**
     * Needs the meeting id, sent as id, and mpId; receiptHasDetail below sends the meeting id as
     * meetingId instead and adds orgId.
     */
    @Headers({"url_name:user"})
    @GET("app/meet/backNoHandleInfo.do")
    Observable<MeetDetailToBean> receiptDetail(@Query("id")String id, @Query("mpId")String mpId);

    @Headers({"url_name:user"})
    @GET("app/meet/backHandleInfo.do")
    Observable<MeetHasAttendBean> receiptHasDetail(@Query("meetingId")String meetingId, @Query("orgId")String orgId, @Query("mpId")String mpId);

    /**
     * A GET to alarm.do, with isBack passed as a string like the other two arguments.
     */
    @GET("app/meet/alarm.do")
    @Headers({"url_name:user"})
    Observable<Result> sendMsg( @Query("isBack") String isBack,@Query("meetId") String meetId,@Query("userId") String userId);

    /**
     * The deptId argument is sent as ORG_ID, and the reply is parsed as AddPersonResult rather
     * than Result.
     */
    @Headers({"url_name:user"})
    @POST("app/appcontacts/adOutContacts.do")
    Observable<AddPersonResult> addOutPerson(@Query("NAME") String name, @Query("CELLPHONE") String cellphone,@Query("ORG_ID") String deptId);

    /**
     * The paging argument comes after the isme flag here, the reverse order from meetList and
     * ordinaryList.
     */
    @Headers({"url_name:user"})
    @GET("app/meet/roomList.do ")
    Observable<PageResult<Map<String,String>>> allMeetRoom(@Query("isme") String flag,@Query("pageNum") int start);

    @Headers({"url_name:user"})
    @GET("app/meet/deleteRoom.do")
    Observable<Result> deleteMeetRoom(@Query("id") String id);

    /**
     * capacity is an int and so is always sent; id picks the room to update. updataMeetRoomNoPic
     * below is the same call without picture parts.
     */
    @Headers({"url_name:user"})
    @POST("app/meet/updateRoom.do")
    @Multipart
    Observable<Result> updataMeetRoom(@Query("name") String name, @Query("address") String address, @Query( "capacity") int capacity, @Query("device") String device,@Query("id") String id, @Part List<MultipartBody.Part> photos);

    @Headers({"url_name:user"})
    @POST("app/meet/updateRoom.do")
    Observable<Result> updataMeetRoomNoPic(@Query("name") String name, @Query("address") String address, @Query( "capacity") int capacity, @Query("device") String device,@Query("id") String id);

    /**
     * Same fields as updataMeetRoom minus id, posted to saveRoom.do; addMeetRoomNoPic below omits
     * the pictures.
     */
    @Headers({"url_name:user"})
    @POST("app/meet/saveRoom.do")
    @Multipart
    Observable<Result> addMeetRoom(@Query("name") String name, @Query("address") String address, @Query( "capacity") int capacity, @Query("device") String device, @Part List<MultipartBody.Part>  photos);

    @Headers({"url_name:user"})
    @POST("app/meet/saveRoom.do")
    Observable<Result> addMeetRoomNoPic(@Query("name") String name, @Query("address") String address, @Query( "capacity") int capacity, @Query("device") String device);

    /**
     * Unlike the other paged lists, pageNum is the last argument and the items are typed as
     * MeetAttendPersonBean.ListDataBean instead of string maps.
     */
    @Headers({"url_name:user"})
    @GET("app/meet/meetPersonList.do")
    Observable<PageResult<MeetAttendPersonBean.ListDataBean>> seeAttendPerson(@Query("state")String state,@Query("meetingId")String meetingId,@Query("pageNum")int pageNum);
}
