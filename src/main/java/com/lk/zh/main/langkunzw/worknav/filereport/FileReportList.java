/*
 * Serializable row of the file report list. FileReportAdapter shows WJBT and CJSJ and picks its
 * status text from FLOW and EXAMINE, and FileReportActivity passes DJID to OpenPdfActivity. The
 * other fields are only carried through their getters and setters in the code here.
 */
package com.lk.zh.main.langkunzw.worknav.filereport;

import java.io.Serializable;

public class FileReportList implements Serializable{

    /**
     * Sent as the "djid" extra when a row is tapped.
     */
    private String DJID;
    private String CJRID;
    private String CJR;
    private String CJSJ;
    private String ZT;
    private String SUMMARY;
    private String WJBT;
    private String EXAMINE;
    /**
     * Primitive, so it reads 0 rather than null when never set; every String field reads null when
     * unset.
     */
    private int ROW_ID;
    /**
     * Compared with "0" by the adapter; null falls into the non-"0" status case.
     */
    private String FLOW;
    private String STATE_STOP;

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

    public String getEXAMINE() {
        return EXAMINE;
    }

    public void setEXAMINE(String EXAMINE) {
        this.EXAMINE = EXAMINE;
    }

    public String getSUMMARY() {
        return SUMMARY;
    }

    public void setSUMMARY(String SUMMARY) {
        this.SUMMARY = SUMMARY;
    }

    public String getCJRID() {
        return CJRID;
    }

    public void setCJRID(String CJRID) {
        this.CJRID = CJRID;
    }

    public String getCJR() {
        return CJR;
    }

    public void setCJR(String CJR) {
        this.CJR = CJR;
    }

    public String getZT() {
        return ZT;
    }

    public void setZT(String ZT) {
        this.ZT = ZT;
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

    public int getROW_ID() {
        return ROW_ID;
    }

    public void setROW_ID(int ROW_ID) {
        this.ROW_ID = ROW_ID;
    }
}
