/*
 * Response body for the document-detail request, built by MyFileRepository.getMyFileDet and
 * delivered to MyFileDetailActivity through LiveData. It extends Result and adds a single header
 * record (DataBean), a list of entry rows (ListDataBean), and the errorType, hasNext and pageNum
 * values. The activity reads only the header record and the list. Both nested types are plain
 * holders whose fields mirror the response keys as they stand.
 */
package com.lk.zh.main.langkunzw.worknav.myfile.repository;

import com.lk.zh.main.langkunzw.httputils.result.Result;

import java.util.List;

public class MyFileDetBean extends Result {

    private String errorType;
    /**
     * May be absent in a response; the activity then skips filling the header views.
     */
    private DataBean data;
    private boolean hasNext;
    private int pageNum;
    /**
     * Passed as-is to MyFileDetAdapter.setNewData, which replaces the rows shown on each response.
     */
    private List<ListDataBean> listData;

    public String getErrorType() {
        return errorType;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    /**
     * Callers must null-check this value: MyFileDetailActivity returns early when it is null and
     * reads no header fields.
     */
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

    /**
     * Read before the header null check, so the list is applied even when getData() is null.
     */
    public List<ListDataBean> getListData() {
        return listData;
    }

    public void setListData(List<ListDataBean> listData) {
        this.listData = listData;
    }

    /**
     * Header record of one document. The activity shows WJBT as the title and LWZH in the second
     * row. The third row shows CJSJ when type is "1" and LWDW when type is "2".
     */
    public static class DataBean {
        private String LWDW;
        private String DJID;
        private String CJSJ;
        private String SUMMARY;
        private String LWZH;
        private String ZT;
        private String CJR;
        private String STATE_STOP;
        private String WJBT;

        public String getLWDW() {
            return LWDW;
        }

        public void setLWDW(String LWDW) {
            this.LWDW = LWDW;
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
    }

    /**
     * One entry of the detail list. Each element becomes one row of the RecyclerView through
     * MyFileDetAdapter, which decides which of these string fields it displays.
     */
    public static class ListDataBean {

        private String EXAMINE;
        private String WS_TIME;
        private String WID;
        private String PROCESS_STATUS;
        private String USER_ID;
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
