/*
 * Carries one record as a Serializable bean whose fields mix String, Object and int, each with a
 * plain getter and setter. The class has no logic, so values come back exactly as set: null for
 * unset references and 0 for an unset ROW_ID. Many field names match those in
 * ReceiveDraftBean.DataBean, but several types differ, so moving data between the two needs
 * conversion by the caller.
 */
package com.lk.zh.main.langkunzw.worknav.receivegrant.bean;

import java.io.Serializable;

/**
 * Because the class implements Serializable, every value placed in an Object field must itself be
 * serializable at run time. Otherwise writing the bean through Java serialization throws
 * NotSerializableException.
 */
public class ReceiveGrantBean implements Serializable{

    /**
     * Object fields accept any value, and nothing here narrows it, so readers must check the
     * runtime type before casting. In ReceiveDraftBean.DataBean the same names, such as BLJG and
     * SUMMARY, are typed String.
     */
    private Object BLJG;
    private String CB;
    private String CJR;
    private String CJRID;
    private String CJSJ;
    private String DJID;
    private Object DJLX;
    private String DJRQ;
    private Object EJLDPS;
    private Object FS;
    private String JJCD;
    private Object LDYWQZ;
    private String LWDW;
    private String LWDWJB;
    private String LWZH;
    private String NBYJ;
    private String OPERATE;
    private String QPSJ;
    private Object READER;
    /**
     * This is a primitive int, so an unset row reads as 0 and cannot be told apart from a genuine
     * 0.
     */
    private int ROW_ID;
    private String STATE_STOP;
    private Object SUMMARY;
    private Object THYY;
    private String WJBT;
    private String WJLX;
    private Object XGSJ;
    private Object YJLDPS;
    private String YZH;
    /**
     * Exists only in this class. DataBean has DJTYPE and DOC_TYPE instead, and nothing here maps
     * between them.
     */
    private String ZFB_DJTYPE;
    private String ZT;

    public String getZFB_DJTYPE() {
        return ZFB_DJTYPE;
    }

    public void setZFB_DJTYPE(String ZFB_DJTYPE) {
        this.ZFB_DJTYPE = ZFB_DJTYPE;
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

    public String getSTATE_STOP() {
        return STATE_STOP;
    }

    public void setSTATE_STOP(String STATE_STOP) {
        this.STATE_STOP = STATE_STOP;
    }

    /**
     * Returns the Object exactly as stored. For example, if a caller set an Integer, casting the
     * result to String throws ClassCastException.
     */
    public Object getFS() {
        return FS;
    }

    public void setFS(Object FS) {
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


    public Object getEJLDPS() {
        return EJLDPS;
    }

    public void setEJLDPS(Object EJLDPS) {
        this.EJLDPS = EJLDPS;
    }

    public Object getSUMMARY() {
        return SUMMARY;
    }

    public void setSUMMARY(Object SUMMARY) {
        this.SUMMARY = SUMMARY;
    }

    public Object getBLJG() {
        return BLJG;
    }

    public void setBLJG(Object BLJG) {
        this.BLJG = BLJG;
    }

    public Object getYJLDPS() {
        return YJLDPS;
    }

    public void setYJLDPS(Object YJLDPS) {
        this.YJLDPS = YJLDPS;
    }

    public String getLWZH() {
        return LWZH;
    }

    public void setLWZH(String LWZH) {
        this.LWZH = LWZH;
    }

    public Object getREADER() {
        return READER;
    }

    public void setREADER(Object READER) {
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

    public Object getLDYWQZ() {
        return LDYWQZ;
    }

    public void setLDYWQZ(Object LDYWQZ) {
        this.LDYWQZ = LDYWQZ;
    }

    public Object getXGSJ() {
        return XGSJ;
    }

    public void setXGSJ(Object XGSJ) {
        this.XGSJ = XGSJ;
    }

    public int getROW_ID() {
        return ROW_ID;
    }

    /**
     * Accepts any int, negative values included; no range check happens here.
     */
    public void setROW_ID(int ROW_ID) {
        this.ROW_ID = ROW_ID;
    }

    public Object getDJLX() {
        return DJLX;
    }

    public void setDJLX(Object DJLX) {
        this.DJLX = DJLX;
    }

    public Object getTHYY() {
        return THYY;
    }

    public void setTHYY(Object THYY) {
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
     * Like the other setters, this one neither trims nor checks its input for null or emptiness.
     */
    public String getLWDW() {
        return LWDW;
    }

    public void setLWDW(String LWDW) {
        this.LWDW = LWDW;
    }
}
