/*
 * A flat row of the plan list with its id, name, type code and two time stamps, all held as
 * strings exactly as received.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.taskdevelop.taskdeveloprepository;

/**
 * A row of yearTaskListPage: {id,name,type,updateTime,createTime}; type "5" = annual.
 */
public class TaskDevelopListBean {

    private String id;
    private String name;
    /**
     * Held as a string code, so checks use equals("5") rather than a number.
     */
    private String type;
    /**
     * Times stay unparsed text; sorting or comparing them needs parsing first.
     */
    private String updateTime;
    private String createTime;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
