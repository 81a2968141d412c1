/*
 * Models a response that extends Result with an errorType, one DataBean record, the fields hasNext
 * and pageNum, and a list of ListDataBean entries. Every member is a plain field with a matching
 * getter and setter and no logic, so whoever builds an instance fills it field by field. Nothing
 * here validates input or copies values. Fields that are never set keep Java defaults: null for
 * objects and Strings, false for hasNext and 0 for pageNum.
 */
package com.lk.zh.main.langkunzw.worknav.superiorfile.repository;

import com.lk.zh.main.langkunzw.httputils.result.Result;

import java.util.List;

public class SuperiorDetBean extends Result {
    private String errorType;
    private DataBean data;
    /**
     * The getter for this boolean is isHasNext(), the JavaBeans form for a boolean property named
     * hasNext, not getHasNext().
     */
    private boolean hasNext;
    private int pageNum;
    /**
     * getListData returns this same list reference, so a change a caller makes to the returned
     * list is seen by every other holder of this bean.
     */
    private List<ListDataBean> listData;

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

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public List<ListDataBean> getListData() {
        return listData;
    }

    public void setListData(List<ListDataBean> listData) {
        this.listData = listData;
    }

    /**
     * DataBean holds one record's sixteen String fields under their uppercase names, each with a
     * plain getter and setter. As a static nested class it needs no enclosing SuperiorDetBean and
     * can be created on its own.
     */
    public static class DataBean {
        private String DJID;
        private String CJSJ;
        private String WJTYPE;
        private String OPERATE;
        private String NGDW;
        private String WJBT;
        private String CJR;
        /**
         * EXAMINE and WJBT share their names with SuperiorListBean fields, which
         * SuperiorListAdapter uses as the row title and as the "Y" test for tv_state.
         */
        private String EXAMINE;
        private String STATE_STOP;
        private String WS_TIME;
        private String SUMMARY;
        private String CJRID;
        private String LWZH;
        private String ZT;
        private String LWDW;
        private String FWZH;

        public String getDJID() {
            return DJID;
        }

        public void setDJID(String DJID) {
            this.DJID = DJID;
        }

        public String getCJSJ() {
            return CJSJ;
        }

        public void setCJSJ(String CJSJ) {
            this.CJSJ = CJSJ;
        }

        public String getWJTYPE() {
            return WJTYPE;
        }

        public void setWJTYPE(String WJTYPE) {
            this.WJTYPE = WJTYPE;
        }

        public String getOPERATE() {
            return OPERATE;
        }

        public void setOPERATE(String OPERATE) {
            this.OPERATE = OPERATE;
        }

        public String getNGDW() {
            return NGDW;
        }

        public void setNGDW(String NGDW) {
            this.NGDW = NGDW;
        }

        public String getCJR() {
            return CJR;
        }

        public void setCJR(String CJR) {
            this.CJR = CJR;
        }

        public String getSTATE_STOP() {
            return STATE_STOP;
        }

        public void setSTATE_STOP(String STATE_STOP) {
            this.STATE_STOP = STATE_STOP;
        }

        public String getWJBT() {
            return WJBT;
        }

        public void setWJBT(String WJBT) {
            this.WJBT = WJBT;
        }

        public String getEXAMINE() {
            return EXAMINE;
        }

        public void setEXAMINE(String EXAMINE) {
            this.EXAMINE = EXAMINE;
        }

        public String getWS_TIME() {
            return WS_TIME;
        }

        public void setWS_TIME(String WS_TIME) {
            this.WS_TIME = WS_TIME;
        }

        public String getSUMMARY() {
            return SUMMARY;
        }

        public void setSUMMARY(String SUMMARY) {
            this.SUMMARY = SUMMARY;
        }

        public String getCJRID() {
            return CJRID;
        }

        public void setCJRID(String CJRID) {
            this.CJRID = CJRID;
        }

        public String getLWZH() {
            return LWZH;
        }

        public void setLWZH(String LWZH) {
            this.LWZH = LWZH;
        }

        public String getZT() {
            return ZT;
        }

        public void setZT(String ZT) {
            this.ZT = ZT;
        }

        public String getLWDW() {
            return LWDW;
        }

        public void setLWDW(String LWDW) {
            this.LWDW = LWDW;
        }

        public String getFWZH() {
            return FWZH;
        }

        public void setFWZH(String FWZH) {
            this.FWZH = FWZH;
        }
    }

    /**
     * ListDataBean holds seven String fields for each list entry. Its FLOW and NAME match the
     * fields SuperiorDetAdapter reads from LzBean, but that adapter is typed to LzBean and cannot
     * take these entries directly.
     */
    public static class ListDataBean {
        private String WS_TIME;
        private String EXAMINE;
        private String WID;
        private String PROCESS_STATUS;
        private String USER_ID;
        /**
         * FLOW is a String, so comparisons must use string values such as "0" rather than numbers.
         */
        private String FLOW;
        private String NAME;

        public String getWS_TIME() {
            return WS_TIME;
        }

        public void setWS_TIME(String WS_TIME) {
            this.WS_TIME = WS_TIME;
        }

        public String getEXAMINE() {
            return EXAMINE;
        }

        public void setEXAMINE(String EXAMINE) {
            this.EXAMINE = EXAMINE;
        }

        public String getWID() {
            return WID;
        }

        public void setWID(String WID) {
            this.WID = WID;
        }

        public String getPROCESS_STATUS() {
            return PROCESS_STATUS;
        }

        public void setPROCESS_STATUS(String PROCESS_STATUS) {
            this.PROCESS_STATUS = PROCESS_STATUS;
        }

        public String getUSER_ID() {
            return USER_ID;
        }

        public void setUSER_ID(String USER_ID) {
            this.USER_ID = USER_ID;
        }

        public String getFLOW() {
            return FLOW;
        }

        public void setFLOW(String FLOW) {
            this.FLOW = FLOW;
        }

        /**
         * Getters and setters do no trimming or conversion, so values come back exactly as stored,
         * including null.
         */
        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }
    }
}
