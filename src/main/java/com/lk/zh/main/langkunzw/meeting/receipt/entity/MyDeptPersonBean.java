/*
 * Result subtype for a list of people: listData carries ListDataBean rows, and DataBean has no
 * members. Each row mixes received fields (name, phones, organization, ids) with selection state
 * that the two adapters read and write. The select and sendMsg flags pick the check images,
 * isAttend or isShowReason decides whether a reason box appears, and reason receives the typed
 * text.
 */
package com.lk.zh.main.langkunzw.meeting.receipt.entity;

import com.lk.zh.main.langkunzw.httputils.result.Result;

import java.io.Serializable;
import java.util.ArrayList;

public class MyDeptPersonBean extends Result{

    private String errorType;
    private DataBean data;
    /**
     * Declared as ArrayList rather than List and stays null until set; the getter returns the
     * stored list itself.
     */
    private ArrayList<ListDataBean> listData;

    public String getErrorType() {
        return errorType;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public ArrayList<ListDataBean> getListData() {
        return listData;
    }

    public void setListData(ArrayList<ListDataBean> listData) {
        this.listData = listData;
    }

    public static class DataBean {

    }

    /**
     * Serializable so a row can be handed to APIs that need that type; every field is a String or
     * a boolean.
     */
    public static class ListDataBean implements Serializable {

        private String P_O;
        private String ORG_ID;
        private String ORG_NAME;
        private String P_PHONE;
        private String P_NAME;
        private String P_CELLPHONE;
        private String P_ID;
        /**
         * All four booleans default to false, so a fresh row starts unselected with no message
         * flag; its reason box is hidden in the not-attend list and shown in the attend list.
         */
        private boolean select;
        private boolean sendMsg;
        private boolean isShowReason;
        /**
         * Null until set or until a watcher writes typed text; an emptied box stores an empty
         * string.
         */
        private String reason;
        private boolean isAttend = false;

        public boolean getAttend() {
            return isAttend;
        }

        public void setAttend(boolean attend) {
            isAttend = attend;
        }

        public String getReason() {
            return reason;
        }

        /**
         * Called by the adapters' text watchers on every edit, so this holds the box's latest full
         * text.
         */
        public void setReason(String reason) {
            this.reason = reason;
        }

        public boolean getShowReason() {
            return isShowReason;
        }

        public void setShowReason(boolean showReason) {
            isShowReason = showReason;
        }

        public boolean getSendMsg() {
            return sendMsg;
        }

        public void setSendMsg(boolean sendMsg) {
            this.sendMsg = sendMsg;
        }

        public boolean getSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getP_O() {
            return P_O;
        }

        public void setP_O(String P_O) {
            this.P_O = P_O;
        }

        public String getORG_ID() {
            return ORG_ID;
        }

        public void setORG_ID(String ORG_ID) {
            this.ORG_ID = ORG_ID;
        }

        public String getORG_NAME() {
            return ORG_NAME;
        }

        public void setORG_NAME(String ORG_NAME) {
            this.ORG_NAME = ORG_NAME;
        }

        public String getP_PHONE() {
            return P_PHONE;
        }

        public void setP_PHONE(String P_PHONE) {
            this.P_PHONE = P_PHONE;
        }

        public String getP_NAME() {
            return P_NAME;
        }

        public void setP_NAME(String P_NAME) {
            this.P_NAME = P_NAME;
        }

        public String getP_CELLPHONE() {
            return P_CELLPHONE;
        }

        public void setP_CELLPHONE(String P_CELLPHONE) {
            this.P_CELLPHONE = P_CELLPHONE;
        }

        public String getP_ID() {
            return P_ID;
        }

        public void setP_ID(String P_ID) {
            this.P_ID = P_ID;
        }


    }
}
