/*
 * Holds one chosen recipient's user and department fields with an SMS flag that can change after
 * construction.
 */
package com.lk.zh.main.langkunzw.worknav.filedown.repository;

/**
 * A person chosen to receive a distributed file, with whether an SMS goes to them too.
 */
public class UpdatePersonBean {

    private String user_id;
    private String user_name;
    private String dep_id;
    private String dep_name;
    private boolean sendMsg;

    /**
     * Arguments go user id, user name, department id, department name, then the SMS flag; the four
     * identity fields can't be changed afterwards.
     */
    public UpdatePersonBean(String user_id, String user_name, String dep_id, String dep_name, boolean sendMsg) {
        this.user_id = user_id;
        this.user_name = user_name;
        this.dep_id = dep_id;
        this.dep_name = dep_name;
        this.sendMsg = sendMsg;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getDep_id() {
        return dep_id;
    }

    public boolean isSendMsg() {
        return sendMsg;
    }

    public void setSendMsg(boolean sendMsg) {
        this.sendMsg = sendMsg;
    }
}
