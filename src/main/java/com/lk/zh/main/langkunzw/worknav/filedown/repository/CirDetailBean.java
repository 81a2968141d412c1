/*
 * Holds the response of the detail request made by FileDownRepository.getDetail: one DataBean with
 * the document's own fields, plus a listData list of per-person circulation records, alongside
 * errorType, hasNext and pageNum. The nested beans are plain holders whose field names mirror the
 * keys listed in their javadoc blocks. Nothing here checks or defaults values, so any key absent
 * from the response stays null, or false or 0 for the primitives. CirDetailAdapter consumes the
 * ListDataBean entries row by row, reading NAME, FLOW, EXAMINE and WS_TIME.
 */
package com.lk.zh.main.langkunzw.worknav.filedown.repository;

import com.lk.zh.main.langkunzw.httputils.result.Result;

import java.util.List;

public class CirDetailBean extends Result {

    /**
     * errorType :
     * data : {}
     * hasNext :
     * pageNum :
     * listData : []
     */

    private String errorType;
    /**
     * The single document record; null if the response carried no data object.
     */
    private DataBean data;
    /**
     * Primitive, so a missing key reads as false rather than null.
     */
    private boolean hasNext;
    /**
     * Defaults to 0 when absent.
     */
    private int pageNum;
    /**
     * Per-person entries handed to CirDetailAdapter. The getter returns this list itself, so null
     * stays null and changes made through it affect this bean.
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
     * Document-level fields, all kept as raw Strings with no parsing. Several names (WJBT, CJSJ,
     * ZT, STATE_STOP, SUMMARY, DJID, CJR) also appear on FileDownListBean, but here SUMMARY is a
     * String rather than an Object.
     */
    public static class DataBean {
        /**
         * FWZH :
         * WJBT :
         * CJR :
         * DJID :
         * XGYQ :
         * CJSJ :
         * NGDW :
         * STOP_TIME :
         * STATE_STOP :
         * ZT :
         * SUMMARY :
         */

        private String FWZH;
        private String WJBT;
        private String CJR;
        private String DJID;
        private String XGYQ;
        private String CJSJ;
        private String NGDW;
        private String STOP_TIME;
        private String STATE_STOP;
        private String ZT;
        private String SUMMARY;

        public String getXGYQ() {
            return XGYQ;
        }

        public void setXGYQ(String XGYQ) {
            this.XGYQ = XGYQ;
        }

        public String getSTOP_TIME() {
            return STOP_TIME;
        }

        public void setSTOP_TIME(String STOP_TIME) {
            this.STOP_TIME = STOP_TIME;
        }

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

        public String getSUMMARY() {
            return SUMMARY;
        }

        public void setSUMMARY(String SUMMARY) {
            this.SUMMARY = SUMMARY;
        }

        public String getNGDW() {
            return NGDW;
        }

        public void setNGDW(String NGDW) {
            this.NGDW = NGDW;
        }

        public String getZT() {
            return ZT;
        }

        public void setZT(String ZT) {
            this.ZT = ZT;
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

        public String getFWZH() {
            return FWZH;
        }

        public void setFWZH(String FWZH) {
            this.FWZH = FWZH;
        }
    }

    /**
     * One row of the circulation list; CirDetailAdapter picks the row's status text from FLOW and
     * EXAMINE.
     */
    public static class ListDataBean {
        /**
         * EXAMINE :
         * WS_TIME :
         * WID :
         * PROCESS_STATUS :
         * USER_ID :
         * FLOW :
         * NAME :
         */

        private String EXAMINE;
        /**
         * Displayed verbatim as the row's time; no date parsing happens here.
         */
        private String WS_TIME;
        private String WID;
        private String PROCESS_STATUS;
        private String USER_ID;
        /**
         * CirDetailAdapter compares this with "0" and then checks EXAMINE against "N". Any other
         * FLOW value, null included, is shown as 已批示 regardless of EXAMINE.
         */
        private String FLOW;
        private String NAME;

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

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }
    }
}
