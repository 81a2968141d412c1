/*
 * Declares a Retrofit service for creating, splitting, assigning, reporting on and deleting tasks
 * and plans. Each method is a call whose result arrives through an RxJava Observable, typed as the
 * bean or result wrapper the caller expects. Every method carries the header
 * "url_name:integrated". @Path arguments fill the braces in the URL, and @Query arguments are
 * appended to it. The JSON POSTs pass a prebuilt RequestBody. addReport sends images as a
 * multipart list, and addReportNoPic posts to the same endpoint without parts.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics;

import com.lk.zh.main.langkunzw.httputils.result.DataResult;
import com.lk.zh.main.langkunzw.httputils.result.MapResult;
import com.lk.zh.main.langkunzw.httputils.result.PageResult;
import com.lk.zh.main.langkunzw.httputils.result.Result;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.cadresduties.CadresDeatailBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.mylaunchtask.mylaunchrepository.MyLaunchListBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.mylaunchtask.mylaunchrepository.MyLaunchReportListBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.mylaunchtask.mylaunchrepository.ReportDetailReqBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.mylaunchtask.mylaunchrepository.RootTaskDetailBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.myreceivetask.repository.MyReceiveBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.myreceivetask.repository.MyReceiveDownListBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.myreceivetask.repository.MyReceiveEditBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.myreceivetask.repository.MyReceiveHasDetailBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.myreceivetask.repository.MyReceiveSplitBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.newtask.repository.YearTaskListBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.newtask.repository.YearTaskSplitBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.taskdevelop.taskdeveloprepository.TaskDevelopDetBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.taskdevelop.taskdeveloprepository.TaskDevelopListBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.taskreport.repository.TaskReportDetListBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.taskreport.repository.TaskReportListBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.tastrepository.RespLeaderBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.tastrepository.RespPersonBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.tastrepository.ResponsibleUnitBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.tastrepository.TaskDirectBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.tastrepository.TaskDownListBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.tastrepository.UserDeptBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface TaskApi {
    /**
     * 获取我下达的任务列表
     *
     * @param taskType 0.年度任务 1.重点任务 2.专项任务
     * @return
     */
    @Headers("url_name:integrated")
    @GET("api/task/operate/mySendTaskList")
    Observable<MyLaunchListBean> getMyTaskList(@Query("name") String users, @Query("type") String taskType);

    /**
     * 我收到的新任务
     *
     * @return
     */
    @Headers("url_name:integrated")
    @GET("api/task/operate/assignTasklist")
    Observable<YearTaskListBean> getYearTaskList();


    /**
     * 获取我回复情况列表，
     *
     * @param type  0.我收到的，1，已处理的，2，待办理的
     * @param page
     * @param queryStr
     * @return
     */
    @Headers("url_name:integrated")
    @GET("api/task/operate/processedTask/{processedType}")
    Observable<PageResult<MyReceiveBean>> getMyReceiveList(@Path("processedType") String type, @Query("pageNum") int page,
                                                           @Query("name") String queryStr);

    /**
     * 获取任务方向概况
     *
     * @return
     */
    @Headers("url_name:integrated")
    @GET("api/task/operate/taskRequirement/{taskId}")
    Observable<TaskDirectBean> getTaskDirect(@Path("taskId") String taskId);


    /**
     * 保存任务方向的编辑
     *
     * @param body
     * @return
     */
    @Headers({"url_name:integrated", "Content-Type: application/json"})
    @POST("api/task/operate/addTaskRequirement")
    Observable<DataResult<String, String>> saveTaskReq(@Body RequestBody body);

    /**
     * 保存任务方向的编辑并下达
     *
     * @param body
     * @return
     */
    @Headers({"url_name:integrated", "Content-Type: application/json"})
    @POST("api/task/operate/addAndSubmitTaskRequirement")
    Observable<Result> saveDirectTaskReq(@Body RequestBody body);

    /**
     * 根据id任务详情
     *
     * @param id 任务id
     *           beLongTaskId 所属任务id
     * @param type
     * @return
     */
    @Headers("url_name:integrated")
    @GET("api/task/operate/myTaskDetail/{taskOrPlan}/{id}")
    Observable<RootTaskDetailBean> getMyTaskDetail(@Path("id") String id,
                                                   @Path("taskOrPlan") String type, @Query("beLongTaskId") String beLongTaskId,
                                                   @Query("beLongTaskOrPlan") String beLongTaskOrPlan);

    /**
     * 根据id计划（任务）详情
     *
     * @return
     */
    @Headers("url_name:integrated")
    @GET("api/plan/myTaskPlanDetail/{id}")
    Observable<MyReceiveHasDetailBean> myReceiveHasDetail(@Path("id") String id);

    /**
     * 获得牵头部门重点工作计划
     *
     * @return
     */
    @Headers("url_name:integrated")
    @GET("api/task/operate/respLeader/{taskType}")
    Observable<RespLeaderBean> getRespLeader(@Path("taskType") String type);

    /**
     * 获取内设ID
     *
     * @return
     */
    @Headers("url_name:integrated")
    @GET("api/task/operate/deptType/{companyId}/depts")
    Observable<ResponsibleUnitBean> getDeptList(@Path("companyId") String pid);


    /**
     * 获取责任部门信息
     *
     * @return
     */
    @Headers("url_name:integrated")
    @GET("api/task/operate/respDept/{deptId}/children")
    Observable<ResponsibleUnitBean> getThirdDeptList(@Path("deptId") String deptId);

    /**
     * 获取PMIS用户角色
     *
     * @return
     */
    @Headers("url_name:integrated")
    @GET("api/task/operate/userRoles")
    Observable<MapResult<String>> getUserRole();

    /**
     * 获取二级部门
     *
     * @return
     */
    @Headers("url_name:integrated")
    @GET("api/task/operate/deptTypes")
    Observable<ResponsibleUnitBean> getDeptType();

    /**
     * 获取用户部门和任务类型
     *
     * @return
     */
    @Headers("url_name:integrated")
    @GET("api/task/operate/deptsAndTaskTypes")
    Observable<UserDeptBean> getUserDept();

    /**
     * 获取责任人
     *
     * @param deptId
     * @return
     */
    @Headers("url_name:integrated")
    @GET("api/task/operate/respPeople/{deptId}")
    Observable<RespPersonBean> getResPersonList(@Path("deptId") String deptId);


    /**
     * 获取我下达的任务详情-计划（填报信息）
     *
     * @param pageIndex
     * @return
     */
    @Headers("url_name:integrated")
    @GET("api/task/operate/myTaskDetail/{id}/reportList")
    Observable<PageResult<MyLaunchReportListBean>> getMyTaskDetailReport(@Path("id") String id, @Query("pageNum") int pageIndex);

    /**
     * 重点和专项的绩效明细
     *
     * @param pageNum
     * @param userId 责任人id
     * @param deptId 责任部门ID
     * @return
     */
    @Headers("url_name:integrated")
    @GET("api/task/performanceTaskPlanList")
    Observable<CadresDeatailBean> getCadreDetail(@Query("pageNum") int pageNum, @Query("userId") String userId, @Query("deptId") String deptId);

    /**
     * 获取任务拆分列表数据
     *
     * @param id
     * @return
     */
    @Headers("url_name:integrated")
    @GET("api/task/operate/decomposeTree/{taskId}")
    Observable<YearTaskSplitBean> taskSplitList(@Path("taskId") String id);


    /**
     * 任务下达
     * childIds 根任务上接收任务的用户ID的项级和第二级id
     *
     * @param jsonBody
     * @return
     */
    @Headers({"url_name:integrated", "Content-Type: application/json"})
    @POST("api/task/operate/addDecomposedTask")
    Observable<DataResult<String, String>> updateTask(@Body RequestBody jsonBody);

    /**
     * 批量提交
     *
     * @param id
     * @return
     */
    @Headers("url_name:integrated")
    @POST("api/task/operate/submitBatchTaskRequirement/{rootTaskId}")
    Observable<DataResult<String, String>> updateBatchTask(@Path("rootTaskId") String id);


    /**
     * 增加任务计划
     *
     * @param body
     * @return
     */
    @Headers("url_name:integrated")
    @POST("api/plan/addAndSubmitPlanRequirement")
    Observable<Result> addPlanRequirement(@Body RequestBody body);

    /**
     * 获取任务下达列表
     *
     * @param id
     * @return
     */
    @Headers("url_name:integrated")
    @GET("api/task/operate/distributeList/{taskId}")
    Observable<TaskDownListBean> getDownTaskList(@Path("taskId") String id, @Query("childIds") String childIds);

    /**
     * 获取指派给我的计划 的拆解列表
     *
     * @return
     */
    @Headers("url_name:integrated")
    @GET("api/plan/assignPlanlist/{id}")
    Observable<MyReceiveDownListBean> myReceiveSaveList(@Path("id") String id);


    /**
     * 获得已拆分的列表
     *
     * @return
     */
    @Headers("url_name:integrated")
    @GET("api/plan/hasDecomposeList/{id}")
    Observable<MyReceiveSplitBean> myReceiveSplitList(@Path("id") String id);

    /**
     * 获取编辑页面的数据
     *
     * @return
     */
    @Headers("url_name:integrated")
    @GET("api/plan/planRequirement/{id}")
    Observable<MyReceiveEditBean> myReceiveEdit(@Path("id") String id);

    /**
     * 保存拆分(单个保存)
     *
     * @return
     */
    @Headers("url_name:integrated")
    @POST("api/plan/addDecomposedPlan")
    Observable<Result> myReceiveSave(@Body RequestBody jsonBody);


    /**
     * 填报保存(单个保存 直接上报用上面一个)
     *
     * @param body
     * @return
     */
    @Headers("url_name:integrated")
    @POST("api/plan/addPlanRequirement")
    Observable<Result> savePlanRequirement(@Body RequestBody body);


    /**
     * 批量填报保存
     *
     * @return
     */
    @Headers("url_name:integrated")
    @POST("api/plan/batchSavePlanRequirement")
    Observable<Result> savePlanReq(@Query("planIds") String id);

    /**
     * 领取任务
     *
     * @return
     */
    @Headers("url_name:integrated")
    @POST("api/task/operate/acceptTask/{id}")
    Observable<Result> ClaimTask(@Path("id") String id);


    /**
     * 获取我的任务上报详情
     *
     * @return
     */
    @Headers("url_name:integrated")
    @GET("api/task/operate/myTaskPlanReportDetail/{id}")
    Observable<MapResult<Map<String, String>>> TaskReportDetail(@Path("id") String id);

    /**
     * 获取我的任务上报详情列表
     *
     * @return
     */
    @Headers("url_name:integrated")
    @GET("api/task/operate/myReportList/{id}")
    Observable<PageResult<TaskReportDetListBean>> TaskReportDetailList(@Path("id") String id, @Query("pageNum") int pageNum);


    /**
     * 获取我的任务列表
     *
     * @param pageNum
     * @return
     */
    @Headers("url_name:integrated")
    @GET("api/task/operate/myTaskPlanReportList")
    Observable<PageResult<TaskReportListBean>> TaskReportList(@Query("name") String taskName, @Query("pageNum") int pageNum);


    /**
     * 删除计划
     *
     * @return
     */
    @Headers("url_name:integrated")
    @POST("api/plan/deletePlan/{id}")
    Observable<Result> deletePlan(@Path("id") String id);


    /**
     * 删除任务
     *
     * @return
     */
    @Headers("url_name:integrated")
    @POST("api/task/operate/deleteTaskAndChildren/{taskId}")
    Observable<Result> deleteTask(@Path("taskId") String id);

    /**
     * 添加任务动态
     *
     * @param content           内容
     * @param coordinateProblem 协调问题
     * @param progress          进展
     * @return
     */
    @Headers("url_name:integrated")
    @Multipart
    @POST("api/task/operate/addMyReport")
    Observable<Result> addReport(@Query("content") String content, @Query("coordinateProblem") String coordinateProblem,
                                 @Query("name") String name, @Query("progress") String progress,
                                 @Query("taskPlanId") String taskPlanId, @Part List<MultipartBody.Part> parts);

    /**
     * 添加任务动态无图片
     *
     * @param content           内容
     * @param coordinateProblem 协调问题
     * @param progress          进展
     * @return
     */
    @Headers("url_name:integrated")
    @POST("api/task/operate/addMyReport")
    Observable<Result> addReportNoPic(@Query("content") String content, @Query("coordinateProblem") String coordinateProblem,
                                      @Query("name") String name, @Query("progress") String progress,
                                      @Query("taskPlanId") String taskPlanId);

    /**
     * 添任务画像(重点工作详情-计划)页面列表
     *
     * @return
     */
    @Headers("url_name:integrated")
    @GET("api/task/operate/myTaskDetailRequirement/{planId}")
    Observable<ReportDetailReqBean> getMyTaskReqDetail(@Path("planId") String planId);


    /**
     * 获取年度任务动态提交列表
     *
     * @param deptId
     * @param endTime
     * @param startTime
     * @param taskName
     * @param taskType
     * @param pageNum
     * @return
     */
    @Headers("url_name:integrated")
    @GET("api/task/yearTaskListPage")
    Observable<PageResult<TaskDevelopListBean>> getTaskDevelopList(@Query("deptId") String deptId, @Query("endTime") String endTime, @Query("startTime") String startTime,
                                                                   @Query("taskName") String taskName, @Query("taskType") String taskType, @Query("pageNum") int pageNum);


    /**
     * 年度任务动态提交详情
     *
     * @param respDept
     * @return
     */
    @Headers("url_name:integrated")
    @GET("api/task/yearTaskReportList")
    Observable<TaskDevelopDetBean> getTaskDevelopdet(@Query("respDept") String respDept, @Query("respPeopleId") String respPeopleId, @Query("taskPlanId") String taskId,
                                                     @Query("pageNum") int pageNum);


}
