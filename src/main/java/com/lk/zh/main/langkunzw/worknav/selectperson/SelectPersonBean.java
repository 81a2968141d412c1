package com.lk.zh.main.langkunzw.worknav.selectperson;

import java.io.Serializable;

/**
 * One person picked in SelectPersonActivity. It travels as the "userMsg" extra (an ArrayList of
 * these), both as the preselection sent in and as the result sent back.
 */
public class SelectPersonBean implements Serializable {
    private String userId;
    private String userName;
    private String deptId;
    private String deptName;
    /** Whether the person is also told by SMS. */
    private boolean sendMsg;
    /** Whether the caller lets the user toggle this person. */
    private boolean enbaleSelect;

    public SelectPersonBean() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public boolean isSendMsg() {
        return sendMsg;
    }

    public void setSendMsg(boolean sendMsg) {
        this.sendMsg = sendMsg;
    }

    public boolean getEnbaleSelect() {
        return enbaleSelect;
    }

    public void setEnbaleSelect(boolean enbaleSelect) {
        this.enbaleSelect = enbaleSelect;
    }
}
