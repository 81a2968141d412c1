/*
 * Holds one row of the list that FolderRepository.getSignList delivers inside a
 * PageResult<SignListBean>. Each field has a getter and setter that pass the value through
 * unchanged, with no validation or conversion.
 */
package com.lk.zh.main.langkunzw.worknav.filesign.repository;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so Java derives one from the class
 * shape. Adding, removing or retyping a field changes that value and makes previously serialized
 * instances unreadable.
 */
public class SignListBean implements Serializable {

    /**
     * Every field except ROW_ID is a String that stays null until set, so readers should expect
     * null for any value that was never filled in.
     */
    private String DJID;
    private String JJCD;
    private String BMYJ;
    private String DJ_TYPE;
    private String CJR;
    private String STATE_STOP;
    private String WJBT;
    private String QPSJ;
    private String SUMMARY;
    private String FZHGR;
    private String BMBMYJ;
    private String READER;
    private String MJ;
    private String REMARK;
    private String FWZH;
    private String CB;
    private String CJSJ;
    private String OPERATE;
    private String XDR;
    private String NGDW;
    private String GKSX;
    private String STOP_TIME;
    private String XGSJ;
    /**
     * The only int field; it defaults to 0, so an unset row id cannot be told apart from a real 0.
     */
    private int ROW_ID;
    private String CS;
    private String EXAMINE;
    private String THYY;
    private String NBGKYJ;
    private String CJRID;
    private String RYLX;
    private String ZS;
    private String ZT;

    /**
     * Returns null if the value was never set; the same holds for every String getter below.
     */
    public String getDJID() {
        return DJID;
    }

    /**
     * Stores the argument as given, null included; every setter below behaves the same, with no
     * trimming or checks.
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

    public String getBMYJ() {
        return BMYJ;
    }

    public void setBMYJ(String BMYJ) {
        this.BMYJ = BMYJ;
    }

    public String getDJ_TYPE() {
        return DJ_TYPE;
    }

    public void setDJ_TYPE(String DJ_TYPE) {
        this.DJ_TYPE = DJ_TYPE;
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

    public String getSTOP_TIME() {
        return STOP_TIME;
    }

    public void setSTOP_TIME(String STOP_TIME) {
        this.STOP_TIME = STOP_TIME;
    }

    public String getXGSJ() {
        return XGSJ;
    }

    public void setXGSJ(String XGSJ) {
        this.XGSJ = XGSJ;
    }

    /**
     * Returns 0 when setROW_ID was never called.
     */
    public int getROW_ID() {
        return ROW_ID;
    }

    /**
     * Accepts any int, negative values included; no range is enforced.
     */
    public void setROW_ID(int ROW_ID) {
        this.ROW_ID = ROW_ID;
    }

    public String getCS() {
        return CS;
    }

    public void setCS(String CS) {
        this.CS = CS;
    }

    public String getEXAMINE() {
        return EXAMINE;
    }

    public void setEXAMINE(String EXAMINE) {
        this.EXAMINE = EXAMINE;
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

    public String getRYLX() {
        return RYLX;
    }

    public void setRYLX(String RYLX) {
        this.RYLX = RYLX;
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

    /**
     * Like the other setters, this overwrites the previous value with whatever it receives,
     * including null.
     */
    public void setZT(String ZT) {
        this.ZT = ZT;
    }
}
