/*
 * Holds one parsed detail response: it extends Result and adds an error type string, one DataBean
 * payload and an untyped list. It also nests two record classes. DataBean groups a text field, one
 * DocInfoBean, a list of strings and qpData, which is a list of lists of QpDataBean records.
 * MySendFileRepository.getSendDetail puts this object into its LiveData unchanged, so the class
 * only stores and returns values. No accessor here validates, copies or supplies a default, and
 * any field never set stays null.
 */
package com.lk.zh.main.langkunzw.worknav.dispatchsign.repository;

import com.lk.zh.main.langkunzw.httputils.result.Result;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds its payload fields to whatever Result declares. No constructor is declared, so errorType,
 * data and listData all start null until their setters run.
 */
public class MySendDetailBean extends Result {

    /**
     * Kept as free text, and nothing here checks it against a fixed set of values, so callers must
     * compare the strings themselves.
     */
    private String errorType;
    /**
     * Null until setData is called, so a chain such as getData().getDocInfo() throws a
     * NullPointerException when no data object was set.
     */
    private DataBean data;
    /**
     * Declared as List<?>, so readers get each element only as Object and must cast it, and
     * nothing except null can be added through this type.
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

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through the result change what
     * this bean holds.
     */
    public List<?> getListData() {
        return listData;
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list also show through
     * getListData.
     */
    public void setListData(List<?> listData) {
        this.listData = listData;
    }

    /**
     * Static nested, so it can be created without an outer MySendDetailBean. It is a plain holder
     * whose four fields stay null until set.
     */
    public static class DataBean {

        private String zwInfo;
        /**
         * Null unless set, so DocInfoBean getters must only be called after checking it.
         */
        private DocInfoBean docInfo;
        /**
         * Declared with the concrete ArrayList type, so setRylxList accepts only an ArrayList or a
         * subclass, not any List.
         */
        private ArrayList<String> rylxList;
        /**
         * Two levels of lists: each inner list is one group of QpDataBean records, and the outer
         * list holds the groups in order. Nothing enforces a group size, and an empty inner list
         * is allowed.
         */
        private List<List<QpDataBean>> qpData;

        public String getZwInfo() {
            return zwInfo;
        }

        public void setZwInfo(String zwInfo) {
            this.zwInfo = zwInfo;
        }

        public DocInfoBean getDocInfo() {
            return docInfo;
        }

        public void setDocInfo(DocInfoBean docInfo) {
            this.docInfo = docInfo;
        }

        /**
         * Returns the same ArrayList reference, so sorting or clearing it in place alters this
         * bean.
         */
        public ArrayList<String> getRylxList() {
            return rylxList;
        }

        public void setRylxList(ArrayList<String> rylxList) {
            this.rylxList = rylxList;
        }

        /**
         * Returns the nested lists themselves, so code that sorts or filters them for display
         * changes the data held here unless it copies them first.
         */
        public List<List<QpDataBean>> getQpData() {
            return qpData;
        }

        public void setQpData(List<List<QpDataBean>> qpData) {
            this.qpData = qpData;
        }

        /**
         * Has the same text fields as MySendFileListBean, except that it has zqType and lacks
         * ROW_ID and DJ_TYPE. Code that moves values between the two classes must handle those
         * three fields on its own.
         */
        public static class DocInfoBean {

            /**
             * Every field is a String, including times, counts and flags, so comparisons are by
             * text. For example, "10" sorts before "9", and any parsing is left to callers.
             */
            private String DJID; //单据ID
            private String JJCD;//紧急程度
            private String BMYJ;//部门意见
            private String ISREAD;//是否已读
            private String CJR;//创建人姓名
            private String STATE_STOP;//是否结束
            private String WJBT;//标题
            private String QPSJ;//签批时间
            private String SUMMARY;//摘要
            private String FZHGR;//发转会人员
            private String BMBMYJ;//部门办事意见
            private String READER;//传阅人的姓名
            private String MJ;//密级
            private String REMARK;//备注
            private String FWZH;//发文字号
            /**
             * Unlike the other fields it is in camel case, so its accessors are getZqType and
             * setZqType rather than an upper-case name.
             */
            private String zqType;//zq类型
            private String CB;//T_ZQCJ_LWCW表状态字段：0update,1insert
            private String CJSJ;//创建时间
            private String OPERATE;//操作
            private String GKSX;//公开属性
            private String XGSJ;//修改时间
            private String CS;//传输
            private String THYY;//发文日期
            private String NBGKYJ;//内部公开原因
            private String CJRID;//创建人ID
            private String ZS;//份数
            private String ZT;//状态
            private String XDR;//T_ZQCJ_LWCW中敬发文=主办部门ID;长宁收文=收文字号;三会文件=ax33(主办部门）;工作类=主办部门(wf_work表；ZBBM主办部门）;市政府会议=SOURCE_SIGNER(wf_work表，主办部门wf_work表，主办部门);物业公司=主办部门
            private String NGDW;

            /**
             * Each accessor uses the field name as written, capitals and underscores included, as
             * in getSTATE_STOP. Renaming a field without its accessor pair breaks every caller
             * that uses the old names.
             */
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

            public String getBMYJ() {
                return BMYJ;
            }

            public void setBMYJ(String BMYJ) {
                this.BMYJ = BMYJ;
            }

            public String getISREAD() {
                return ISREAD;
            }

            public void setISREAD(String ISREAD) {
                this.ISREAD = ISREAD;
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

            public String getQPSJ() {
                return QPSJ;
            }

            public void setQPSJ(String QPSJ) {
                this.QPSJ = QPSJ;
            }

            public String getSUMMARY() {
                return SUMMARY;
            }

            public void setSUMMARY(String SUMMARY) {
                this.SUMMARY = SUMMARY;
            }

            public String getFZHGR() {
                return FZHGR;
            }

            public void setFZHGR(String FZHGR) {
                this.FZHGR = FZHGR;
            }

            public String getBMBMYJ() {
                return BMBMYJ;
            }

            public void setBMBMYJ(String BMBMYJ) {
                this.BMBMYJ = BMBMYJ;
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

            public String getFWZH() {
                return FWZH;
            }

            public void setFWZH(String FWZH) {
                this.FWZH = FWZH;
            }

            public String getZqType() {
                return zqType;
            }

            public void setZqType(String zqType) {
                this.zqType = zqType;
            }

            public String getCB() {
                return CB;
            }

            public void setCB(String CB) {
                this.CB = CB;
            }

            public String getCJSJ() {
                return CJSJ;
            }

            public void setCJSJ(String CJSJ) {
                this.CJSJ = CJSJ;
            }

            public String getOPERATE() {
                return OPERATE;
            }

            public void setOPERATE(String OPERATE) {
                this.OPERATE = OPERATE;
            }

            public String getXDR() {
                return XDR;
            }

            public void setXDR(String XDR) {
                this.XDR = XDR;
            }

            public String getNGDW() {
                return NGDW;
            }

            public void setNGDW(String NGDW) {
                this.NGDW = NGDW;
            }

            public String getGKSX() {
                return GKSX;
            }

            public void setGKSX(String GKSX) {
                this.GKSX = GKSX;
            }

            public String getXGSJ() {
                return XGSJ;
            }

            public void setXGSJ(String XGSJ) {
                this.XGSJ = XGSJ;
            }

            public String getCS() {
                return CS;
            }

            public void setCS(String CS) {
                this.CS = CS;
            }

            public String getTHYY() {
                return THYY;
            }

            public void setTHYY(String THYY) {
                this.THYY = THYY;
            }

            public String getNBGKYJ() {
                return NBGKYJ;
            }

            public void setNBGKYJ(String NBGKYJ) {
                this.NBGKYJ = NBGKYJ;
            }

            public String getCJRID() {
                return CJRID;
            }

            public void setCJRID(String CJRID) {
                this.CJRID = CJRID;
            }

            public String getZS() {
                return ZS;
            }

            public void setZS(String ZS) {
                this.ZS = ZS;
            }

            public String getZT() {
                return ZT;
            }

            public void setZT(String ZT) {
                this.ZT = ZT;
            }
        }

        /**
         * One record inside a qpData group. All nineteen fields are Strings with plain accessors,
         * ids and times included, and nothing here parses or checks them.
         */
        public static class QpDataBean {

            private String BUSINESS_ID;
            private String ORG_ID;
            private String PROCESS_STATUS;
            private String SEND_TYPE;
            private String FLOW;
            private String ORG_NAME;
            private String BACK_MSG;
            private String NAME;
            private String RYLXSX;
            private String CREATER_ID;
            private String ID;
            /**
             * Time values are text, so ordering records by CREATE_TIME or UPDATE_TIME matches time
             * order only when every value has the same fixed-width format.
             */
            private String CREATE_TIME;
            private String REASON;
            private String TYPE;
            private String SEND_MSG;
            private String USER_ID;
            private String UPDATE_TIME;
            /**
             * Shares its name stem with DataBean.rylxList, but nothing in this class links the
             * two, so any matching between a record and that list is done by callers.
             */
            private String RYLX;
            private String EXAMINE;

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

            public String getFLOW() {
                return FLOW;
            }

            public void setFLOW(String FLOW) {
                this.FLOW = FLOW;
            }

            public String getORG_NAME() {
                return ORG_NAME;
            }

            public void setORG_NAME(String ORG_NAME) {
                this.ORG_NAME = ORG_NAME;
            }

            public String getBACK_MSG() {
                return BACK_MSG;
            }

            public void setBACK_MSG(String BACK_MSG) {
                this.BACK_MSG = BACK_MSG;
            }

            public String getNAME() {
                return NAME;
            }

            public void setNAME(String NAME) {
                this.NAME = NAME;
            }

            public String getRYLXSX() {
                return RYLXSX;
            }

            public void setRYLXSX(String RYLXSX) {
                this.RYLXSX = RYLXSX;
            }

            public String getCREATER_ID() {
                return CREATER_ID;
            }

            public void setCREATER_ID(String CREATER_ID) {
                this.CREATER_ID = CREATER_ID;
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

            public String getREASON() {
                return REASON;
            }

            public void setREASON(String REASON) {
                this.REASON = REASON;
            }

            public String getTYPE() {
                return TYPE;
            }

            public void setTYPE(String TYPE) {
                this.TYPE = TYPE;
            }

            public String getSEND_MSG() {
                return SEND_MSG;
            }

            public void setSEND_MSG(String SEND_MSG) {
                this.SEND_MSG = SEND_MSG;
            }

            public String getUSER_ID() {
                return USER_ID;
            }

            public void setUSER_ID(String USER_ID) {
                this.USER_ID = USER_ID;
            }

            public String getUPDATE_TIME() {
                return UPDATE_TIME;
            }

            public void setUPDATE_TIME(String UPDATE_TIME) {
                this.UPDATE_TIME = UPDATE_TIME;
            }

            public String getRYLX() {
                return RYLX;
            }

            public void setRYLX(String RYLX) {
                this.RYLX = RYLX;
            }

            /**
             * Like every accessor pair in this class, it stores and returns exactly the reference
             * it was given, with no trimming and no null check.
             */
            public String getEXAMINE() {
                return EXAMINE;
            }

            public void setEXAMINE(String EXAMINE) {
                this.EXAMINE = EXAMINE;
            }
        }
    }
}
