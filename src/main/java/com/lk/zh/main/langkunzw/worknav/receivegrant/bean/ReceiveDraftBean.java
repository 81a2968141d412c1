/*
 * Holds one response: whatever Result carries, plus an errorType string, a single DataBean record
 * and an untyped listData list. DataBean keeps the record's scalar values as plain strings,
 * alongside three lists named lz, qp and sh. Their element classes, LzBean, QpBean and ShBean,
 * declare the same eleven string fields but remain distinct types. Every member is a plain getter
 * and setter pair with no validation, conversion or defaults, so unset strings and lists read back
 * as null and callers own all checks. No call order is required: objects are filled through
 * setters and read through getters.
 */
package com.lk.zh.main.langkunzw.worknav.receivegrant.bean;

import com.lk.zh.main.langkunzw.httputils.result.Result;

import java.util.List;

/**
 * Members inherited from Result sit alongside the three fields added here. The subclass declares
 * no constructor, so a new instance starts with all three fields null.
 */
public class ReceiveDraftBean extends Result {

    /**
     * This is free text. No set of allowed values is enforced here, and it stays null until
     * setErrorType is called.
     */
    private String errorType;
    /**
     * This is a single nested record, not a list. It is null when unset, so a chain such as
     * getData().getDJID() needs a null check on getData first.
     */
    private DataBean data;
    /**
     * Because it is declared with a wildcard, readers get elements only as Object and cannot add
     * anything but null without an unchecked cast.
     */
    private List<?> listData;

    public String getErrorType() {
        return errorType;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Stores the given DataBean by reference, so later changes made through that object also show
     * up through getData.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public List<?> getListData() {
        return listData;
    }

    /**
     * Stores the caller's list itself, not a copy, so later edits to that list are visible through
     * getListData.
     */
    public void setListData(List<?> listData) {
        this.listData = listData;
    }

    /**
     * This is a static nested class, so it can be created and passed around without a
     * ReceiveDraftBean instance and holds no reference back to one.
     */
    public static class DataBean {

        /**
         * Like every scalar field in DataBean, this is a String. No setter parses, trims or
         * rejects input, so empty strings and null are kept exactly as given.
         */
        private String SH; //审核人
        private String CB; //承办人
        private String BLJG;
        private String LWDW;
        private String LWDWJB;
        private String DJID;
        private String CJR; //创建人
        private String LDYWQZ;
        private String YJLDPS;
        private String NBYJ; //拟办意见
        private String CJSJ;
        private String CJRID;
        private String DJLX; //登记类型
        private String WJLX;
        private String ZT;
        /**
         * haveQP, haveMain and canlz are lower-case, unlike their neighbours, but they are still
         * Strings rather than booleans. Any check on them is therefore a string comparison that
         * must also allow for null.
         */
        private String haveQP;
        private String THYY;
        private String YZH;
        private String XGSJ;
        private String STATE_STOP;
        private String EJLDPS; //领导批示
        private String FS;
        private String READER;
        private String OPERATE;
        private String DJRQ;
        private String DJTYPE;
        private String SUMMARY; //摘要
        private String JJCD; //紧急程度
        private String WJBT;
        /**
         * The value is kept as text and nothing here parses it, so any ordering or arithmetic on
         * it needs the caller to parse it first.
         */
        private String QPSJ; //签批时间
        private String LWZH; //来文编号
        private String haveMain;
        private String canlz;//能否流转
        private String STOP_TIME;

        /**
         * Returns the stored text unchanged. Null means setCanlz was never called, which is a
         * separate case from any text value.
         */
        public String getCanlz() {
            return canlz;
        }

        public void setCanlz(String canlz) {
            this.canlz = canlz;
        }

        /**
         * The three lists are held by reference exactly as passed to their setters. Mutating a
         * list obtained from a getter therefore changes this bean's contents too.
         */
        private List<LzBean> lz;
        private List<QpBean> qp;
        private List<ShBean> sh;

        /**
         * DJTYPE, DJLX and DOC_TYPE are three independent fields, and no accessor here derives one
         * from another.
         */
        public String getDJTYPE() {
            return DJTYPE;
        }

        public void setDJTYPE(String DJTYPE) {
            this.DJTYPE = DJTYPE;
        }

        public String getSH() {
            return SH;
        }

        public void setSH(String SH) {
            this.SH = SH;
        }

        public String getHaveQP() {
            return haveQP;
        }

        public void setHaveQP(String haveQP) {
            this.haveQP = haveQP;
        }

        public String getHaveMain() {
            return haveMain;
        }

        public void setHaveMain(String haveMain) {
            this.haveMain = haveMain;
        }

        /**
         * Accessor names copy the field spelling, case and underscores included. JavaBeans
         * introspection therefore derives the property name STOP_TIME from getSTOP_TIME and haveQP
         * from getHaveQP, each matching its field.
         */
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

        /**
         * STATE_STOP and STOP_TIME are independent strings; setting one never clears or updates
         * the other.
         */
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

        /**
         * This field is declared among the accessors rather than with the other fields. Its
         * placement has no effect on behaviour, and it is a plain String like its neighbours.
         */
        private String DOC_TYPE; //单据类型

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

        public String getLWDW() {
            return LWDW;
        }

        public void setLWDW(String LWDW) {
            this.LWDW = LWDW;
        }

        /**
         * Returns the stored list itself, or null if setLz was never called. Callers must handle
         * null separately from an empty list.
         */
        public List<LzBean> getLz() {
            return lz;
        }

        /**
         * Accepts only List<LzBean>. Passing a List<QpBean> or List<ShBean> will not compile, even
         * though those element classes declare identical fields.
         */
        public void setLz(List<LzBean> lz) {
            this.lz = lz;
        }

        public List<ShBean> getSh() {
            return sh;
        }

        public void setSh(List<ShBean> sh) {
            this.sh = sh;
        }

        public List<QpBean> getQp() {
            return qp;
        }

        public void setQp(List<QpBean> qp) {
            this.qp = qp;
        }

        /**
         * Has eleven string fields with plain accessors and no logic. QpBean and ShBean repeat the
         * same field set as separate classes, so a field added or retyped here must be changed in
         * each of them to keep the three aligned.
         */
        public static class LzBean {

            private String SEND_TYPE;
            private String NAME;
            /**
             * Typed String here, whereas WithDrawBean declares its SIGNTIME as Object, so values
             * moved between the two need a conversion.
             */
            private String SIGNTIME;
            private String REASON;
            private String USER_ID;
            private String CREATE_TIME;
            private String FLOW;
            private String PROCESS_STATUS;
            private String PROCESS_NAME;
            private String ORG_ID;
            private String ORG_NAME;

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
         * Has the same fields and accessors as LzBean but is a separate type. Converting between
         * them means copying field by field, since no constructor or method here does it.
         */
        public static class QpBean {
            private String SEND_TYPE;
            private String NAME;
            private String SIGNTIME;
            private String REASON;
            private String USER_ID;
            private String CREATE_TIME;
            private String FLOW;
            private String PROCESS_STATUS;
            private String PROCESS_NAME;
            private String ORG_ID;
            private String ORG_NAME;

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
         * Mirrors LzBean and QpBean field for field. No code here relates an ShBean entry to an
         * entry in the other two lists.
         */
        public static class ShBean {

            private String SEND_TYPE;
            private String NAME;
            private String SIGNTIME;
            private String REASON;
            private String USER_ID;
            private String CREATE_TIME;
            private String FLOW;
            private String PROCESS_STATUS;
            private String PROCESS_NAME;
            private String ORG_ID;
            private String ORG_NAME;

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

            /**
             * Neither DataBean nor any of its three list element classes overrides equals,
             * hashCode or toString. Two beans with equal field values are therefore unequal under
             * equals and print by identity, and list lookups such as contains rely on that
             * identity.
             */
            public String getNAME() {
                return NAME;
            }

            public void setNAME(String NAME) {
                this.NAME = NAME;
            }
        }

    }
}
