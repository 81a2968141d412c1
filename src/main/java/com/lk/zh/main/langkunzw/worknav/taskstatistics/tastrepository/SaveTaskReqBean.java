/*
 * Holds the fields of a task to be saved as seventeen String properties, each with a plain getter
 * and setter and no checks. Every field starts as null and takes whatever value is set, including
 * null or an empty string.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.tastrepository;

import java.io.Serializable;

/**
 * Every field is a String, so Java serialization needs no extra code for this class.
 */
public class SaveTaskReqBean implements Serializable {

    /**
     * id is kept apart from taskId, parentId and beLongTaskId. The class links none of them, so
     * each must be set on its own.
     */
    private String id;
    private String name;
    private String parentId;
    private String rootTaskType;
    private String taskId;
    /**
     * doneTime is a String, so no date format is enforced here; whatever text the caller formats
     * is stored unchanged.
     */
    private String doneTime;
    private String requirement;
    private String standard;
    private String remindType;
    /**
     * respLeadership and respLeadershipName are independent fields. Setting one leaves the other
     * as it was, so callers must keep them in step.
     */
    private String respLeadership;
    private String respLeadershipName;
    private String inchargeOfLeadership;
    private String respDept;
    private String respChildDept;
    private String reportType;
    /**
     * reportCycleInterval is stored as text, not a number, so no range or parse check happens
     * here.
     */
    private String reportCycleInterval;
    private String beLongTaskId;

    public String getBeLongTaskId() {
        return beLongTaskId;
    }

    public void setBeLongTaskId(String beLongTaskId) {
        this.beLongTaskId = beLongTaskId;
    }

    public String getDoneTime() {
        return doneTime;
    }

    public void setDoneTime(String doneTime) {
        this.doneTime = doneTime;
    }

    public String getInchargeOfLeadership() {
        return inchargeOfLeadership;
    }

    public void setInchargeOfLeadership(String inchargeOfLeadership) {
        this.inchargeOfLeadership = inchargeOfLeadership;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getRemindType() {
        return remindType;
    }

    public void setRemindType(String remindType) {
        this.remindType = remindType;
    }

    public String getReportCycleInterval() {
        return reportCycleInterval;
    }

    public void setReportCycleInterval(String reportCycleInterval) {
        this.reportCycleInterval = reportCycleInterval;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public String getRequirement() {
        return requirement;
    }

    public void setRequirement(String requirement) {
        this.requirement = requirement;
    }

    public String getRespChildDept() {
        return respChildDept;
    }

    public void setRespChildDept(String respChildDept) {
        this.respChildDept = respChildDept;
    }

    public String getRespDept() {
        return respDept;
    }

    public void setRespDept(String respDept) {
        this.respDept = respDept;
    }

    public String getRespLeadership() {
        return respLeadership;
    }

    public void setRespLeadership(String respLeadership) {
        this.respLeadership = respLeadership;
    }

    public String getRespLeadershipName() {
        return respLeadershipName;
    }

    public void setRespLeadershipName(String respLeadershipName) {
        this.respLeadershipName = respLeadershipName;
    }

    public String getRootTaskType() {
        return rootTaskType;
    }

    public void setRootTaskType(String rootTaskType) {
        this.rootTaskType = rootTaskType;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
