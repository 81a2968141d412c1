/*
 * Holds one entry as a Serializable bean with ten data fields, plain accessors, and a boolean
 * isSelect that starts false and is changed only by setSelect. Its fields overlap those of
 * ReceiveDraftBean's list element classes, but it adds ID and SEND_MSG, lacks SEND_TYPE, REASON
 * and FLOW, and types SIGNTIME as Object.
 */
package com.lk.zh.main.langkunzw.worknav.receivegrant.bean;

import java.io.Serializable;

public class WithDrawBean implements Serializable{

    /**
     * Because this is a boolean getter named isSelect, JavaBeans naming rules derive the property
     * name select, not isSelect.
     */
    public boolean isSelect() {
        return isSelect;
    }
    /**
     * The field is not transient, so Java serialization writes the current selection along with
     * the data fields.
     */
    private boolean isSelect = false;

    public void setSelect(boolean select) {
        isSelect = select;
    }

    private String CREATE_TIME;
    private String ID;
    private String NAME;
    private String ORG_ID;
    private String ORG_NAME;
    private String PROCESS_NAME;
    private String PROCESS_STATUS;
    private String SEND_MSG;
    /**
     * Typed Object here, unlike the String SIGNTIME in LzBean, so callers must check the runtime
     * type before use.
     */
    private Object SIGNTIME;
    private String USER_ID;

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

    public Object getSIGNTIME() {
        return SIGNTIME;
    }

    public void setSIGNTIME(Object SIGNTIME) {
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

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getSEND_MSG() {
        return SEND_MSG;
    }

    public void setSEND_MSG(String SEND_MSG) {
        this.SEND_MSG = SEND_MSG;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }
}
