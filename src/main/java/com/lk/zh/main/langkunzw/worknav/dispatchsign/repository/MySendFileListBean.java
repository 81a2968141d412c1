/*
 * Models one row of the paged list that MySendFileRepository.getMyFileList delivers inside a
 * PageResult. It is a flat holder whose accessors store and return values without checking or
 * converting them. It implements Serializable, and every field is a String or an int, so a row can
 * be written out whole, for example to pass a chosen row to another component.
 */
package com.lk.zh.main.langkunzw.worknav.dispatchsign.repository;

import java.io.Serializable;

/**
 * No constructor is declared, so the default one leaves every String field null and ROW_ID at 0.
 */
public class MySendFileListBean implements Serializable {


    /**
     * Every field except ROW_ID is a String, dates and counts included. Sorting rows by CJSJ, for
     * instance, compares text and matches time order only when every value has the same format.
     */
    private String DJID;//单据ID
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
    private String CB;//T_ZQCJ_LWCW表状态字段：0update,1insert
    private String CJSJ;//创建时间
    private String OPERATE;//操作
    private String XDR;//T_ZQCJ_LWCW中敬发文=主办部门ID;长宁收文=收文字号;三会文件=ax33(主办部门）;工作类=主办部门(wf_work表；ZBBM主办部门）;市政府会议=SOURCE_SIGNER(wf_work表，主办部门wf_work表，主办部门);物业公司=主办部门
    private String NGDW;
    private String GKSX;//公开属性
    private String XGSJ;//修改时间
    /**
     * This is the only primitive field, so a row number that was never set reads as 0 rather than
     * null. A 0 therefore cannot show whether the value was missing or real.
     */
    private int ROW_ID;//行号
    private String CS;//传输
    private String THYY;//发文日期
    private String NBGKYJ;//内部公开原因
    private String CJRID;//创建人ID
    private String ZS;//份数
    private String ZT;//状态
    /**
     * Only this class has DJ_TYPE. MySendDetailBean.DocInfoBean does not, so a value read here
     * cannot be got back from the detail response.
     */
    private String DJ_TYPE;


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

    /**
     * Accessors do not follow the field order, and moving them has no effect on behaviour.
     */
    public String getDJ_TYPE() {
        return DJ_TYPE;
    }

    public void setDJ_TYPE(String DJ_TYPE) {
        this.DJ_TYPE = DJ_TYPE;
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

    /**
     * Returns the primitive, so callers never receive null here, unlike every other getter in this
     * class.
     */
    public int getROW_ID() {
        return ROW_ID;
    }

    public void setROW_ID(int ROW_ID) {
        this.ROW_ID = ROW_ID;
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
