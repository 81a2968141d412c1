/*
 * One document row in a folder listing, extending Result and adding a local isSelect flag.
 * FolderListActivity uses DJID as the id for delete, move and opening SignActivity, and uses
 * DJ_TYPE to choose send or receive; FolderListAdapter shows WJBT, SW_TIME and JJCD.
 */
package com.lk.zh.main.langkunzw.worknav.filesign.folder;

import com.lk.zh.main.langkunzw.httputils.result.Result;

public class FolderListBean extends Result {

    private String DJID;
    private String EXAMINE;
    private String STATUS;
    private String DJ_TYPE;
    private int ROW_ID;
    private String WID;
    private String SW_TIME;
    private String JJCD;
    /**
     * COLLECT and IMPORTANT are typed Object and are only stored and returned here.
     */
    private Object COLLECT;
    private String WJBT;
    private Object IMPORTANT;
    /**
     * FolderListActivity toggles it in edit mode and clears it on every loaded row when leaving
     * edit mode; FolderListAdapter reads it to show the tick.
     */
    private boolean isSelect = false;

    /**
     * Only constructor; the remaining fields stay null or 0 until their setters run.
     */
    public FolderListBean(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean selecte) {
        isSelect = selecte;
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

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getJJCD() {
        return JJCD;
    }

    public void setJJCD(String JJCD) {
        this.JJCD = JJCD;
    }

    public String getDJ_TYPE() {
        return DJ_TYPE;
    }

    public void setDJ_TYPE(String DJ_TYPE) {
        this.DJ_TYPE = DJ_TYPE;
    }

    public String getWID() {
        return WID;
    }

    public void setWID(String WID) {
        this.WID = WID;
    }

    public String getSW_TIME() {
        return SW_TIME;
    }

    public void setSW_TIME(String SW_TIME) {
        this.SW_TIME = SW_TIME;
    }

    public Object getCOLLECT() {
        return COLLECT;
    }

    public void setCOLLECT(Object COLLECT) {
        this.COLLECT = COLLECT;
    }

    public Object getIMPORTANT() {
        return IMPORTANT;
    }

    public void setIMPORTANT(Object IMPORTANT) {
        this.IMPORTANT = IMPORTANT;
    }

    public String getWJBT() {
        return WJBT;
    }

    public void setWJBT(String WJBT) {
        this.WJBT = WJBT;
    }

    public int getROW_ID() {
        return ROW_ID;
    }

    public void setROW_ID(int ROW_ID) {
        this.ROW_ID = ROW_ID;
    }
}
