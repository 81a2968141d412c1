/*
 * Holds two LiveData objects, one for the task-development list and one for its detail, and
 * forwards request parameters to the shared TaskDevelopRepository, which fills them. Views observe
 * the getters and call getDevelopList or getTaskDevelopDet. Each response replaces the previous
 * value, so a later page overwrites an earlier one instead of being appended.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.taskdevelop.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.lk.zh.main.langkunzw.httputils.base.BaseViewModel;
import com.lk.zh.main.langkunzw.httputils.result.PageResult;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.taskdevelop.taskdeveloprepository.TaskDevelopDetBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.taskdevelop.taskdeveloprepository.TaskDevelopListBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.taskdevelop.taskdeveloprepository.TaskDevelopRepository;

public class TaskDevelopViewModel extends BaseViewModel {

    /**
     * Created once per ViewModel and passed to the repository on every call, so every list
     * response, whatever its pageNum, lands in this same holder.
     */
    private MutableLiveData<PageResult<TaskDevelopListBean>> taskDevelopLd = new MutableLiveData<>();
    private MutableLiveData<TaskDevelopDetBean> taskDevelopDetLd = new MutableLiveData<>();

    public MutableLiveData<PageResult<TaskDevelopListBean>> getTaskDevelopLd() {
        return taskDevelopLd;
    }

    public MutableLiveData<TaskDevelopDetBean> getTaskDevelopDetLd() {
        return taskDevelopDetLd;
    }

    public void getDevelopList(String deptId, String endTime, String startTime, String taskName,
                               String taskType, int pageNum) {
        // Arguments are passed in taskDevelop's own order, with endTime before startTime.
        model.taskDevelop(taskDevelopLd, deptId, endTime, startTime, taskName, taskType, pageNum);
    }
    public void getTaskDevelopDet(String respDept, String respPeopleId, String taskPlanId, int pageNum){
        model.taskDevelopDet(taskDevelopDetLd, respDept, respPeopleId, taskPlanId, pageNum);
    }

    /**
     * Assigned in the constructor; both request methods above need it set before they are called.
     */
    private TaskDevelopRepository model;

    public TaskDevelopViewModel(@NonNull Application application) {
        super(application);
        model = TaskDevelopRepository.getInstance();
    }
}
