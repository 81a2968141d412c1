/*
 * Links a task-report screen to TaskReportRepository. Each request method hands one of four
 * MutableLiveData fields to the repository, which fills it later. The screen observes that same
 * object, either through a getter or through the reference a method returns. Adding a report first
 * turns the picked media into multipart file parts, then sends them along with the text fields.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.taskreport.viewmodel;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.lk.zh.main.langkunzw.httputils.base.BaseViewModel;
import com.lk.zh.main.langkunzw.httputils.result.MapResult;
import com.lk.zh.main.langkunzw.httputils.result.PageResult;
import com.lk.zh.main.langkunzw.httputils.result.Result;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.taskreport.repository.TaskReportDetListBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.taskreport.repository.TaskReportListBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.taskreport.repository.TaskReportRepository;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class TaskReportViewModel extends BaseViewModel {

    /**
     * Each LiveData is created once per ViewModel and reused for every call. A new request
     * replaces the previous value, and observers registered earlier also receive it.
     */
    private MutableLiveData<PageResult<TaskReportListBean>> resultMutableLd = new MutableLiveData<>();
    private MutableLiveData<MapResult<Map<String,String>>> reportDetLd = new MutableLiveData<>();
    private MutableLiveData<PageResult<TaskReportDetListBean>> reportDetListLd = new MutableLiveData<>();
    /**
     * addReportLd has no getter, so callers reach it only through the value addTaskReport returns.
     */
    private MutableLiveData<Result> addReportLd = new MutableLiveData<>();
    private TaskReportRepository taskRepository = TaskReportRepository.getInstance();

    public TaskReportViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<MapResult<Map<String,String>>> getReportDetLd() {
        return reportDetLd;
    }

    public MutableLiveData<PageResult<TaskReportListBean>> getResultMutableLd() {
        return resultMutableLd;
    }
    public MutableLiveData<PageResult<TaskReportDetListBean>> getReportDetListLd() {
        return reportDetListLd;
    }
    public void getReportList(String id, int pageNum) {
        taskRepository.getReportList(resultMutableLd,id, pageNum);
    }
    /**
     * Starts the detail request and returns reportDetLd itself, the same object getReportDetLd
     * gives, so observing either one sees the result.
     */
    public MutableLiveData<MapResult<Map<String,String>>> getReporDetail(String id){
        taskRepository.getTaskReportDetail(reportDetLd,id);
        return  reportDetLd;
    }
    public void getReporDetailList(String id, int pageNum){
        taskRepository.getTaskReportDetailList(reportDetListLd, id, pageNum);
    }

    public LiveData<Result> addTaskReport(String content, String coordinateProblem,
                                          String name, String progress,
                                      String taskPlanId,
                                      List<LocalMedia> mediaList){
        // The media list is converted before the repository call, so the file checks run on the
        // calling thread and only files that exist reach the request.
        taskRepository.addTaskReport(content, coordinateProblem, name, progress, taskPlanId, filesToMultipartBodyParts(mediaList),addReportLd);
        return  addReportLd;
    }

    /**
     * Builds one part per usable media item, all under the form field name files, each with the
     * file's own name. mediaList must not be null. Items with a blank compress path, or whose file
     * no longer exists, are skipped. For example, three items with one blank path and one deleted
     * file yield one part, and a list where every item is skipped yields an empty list.
     */
    private List<MultipartBody.Part> filesToMultipartBodyParts(List<LocalMedia> mediaList) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (int i=0 ; i<mediaList.size() ; i++) {
            LocalMedia media = mediaList.get(i);
            // Only the compressed copy's path is read; a blank or whitespace-only path skips the
            // item.
            if(StringUtils.isTrimEmpty(media.getCompressPath())){continue;}
            File file = new File(media.getCompressPath());
            if(file.exists()){
                // The content type is fixed to image/jpeg for every file, whatever its extension.
                RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
                //表单类型
                MultipartBody.Part part = MultipartBody.Part.createFormData("files", file.getName(), requestBody);
                parts.add(part);
            }
        }
        return parts;
    }


}
