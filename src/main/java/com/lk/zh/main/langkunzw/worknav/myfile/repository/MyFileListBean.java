/*
 * Holds one row of the "my file" list. MyFileRepository.getMyFileList delivers pages of these rows
 * wrapped in a PageResult. All fields are strings except the int ROW_ID, and each has a plain
 * getter and setter with no checks or conversion. Implementing Serializable lets a row be placed
 * in an Intent extra or a Bundle whole.
 */
package com.lk.zh.main.langkunzw.worknav.myfile.repository;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape. Adding,
 * removing or retyping a field changes it, and instances serialized by the old shape then fail to
 * deserialize.
 */
public class MyFileListBean implements Serializable {

    private String EXAMINE;
    private String WF_ID;
    private String STATE_STOP;
    private String DJID;
    private String CJR;
    private String CJSJ;
    private String CJRID;
    private String QPSJ;
    private String XGSJ;
    private String JJCD;
    private String FLOW;
    /**
     * The only numeric field; if it is never set, it keeps Java's default of 0 rather than null.
     */
    private int ROW_ID;
    private String OPERATE;
    private String CB;
    private String WJBT;
    private String STATUS;
    private String THYY;
    private String SUMMARY;
    private String SW_TIME;
    private String DJTYPE;
    private String ZT;
    private String READER;

    public String getEXAMINE() {
        return EXAMINE;
    }

    public void setEXAMINE(String EXAMINE) {
        this.EXAMINE = EXAMINE;
    }

    public String getWF_ID() {
        return WF_ID;
    }

    public void setWF_ID(String WF_ID) {
        this.WF_ID = WF_ID;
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

    public String getJJCD() {
        return JJCD;
    }

    public void setJJCD(String JJCD) {
        this.JJCD = JJCD;
    }

    public String getDJTYPE() {
        return DJTYPE;
    }

    public void setDJTYPE(String DJTYPE) {
        this.DJTYPE = DJTYPE;
    }

    public String getOPERATE() {
        return OPERATE;
    }

    public void setOPERATE(String OPERATE) {
        this.OPERATE = OPERATE;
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

    public String getFLOW() {
        return FLOW;
    }

    public void setFLOW(String FLOW) {
        this.FLOW = FLOW;
    }

    public String getXGSJ() {
        return XGSJ;
    }

    public void setXGSJ(String XGSJ) {
        this.XGSJ = XGSJ;
    }

    /**
     * Returns a primitive int, so a row without a value reads as 0 and cannot be told apart from a
     * real 0.
     */
    public int getROW_ID() {
        return ROW_ID;
    }

    public void setROW_ID(int ROW_ID) {
        this.ROW_ID = ROW_ID;
    }

    public String getQPSJ() {
        return QPSJ;
    }

    public void setQPSJ(String QPSJ) {
        this.QPSJ = QPSJ;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getTHYY() {
        return THYY;
    }

    public void setTHYY(String THYY) {
        this.THYY = THYY;
    }

    public String getSUMMARY() {
        return SUMMARY;
    }

    public void setSUMMARY(String SUMMARY) {
        this.SUMMARY = SUMMARY;
    }

    public String getSW_TIME() {
        return SW_TIME;
    }

    public void setSW_TIME(String SW_TIME) {
        this.SW_TIME = SW_TIME;
    }

    public String getCJRID() {
        return CJRID;
    }

    public void setCJRID(String CJRID) {
        this.CJRID = CJRID;
    }

    public String getZT() {
        return ZT;
    }

    public void setZT(String ZT) {
        this.ZT = ZT;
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
}
