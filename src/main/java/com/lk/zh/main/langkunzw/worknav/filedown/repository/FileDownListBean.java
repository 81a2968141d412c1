/*
 * Holds one entry of the list returned by FileDownRepository.getSendFile and displayed by
 * FileDownAdapter. It is Serializable, so an entry can be passed whole through an Intent or
 * Bundle. Its fields mirror the keys in the javadoc and are exposed through plain getters and
 * setters.
 */
package com.lk.zh.main.langkunzw.worknav.filedown.repository;

import java.io.Serializable;

public class FileDownListBean implements Serializable {

    /**
     * ZT :
     * STATE_STOP :
     * CJR :
     * CJSJ :
     * DJID :
     * CJRID :
     * ROW_ID :
     * SUMMARY :
     * WJBT :
     * OPERATE :
     */

    private String ZT;
    private String STATE_STOP;
    private String CJR;
    private String CJSJ;
    private String DJID;
    private String CJRID;
    /**
     * Primitive int, so a missing key reads as 0.
     */
    private int ROW_ID;
    /**
     * Typed as Object, so callers must check the runtime type before using it as text.
     */
    private Object SUMMARY;
    private String WJBT;
    /**
     * FileDownAdapter shows tv_state only when this is "1"; likewise, ZT "0" shows tv_draft.
     */
    private String OPERATE;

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

    public Object getSUMMARY() {
        return SUMMARY;
    }

    public void setSUMMARY(Object SUMMARY) {
        this.SUMMARY = SUMMARY;
    }

    public String getCJRID() {
        return CJRID;
    }

    public void setCJRID(String CJRID) {
        this.CJRID = CJRID;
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

    public int getROW_ID() {
        return ROW_ID;
    }

    public void setROW_ID(int ROW_ID) {
        this.ROW_ID = ROW_ID;
    }
}
