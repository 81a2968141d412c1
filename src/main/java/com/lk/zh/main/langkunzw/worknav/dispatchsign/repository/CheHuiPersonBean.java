/*
 * Holds a response whose data carries a list of QpDataBean person entries, each a set of string
 * fields plus a local isSelect flag. WithDrawListAdapter shows these entries and reads isSelect
 * for its icon. The class extends Result and adds errorType, data and listData, with getters and
 * setters that store and return values unchecked.
 */
package com.lk.zh.main.langkunzw.worknav.dispatchsign.repository;

import com.lk.zh.main.langkunzw.httputils.result.Result;

import java.util.List;

public class CheHuiPersonBean extends Result {

    private String errorType;
    private DataBean data;
    /**
     * Typed List<?>, so its elements can only be read as Object.
     */
    private List<?> listData;

    public String getErrorType() {
        return errorType;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    /**
     * Null until setData is called, so callers must check it before calling getQpData.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<?> getListData() {
        return listData;
    }

    public void setListData(List<?> listData) {
        this.listData = listData;
    }

    /**
     * Wraps only the qpData list.
     */
    public static class DataBean {
        private List<QpDataBean> qpData;

        /**
         * Returns the stored list, so changing an entry's isSelect through it changes what
         * WithDrawListAdapter shows for that entry once the row is bound again, when the adapter
         * was built with this same list.
         */
        public List<QpDataBean> getQpData() {
            return qpData;
        }

        public void setQpData(List<QpDataBean> qpData) {
            this.qpData = qpData;
        }

        /**
         * Separate from MySendDetailBean.DataBean.QpDataBean, which DraftDisAdapter and
         * DraftDisSecondAdapter use. Despite the shared name, entries of one type cannot be put
         * into the other's adapter.
         */
        public static class QpDataBean {

            private String BUSINESS_ID;
            private String ORG_ID;
            private String NAME;
            private String CREATER_ID;
            private String USER_ID;
            private String ORG_NAME;
            private String RYLX;
            private String ID;
            private String CREATE_TIME;
            private String PROCESS_STATUS;
            /**
             * REASON and UPDATE_TIME are Object rather than String, so whatever value is set is
             * kept as is, and callers must check its type before casting.
             */
            private Object REASON;
            private String TYPE;
            private String EXAMINE;
            private String SEND_TYPE;
            private String BACK_MSG;
            private Object UPDATE_TIME;
            private String FLOW;
            private String SEND_MSG;
            private String RYLXSX;

            /**
             * Not one of the upper-case data fields: false by default and changed only through
             * setSelect, it decides which icon WithDrawListAdapter draws for this entry.
             */
            private boolean isSelect;

            public boolean isSelect() {
                return isSelect;
            }

            /**
             * Only stores the flag; the icon changes only when the adapter binds the row again.
             */
            public void setSelect(boolean select) {
                isSelect = select;
            }

            /**
             * Each accessor from here on reads or writes one field with no checks, so a null value
             * stays null.
             */
            public String getBUSINESS_ID() {
                return BUSINESS_ID;
            }

            public void setBUSINESS_ID(String BUSINESS_ID) {
                this.BUSINESS_ID = BUSINESS_ID;
            }

            public String getORG_ID() {
                return ORG_ID;
            }

            public void setORG_ID(String ORG_ID) {
                this.ORG_ID = ORG_ID;
            }

            public String getNAME() {
                return NAME;
            }

            public void setNAME(String NAME) {
                this.NAME = NAME;
            }

            public String getCREATER_ID() {
                return CREATER_ID;
            }

            public void setCREATER_ID(String CREATER_ID) {
                this.CREATER_ID = CREATER_ID;
            }

            public String getUSER_ID() {
                return USER_ID;
            }

            public void setUSER_ID(String USER_ID) {
                this.USER_ID = USER_ID;
            }

            public String getORG_NAME() {
                return ORG_NAME;
            }

            public void setORG_NAME(String ORG_NAME) {
                this.ORG_NAME = ORG_NAME;
            }

            public String getRYLX() {
                return RYLX;
            }

            public void setRYLX(String RYLX) {
                this.RYLX = RYLX;
            }

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getCREATE_TIME() {
                return CREATE_TIME;
            }

            public void setCREATE_TIME(String CREATE_TIME) {
                this.CREATE_TIME = CREATE_TIME;
            }

            public String getPROCESS_STATUS() {
                return PROCESS_STATUS;
            }

            public void setPROCESS_STATUS(String PROCESS_STATUS) {
                this.PROCESS_STATUS = PROCESS_STATUS;
            }

            public Object getREASON() {
                return REASON;
            }

            public void setREASON(Object REASON) {
                this.REASON = REASON;
            }

            public String getTYPE() {
                return TYPE;
            }

            public void setTYPE(String TYPE) {
                this.TYPE = TYPE;
            }

            public String getEXAMINE() {
                return EXAMINE;
            }

            public void setEXAMINE(String EXAMINE) {
                this.EXAMINE = EXAMINE;
            }

            public String getSEND_TYPE() {
                return SEND_TYPE;
            }

            public void setSEND_TYPE(String SEND_TYPE) {
                this.SEND_TYPE = SEND_TYPE;
            }

            public String getBACK_MSG() {
                return BACK_MSG;
            }

            public void setBACK_MSG(String BACK_MSG) {
                this.BACK_MSG = BACK_MSG;
            }

            public Object getUPDATE_TIME() {
                return UPDATE_TIME;
            }

            public void setUPDATE_TIME(Object UPDATE_TIME) {
                this.UPDATE_TIME = UPDATE_TIME;
            }

            public String getFLOW() {
                return FLOW;
            }

            public void setFLOW(String FLOW) {
                this.FLOW = FLOW;
            }

            public String getSEND_MSG() {
                return SEND_MSG;
            }

            public void setSEND_MSG(String SEND_MSG) {
                this.SEND_MSG = SEND_MSG;
            }

            public String getRYLXSX() {
                return RYLXSX;
            }

            public void setRYLXSX(String RYLXSX) {
                this.RYLXSX = RYLXSX;
            }
        }
    }
}
