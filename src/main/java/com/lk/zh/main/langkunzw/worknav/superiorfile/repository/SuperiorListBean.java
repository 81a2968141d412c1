/*
 * Holds one list item delivered inside PageResult<SuperiorListBean> by
 * SuperiorRepository.getSuperiorList. SuperiorListAdapter reads WJBT for the title, SW_TIME for
 * the date and EXAMINE for the tv_state test.
 */
package com.lk.zh.main.langkunzw.worknav.superiorfile.repository;

import java.io.Serializable;

/**
 * Being Serializable lets an item pass through Java serialization, for example as an Intent extra.
 * No serialVersionUID is declared, so the default one is derived from the class shape, and adding
 * or removing a field makes earlier serialized forms unreadable.
 */
public class SuperiorListBean implements Serializable {
    private String CJSJ;
    private String DJID;
    private String EXAMINE;
    private String WJTYPE;
    /**
     * JJCD is typed Object, so callers must check its runtime type before using it as any specific
     * type.
     */
    private Object JJCD;
    private String WID;
    private String PROCESS_STATUS;
    private String SW_TIME;
    private String OPERATE;
    private String WJBT;
    private String FLOW;
    /**
     * ROW_ID is a primitive int, so an unset value reads as 0 rather than null.
     */
    private int ROW_ID;

    public String getCJSJ() {
        return CJSJ;
    }

    public void setCJSJ(String CJSJ) {
        this.CJSJ = CJSJ;
    }

    public String getDJID() {
        return DJID;
    }

    public void setDJID(String DJID) {
        this.DJID = DJID;
    }

    public String getEXAMINE() {
        return EXAMINE;
    }

    public void setEXAMINE(String EXAMINE) {
        this.EXAMINE = EXAMINE;
    }

    public String getWJTYPE() {
        return WJTYPE;
    }

    public void setWJTYPE(String WJTYPE) {
        this.WJTYPE = WJTYPE;
    }

    public Object getJJCD() {
        return JJCD;
    }

    public void setJJCD(Object JJCD) {
        this.JJCD = JJCD;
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

    public String getSW_TIME() {
        return SW_TIME;
    }

    public void setSW_TIME(String SW_TIME) {
        this.SW_TIME = SW_TIME;
    }

    public String getOPERATE() {
        return OPERATE;
    }

    public void setOPERATE(String OPERATE) {
        this.OPERATE = OPERATE;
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

    public int getROW_ID() {
        return ROW_ID;
    }

    public void setROW_ID(int ROW_ID) {
        this.ROW_ID = ROW_ID;
    }
}
