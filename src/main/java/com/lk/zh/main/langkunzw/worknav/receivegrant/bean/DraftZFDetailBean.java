/*
 * Holds the detail response for one record by extending Result with an errorType string, an
 * untyped listData list and a DataBean. DataBean carries a flat set of String fields plus three
 * lists whose entries are LzBean, ShBean and QpBean objects, each with the same eleven String
 * fields. None of the types validate, convert or copy anything, so every getter returns exactly
 * what its setter last stored, or null when that setter was never called.
 */
package com.lk.zh.main.langkunzw.worknav.receivegrant.bean;

import com.lk.zh.main.langkunzw.httputils.result.Result;

import java.util.List;

/**
 * Adds only errorType, data and listData; anything else on a response object comes from the
 * inherited Result.
 */
public class DraftZFDetailBean extends Result{

    /**
     * Kept as raw text; nothing here interprets it, so any meaning is decided by whoever reads it.
     */
    private String errorType;
    private DataBean data;
    /**
     * Declared as List<?>, so elements can only be read as Object and nothing but null can be
     * added through this reference; the setter accepts a list of any element type.
     */
    private List<?> listData;

    public String getErrorType() {
        return errorType;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    /**
     * Returns null until setData is called, so callers must check it before reading any DataBean
     * field.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole DataBean; nothing merges old and new values.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public List<?> getListData() {
        return listData;
    }

    /**
     * Stores the given list reference as is; later changes to that list show through getListData.
     */
    public void setListData(List<?> listData) {
        this.listData = listData;
    }

    /**
     * Every scalar field here is a String, so any numeric or ordering use needs explicit parsing,
     * and a value never set stays null rather than empty. Being static, it can be created without
     * an enclosing DraftZFDetailBean.
     */
    public static class DataBean {

        private String ZYNR;
        private String FSBLYJ;
        private String WJBT;
        private String DOC_TYPE;
        private String OPERATE;
        private String DJRQ;
        private String CJR;
        private String XGSJ;
        private String FS;
        private String MJ;
        private String WJLX;
        private String ZT;
        private String CJRID;
        private String EJLDPS;
        private String JJCD;
        private String CB;
        private String LWDWJB;
        private String LDYWQZ;
        private String REMARK;
        private String YZH;
        private String DJID;
        private String CJSJ;
        private String STATE_STOP;
        private String BLJG;
        private String YJLDPS;
        private String THYY;
        /**
         * haveMain, haveQP and canlz are Strings like the rest, not booleans; a check on them is a
         * string comparison, and an unset value is null, so compare with the literal on the left
         * or guard for null.
         */
        private String haveMain;
        private String haveQP;
        private String canlz;
        private String SUMMARY;
        private String LWZH;
        private String READER;
        private String NBYJ;
        private String DJLX;
        private String QPSJ;
        /**
         * The three lists start as null, not empty; iterate them only after a null check, and
         * expect no order beyond what the setter supplied.
         */
        private List<LzBean> lz;
        private List<ShBean> sh;
        private List<QpBean> qp;

        public String getFSBLYJ() {
            return FSBLYJ;
        }

        public void setFSBLYJ(String FSBLYJ) {
            this.FSBLYJ = FSBLYJ;
        }

        public String getZYNR() {
            return ZYNR;
        }

        public void setZYNR(String ZYNR) {
            this.ZYNR = ZYNR;
        }

        /**
         * getSH returns the String field SH, which is a separate property from the list returned
         * by getSh; Java names are case-sensitive, so the two never share a value.
         */
        public String getSH() {
            return SH;
        }

        public void setSH(String SH) {
            this.SH = SH;
        }

        /**
         * Declared after its accessors; field position has no effect in Java, so SH behaves like
         * every other field and starts as null.
         */
        private String SH;

        /**
         * The matching setHaveMain sits after the haveQP pair; accessors pair by name, not by
         * position.
         */
        public String getHaveMain() {
            return haveMain;
        }

        public String getHaveQP() {
            return haveQP;
        }

        public void setHaveQP(String haveQP) {
            this.haveQP = haveQP;
        }

        public void setHaveMain(String haveMain) {
            this.haveMain = haveMain;
        }

        public String getCanlz() {
            return canlz;
        }

        public void setCanlz(String canlz) {
            this.canlz = canlz;
        }

        public String getDJID() {
            return DJID;
        }

        /**
         * Stores the value without checks; a null or duplicate value is accepted like any other.
         */
        public void setDJID(String DJID) {
            this.DJID = DJID;
        }

        public String getJJCD() {
            return JJCD;
        }

        public void setJJCD(String JJCD) {
            this.JJCD = JJCD;
        }

        public String getYZH() {
            return YZH;
        }

        public void setYZH(String YZH) {
            this.YZH = YZH;
        }

        public String getCJR() {
            return CJR;
        }

        public void setCJR(String CJR) {
            this.CJR = CJR;
        }

        public String getLWDWJB() {
            return LWDWJB;
        }

        public void setLWDWJB(String LWDWJB) {
            this.LWDWJB = LWDWJB;
        }

        public String getSTATE_STOP() {
            return STATE_STOP;
        }

        public void setSTATE_STOP(String STATE_STOP) {
            this.STATE_STOP = STATE_STOP;
        }

        public String getFS() {
            return FS;
        }

        public void setFS(String FS) {
            this.FS = FS;
        }

        public String getWJBT() {
            return WJBT;
        }

        public void setWJBT(String WJBT) {
            this.WJBT = WJBT;
        }

        public String getQPSJ() {
            return QPSJ;
        }

        public void setQPSJ(String QPSJ) {
            this.QPSJ = QPSJ;
        }

        public String getDOC_TYPE() {
            return DOC_TYPE;
        }

        public void setDOC_TYPE(String DOC_TYPE) {
            this.DOC_TYPE = DOC_TYPE;
        }

        public String getEJLDPS() {
            return EJLDPS;
        }

        public void setEJLDPS(String EJLDPS) {
            this.EJLDPS = EJLDPS;
        }

        public String getSUMMARY() {
            return SUMMARY;
        }

        public void setSUMMARY(String SUMMARY) {
            this.SUMMARY = SUMMARY;
        }

        public String getBLJG() {
            return BLJG;
        }

        public void setBLJG(String BLJG) {
            this.BLJG = BLJG;
        }

        public String getYJLDPS() {
            return YJLDPS;
        }

        public void setYJLDPS(String YJLDPS) {
            this.YJLDPS = YJLDPS;
        }

        public String getLWZH() {
            return LWZH;
        }

        public void setLWZH(String LWZH) {
            this.LWZH = LWZH;
        }

        public String getREADER() {
            return READER;
        }

        public void setREADER(String READER) {
            this.READER = READER;
        }

        public String getMJ() {
            return MJ;
        }

        public void setMJ(String MJ) {
            this.MJ = MJ;
        }

        public String getREMARK() {
            return REMARK;
        }

        public void setREMARK(String REMARK) {
            this.REMARK = REMARK;
        }

        public String getCB() {
            return CB;
        }

        public void setCB(String CB) {
            this.CB = CB;
        }

        public String getNBYJ() {
            return NBYJ;
        }

        public void setNBYJ(String NBYJ) {
            this.NBYJ = NBYJ;
        }

        public String getCJSJ() {
            return CJSJ;
        }

        public void setCJSJ(String CJSJ) {
            this.CJSJ = CJSJ;
        }

        public String getDJRQ() {
            return DJRQ;
        }

        public void setDJRQ(String DJRQ) {
            this.DJRQ = DJRQ;
        }

        public String getOPERATE() {
            return OPERATE;
        }

        public void setOPERATE(String OPERATE) {
            this.OPERATE = OPERATE;
        }

        public String getLDYWQZ() {
            return LDYWQZ;
        }

        public void setLDYWQZ(String LDYWQZ) {
            this.LDYWQZ = LDYWQZ;
        }

        public String getXGSJ() {
            return XGSJ;
        }

        public void setXGSJ(String XGSJ) {
            this.XGSJ = XGSJ;
        }

        public String getDJLX() {
            return DJLX;
        }

        public void setDJLX(String DJLX) {
            this.DJLX = DJLX;
        }

        public String getTHYY() {
            return THYY;
        }

        public void setTHYY(String THYY) {
            this.THYY = THYY;
        }

        public String getCJRID() {
            return CJRID;
        }

        public void setCJRID(String CJRID) {
            this.CJRID = CJRID;
        }

        public String getWJLX() {
            return WJLX;
        }

        public void setWJLX(String WJLX) {
            this.WJLX = WJLX;
        }

        public String getZT() {
            return ZT;
        }

        public void setZT(String ZT) {
            this.ZT = ZT;
        }

        /**
         * LWDW is declared below these accessors, after the other scalar fields; its position does
         * not change its default of null.
         */
        public String getLWDW() {
            return LWDW;
        }

        public void setLWDW(String LWDW) {
            this.LWDW = LWDW;
        }

        private String LWDW;

        /**
         * Returns the stored list itself, not a copy, so changes made through it alter this bean.
         */
        public List<LzBean> getLz() {
            return lz;
        }

        /**
         * Keeps the caller's list reference; passing null makes getLz return null again.
         */
        public void setLz(List<LzBean> lz) {
            this.lz = lz;
        }

        /**
         * Returns the list of ShBean entries; unrelated to getSH, which returns a single String.
         */
        public List<ShBean> getSh() {
            return sh;
        }

        /**
         * Stores the list reference given; it does not touch SH, and a later setSH call does not
         * touch this list.
         */
        public void setSh(List<ShBean> sh) {
            this.sh = sh;
        }

        /**
         * Returns the stored QpBean list as is, null if setQp was never called.
         */
        public List<QpBean> getQp() {
            return qp;
        }

        public void setQp(List<QpBean> qp) {
            this.qp = qp;
        }

        /**
         * LzBean, ShBean and QpBean declare the same eleven String fields with the same accessors,
         * yet share no supertype besides Object, so code written for one cannot take another
         * without copying the fields across.
         */
        public static class LzBean{

            private String SIGNTIME;
            private String FLOW;
            private String ORG_ID;
            private String NAME;
            private String PROCESS_STATUS;
            private String PROCESS_NAME;
            private String ORG_NAME;
            private String USER_ID;
            private String CREATE_TIME;
            private String REASON;
            private String SEND_TYPE;

            public String getORG_ID() {
                return ORG_ID;
            }

            public void setORG_ID(String ORG_ID) {
                this.ORG_ID = ORG_ID;
            }

            /**
             * PROCESS_STATUS is text; any status check is a string comparison that must allow for
             * null.
             */
            public String getPROCESS_STATUS() {
                return PROCESS_STATUS;
            }

            public void setPROCESS_STATUS(String PROCESS_STATUS) {
                this.PROCESS_STATUS = PROCESS_STATUS;
            }

            public String getSEND_TYPE() {
                return SEND_TYPE;
            }

            public void setSEND_TYPE(String SEND_TYPE) {
                this.SEND_TYPE = SEND_TYPE;
            }

            public String getPROCESS_NAME() {
                return PROCESS_NAME;
            }

            public void setPROCESS_NAME(String PROCESS_NAME) {
                this.PROCESS_NAME = PROCESS_NAME;
            }

            public String getORG_NAME() {
                return ORG_NAME;
            }

            public void setORG_NAME(String ORG_NAME) {
                this.ORG_NAME = ORG_NAME;
            }

            /**
             * SIGNTIME and CREATE_TIME stay unparsed Strings; comparing them with compareTo orders
             * lexically, which matches time order only when every value uses the same fixed-width
             * format.
             */
            public String getSIGNTIME() {
                return SIGNTIME;
            }

            public void setSIGNTIME(String SIGNTIME) {
                this.SIGNTIME = SIGNTIME;
            }

            public String getUSER_ID() {
                return USER_ID;
            }

            public void setUSER_ID(String USER_ID) {
                this.USER_ID = USER_ID;
            }

            public String getCREATE_TIME() {
                return CREATE_TIME;
            }

            public void setCREATE_TIME(String CREATE_TIME) {
                this.CREATE_TIME = CREATE_TIME;
            }

            public String getREASON() {
                return REASON;
            }

            public void setREASON(String REASON) {
                this.REASON = REASON;
            }

            /**
             * FLOW is plain text in each entry; nothing here orders entries or links one to the
             * next, so list order is whatever the setter received.
             */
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

        /**
         * Same shape as LzBean; it is the element type of the sh list and has no link to the SH
         * String field of DataBean.
         */
        public static class ShBean {
            private String SIGNTIME;
            private String FLOW;
            private String ORG_ID;
            private String NAME;
            private String PROCESS_STATUS;
            private String PROCESS_NAME;
            private String ORG_NAME;
            private String USER_ID;
            private String CREATE_TIME;
            private String REASON;
            private String SEND_TYPE;

            public String getORG_ID() {
                return ORG_ID;
            }

            public void setORG_ID(String ORG_ID) {
                this.ORG_ID = ORG_ID;
            }

            public String getPROCESS_STATUS() {
                return PROCESS_STATUS;
            }

            public void setPROCESS_STATUS(String PROCESS_STATUS) {
                this.PROCESS_STATUS = PROCESS_STATUS;
            }

            public String getSEND_TYPE() {
                return SEND_TYPE;
            }

            public void setSEND_TYPE(String SEND_TYPE) {
                this.SEND_TYPE = SEND_TYPE;
            }

            public String getPROCESS_NAME() {
                return PROCESS_NAME;
            }

            public void setPROCESS_NAME(String PROCESS_NAME) {
                this.PROCESS_NAME = PROCESS_NAME;
            }

            public String getORG_NAME() {
                return ORG_NAME;
            }

            public void setORG_NAME(String ORG_NAME) {
                this.ORG_NAME = ORG_NAME;
            }

            public String getSIGNTIME() {
                return SIGNTIME;
            }

            public void setSIGNTIME(String SIGNTIME) {
                this.SIGNTIME = SIGNTIME;
            }

            /**
             * Returned as stored text; matching it against another id is an equals call, not a
             * numeric comparison.
             */
            public String getUSER_ID() {
                return USER_ID;
            }

            public void setUSER_ID(String USER_ID) {
                this.USER_ID = USER_ID;
            }

            public String getCREATE_TIME() {
                return CREATE_TIME;
            }

            public void setCREATE_TIME(String CREATE_TIME) {
                this.CREATE_TIME = CREATE_TIME;
            }

            public String getREASON() {
                return REASON;
            }

            public void setREASON(String REASON) {
                this.REASON = REASON;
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

        /**
         * Third copy of the same eleven-field shape, used as the element type of the qp list;
         * being static, it needs no DataBean instance to be created.
         */
        public static class QpBean{

            private String SIGNTIME;
            private String FLOW;
            private String ORG_ID;
            private String NAME;
            private String PROCESS_STATUS;
            private String PROCESS_NAME;
            private String ORG_NAME;
            private String USER_ID;
            private String CREATE_TIME;
            private String REASON;
            private String SEND_TYPE;

            /**
             * ORG_ID and ORG_NAME are stored independently; nothing keeps them consistent with
             * each other.
             */
            public String getORG_ID() {
                return ORG_ID;
            }

            public void setORG_ID(String ORG_ID) {
                this.ORG_ID = ORG_ID;
            }

            public String getPROCESS_STATUS() {
                return PROCESS_STATUS;
            }

            public void setPROCESS_STATUS(String PROCESS_STATUS) {
                this.PROCESS_STATUS = PROCESS_STATUS;
            }

            public String getSEND_TYPE() {
                return SEND_TYPE;
            }

            public void setSEND_TYPE(String SEND_TYPE) {
                this.SEND_TYPE = SEND_TYPE;
            }

            public String getPROCESS_NAME() {
                return PROCESS_NAME;
            }

            public void setPROCESS_NAME(String PROCESS_NAME) {
                this.PROCESS_NAME = PROCESS_NAME;
            }

            public String getORG_NAME() {
                return ORG_NAME;
            }

            public void setORG_NAME(String ORG_NAME) {
                this.ORG_NAME = ORG_NAME;
            }

            public String getSIGNTIME() {
                return SIGNTIME;
            }

            public void setSIGNTIME(String SIGNTIME) {
                this.SIGNTIME = SIGNTIME;
            }

            public String getUSER_ID() {
                return USER_ID;
            }

            public void setUSER_ID(String USER_ID) {
                this.USER_ID = USER_ID;
            }

            public String getCREATE_TIME() {
                return CREATE_TIME;
            }

            public void setCREATE_TIME(String CREATE_TIME) {
                this.CREATE_TIME = CREATE_TIME;
            }

            /**
             * May be null when not set; none of the entry classes supplies a default.
             */
            public String getREASON() {
                return REASON;
            }

            public void setREASON(String REASON) {
                this.REASON = REASON;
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

            /**
             * Accepts any String, null included, with no trimming or length check, as every setter
             * in these classes does.
             */
            public void setNAME(String NAME) {
                this.NAME = NAME;
            }
        }
    }
}
