/*
 * Carries one page of report rows together with a header that describes the plan and its reporter.
 * The rows and paging come from PageResult, and the header fields are flat strings on the same
 * object.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.taskdevelop.taskdeveloprepository;

import com.lk.zh.main.langkunzw.httputils.result.PageResult;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.mylaunchtask.mylaunchrepository.MyLaunchReportListBean;

/**
 * Answer of yearTaskReportList: one page of a plan's reports with its header,
 * {reportName,reportProgress,userName,deptName,position,hasNext,listData:[report]}.
 */
public class TaskDevelopDetBean extends PageResult<TaskDevelopDetBean.ListDataBean> {

    private String reportName;
    /**
     * Kept as a string, as the answer sends it, so any arithmetic on the progress needs parsing
     * first.
     */
    private String reportProgress;
    private String userName;
    private String deptName;
    /**
     * position is a text field of the header, not an index into the rows.
     */
    private String position;

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public String getReportProgress() {
        return reportProgress;
    }

    public void setReportProgress(String reportProgress) {
        this.reportProgress = reportProgress;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * A report row, the same item as {@link MyLaunchReportListBean}.
     */
    public static class ListDataBean extends MyLaunchReportListBean {
    }
}
