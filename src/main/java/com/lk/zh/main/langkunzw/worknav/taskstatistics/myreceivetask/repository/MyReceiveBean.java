/*
 * Holds one received plan row as five flat string fields, with no nesting.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.myreceivetask.repository;

/**
 * A row of processedTask/{processedType}: a task plan received, {id,name,status,taskType,updateTime};
 * status "3" = processed, taskType "5" = annual.
 */
public class MyReceiveBean {

    private String id;
    private String name;
    /**
     * Status and type are kept as strings, so checks against the codes in the class comment must
     * compare strings, for example "3".equals(status), not numbers.
     */
    private String status;
    private String taskType;
    /**
     * Kept as the string that was sent; it is not parsed into a date here.
     */
    private String updateTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
