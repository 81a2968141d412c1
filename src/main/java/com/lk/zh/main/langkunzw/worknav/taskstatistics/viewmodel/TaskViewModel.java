/*
 * A view model that sends task-statistics requests to one shared TaskRepository and exposes the
 * answers as LiveData. Each request method passes one of its MutableLiveData fields to the
 * repository along with the request arguments, and callers read the answer by observing that same
 * holder. Methods that return a holder let the caller observe it right away. Void methods need the
 * caller to observe the matching getter's holder, ideally before sending the request. Each holder
 * is created once per view model and reused, so repeated requests of one kind all go through the
 * same object.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.lk.zh.main.langkunzw.httputils.base.BaseViewModel;
import com.lk.zh.main.langkunzw.httputils.result.DataResult;
import com.lk.zh.main.langkunzw.httputils.result.MapResult;
import com.lk.zh.main.langkunzw.httputils.result.Result;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.cadresduties.CadresDeatailBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.newtask.repository.YearTaskListBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.newtask.repository.YearTaskSplitBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.tastrepository.RespLeaderBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.tastrepository.RespPersonBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.tastrepository.ResponsibleUnitBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.tastrepository.TaskDirectBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.tastrepository.TaskDownListBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.tastrepository.TaskRepository;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.tastrepository.UserDeptBean;

import okhttp3.RequestBody;

/**
 * One holder per request kind keeps the answers for different screens or lists from overwriting
 * each other.
 */
public class TaskViewModel extends BaseViewModel {

    /**
     * These holders are final in practice: they are never reassigned, so an observer attached once
     * keeps receiving every later answer of that kind.
     */
    private MutableLiveData<MapResult<String>> userRoleLd = new MutableLiveData<>();
    private MutableLiveData<UserDeptBean> userDeptLd = new MutableLiveData<>();
    private MutableLiveData<DataResult<String,String>> updateTaskLd = new MutableLiveData<>();
    private MutableLiveData<TaskDownListBean> taskDownListLd = new MutableLiveData<>();
    private MutableLiveData<TaskDirectBean> taskDirectLd = new MutableLiveData<>();
    private MutableLiveData<ResponsibleUnitBean> resUnitLd = new MutableLiveData<>();
    /**
     * The unit, department and third-level department lists share a type but get separate holders.
     * This keeps a department answer from replacing the unit list an observer is showing.
     */
    private MutableLiveData<ResponsibleUnitBean> resDeptLd = new MutableLiveData<>();
    private MutableLiveData<ResponsibleUnitBean> resThirdDeptLd = new MutableLiveData<>();
    private MutableLiveData<RespLeaderBean> respLeaderLd = new MutableLiveData<>();
    private MutableLiveData<RespPersonBean> respPersonLd = new MutableLiveData<>();
    private MutableLiveData<DataResult<String,String>> saveTaskLd = new MutableLiveData<>();
    private MutableLiveData<Result> saveDirectTaskLd = new MutableLiveData<>();
    private MutableLiveData<DataResult<String,String>> updateBatchTaskLd = new MutableLiveData<>();
    private MutableLiveData<CadresDeatailBean> cadresDetailLd = new MutableLiveData<>();
    private MutableLiveData<YearTaskListBean> yearTaskListLd = new MutableLiveData<>();
    private MutableLiveData<Result> deleteTaskLd = new MutableLiveData<>();
    private MutableLiveData<YearTaskSplitBean> yearSplitListLd = new MutableLiveData<>();

    private TaskRepository taskRepository;

    public TaskViewModel(@NonNull Application application) {
        super(application);
        // getInstance is called here, so every TaskViewModel works through the repository instance
        // that call yields.
        taskRepository = TaskRepository.getInstance();
    }

    /**
     * Getters with a Ld suffix only return a holder and send no request. They pair with the void
     * request methods below.
     */
    public MutableLiveData<Result> getDeleteTaskLd() {
        return deleteTaskLd;
    }

    public MutableLiveData<YearTaskListBean> getYearTaskListLd() {
        return yearTaskListLd;
    }

    public MutableLiveData<YearTaskSplitBean> getYearSplitListLd() {
        return yearSplitListLd;
    }

    public MutableLiveData<DataResult<String,String>> getUpdateTaskLd() {
        return updateTaskLd;
    }

    public MutableLiveData<CadresDeatailBean> getCadresDetailLd() {
        return cadresDetailLd;
    }

    public MutableLiveData<TaskDownListBean> getTaskDownListLd() {
        return taskDownListLd;
    }

    /**
     * Each call sends a new request but returns the same holder. A caller that observes the result
     * on every call adds one more observer to the same holder each time.
     */
    public MutableLiveData<MapResult<String>> getUserRole() {
        taskRepository.getUserRole(userRoleLd);
        return userRoleLd;
    }

    public MutableLiveData<UserDeptBean> getUserDept() {
        taskRepository.getUserDept(userDeptLd);
        return userDeptLd;
    }

    /**
     * Returns nothing; the answer arrives through the holder from getUpdateTaskLd.
     */
    public void updateTaskLd(RequestBody body) {
        taskRepository.updateTask(updateTaskLd,body);
    }

    /**
     * taskId and childIds go to the repository unchanged. The list is read through
     * getTaskDownListLd.
     */
    public void getTaskDownList(String taskId, String childIds) {
        taskRepository.getDownTaskList(taskDownListLd,taskId,childIds);
    }

    public MutableLiveData<TaskDirectBean> getTaskDirect(String taskId) {
        taskRepository.getTaskDirect(taskDirectLd,taskId);
        return taskDirectLd;
    }

    public MutableLiveData<ResponsibleUnitBean> getResUnitList() {
        taskRepository.getResUnitList(resUnitLd);
        return resUnitLd;
    }

    /**
     * companyId selects whose departments are fetched. A new companyId replaces the previous list
     * in the same holder.
     */
    public MutableLiveData<ResponsibleUnitBean> getDeptList(String companyId) {
        taskRepository.getDeptList(resDeptLd,companyId);
        return resDeptLd;
    }

    public MutableLiveData<ResponsibleUnitBean> getThirdDeptList(String deptId) {
        taskRepository.getThirdDeptList(resThirdDeptLd, deptId);
        return resThirdDeptLd;
    }

    public MutableLiveData<RespLeaderBean> getRespLeader() {
        taskRepository.getRespLeader(respLeaderLd);
        return respLeaderLd;
    }

    /**
     * Creating a task and updating one use different holders, so a save answer is never mistaken
     * for an update answer.
     */
    public MutableLiveData<DataResult<String, String>> saveTaskReq(RequestBody reqBody) {
        taskRepository.saveTaskReq(saveTaskLd, reqBody);
        return saveTaskLd;
    }

    /**
     * The direct save only carries a plain Result, unlike saveTaskReq, which carries a DataResult.
     */
    public MutableLiveData<Result> saveDirectTaskReq(RequestBody reqBody) {
        taskRepository.saveDirectTaskReq(saveDirectTaskLd, reqBody);
        return saveDirectTaskLd;
    }

    public MutableLiveData<RespPersonBean> getResPersonList(String deptId) {
        taskRepository.getResPersonList(respPersonLd,deptId);
        return respPersonLd;
    }

    /**
     * Only the taskId is sent here; no request body is involved.
     */
    public MutableLiveData<DataResult<String, String>> updateBatchTask(String taskId) {
        taskRepository.updateBatchTask(updateBatchTaskLd, taskId);
        return updateBatchTaskLd;
    }

    /**
     * Every page number posts into the same cadresDetailLd, so an observer sees one page at a
     * time.
     */
    public void getCadreDetail(int pageNum,String userId,String deptId){
        taskRepository.getCadreDetail(cadresDetailLd,pageNum,userId,deptId);
    }

    public void getYearTaskList() {
        taskRepository.getYearTaskList(yearTaskListLd);
    }

    /**
     * Split rows for taskId are read through getYearSplitListLd.
     */
    public void getTaskSplitList(String taskId) {
        taskRepository.getTaskSplitList(yearSplitListLd,taskId);
    }

    /**
     * The outcome is read through getDeleteTaskLd, which should be observed before this call.
     */
    public void deleteTask(String taskId) {
        taskRepository.deleteTask(deleteTaskLd,taskId);
    }
}
