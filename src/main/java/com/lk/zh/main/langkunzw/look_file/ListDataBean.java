package com.lk.zh.main.langkunzw.look_file;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the address book: a unit or department (P_O other than "p") with its SUBNODE children, or
 * a person (P_O "p"). select and singleElection are local picker state, not sent by the server.
 */
public class ListDataBean {
    private String ID;
    private String NAME;
    private String P_O;
    private String ORG_NAME;
    private String PID;
    /** "0" while the person has never logged in. */
    private String ISLOGIN;
    private List<ListDataBean> SUBNODE = new ArrayList<>();
    private int select;
    private boolean singleElection;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getP_O() {
        return P_O;
    }

    public void setP_O(String p_O) {
        P_O = p_O;
    }

    public String getORG_NAME() {
        return ORG_NAME;
    }

    public void setORG_NAME(String ORG_NAME) {
        this.ORG_NAME = ORG_NAME;
    }

    public String getPID() {
        return PID;
    }

    public void setPID(String PID) {
        this.PID = PID;
    }

    public String getISLOGIN() {
        return ISLOGIN;
    }

    public void setISLOGIN(String ISLOGIN) {
        this.ISLOGIN = ISLOGIN;
    }

    /** Never null: a node without children has an empty list. */
    public List<ListDataBean> getSUBNODE() {
        return SUBNODE;
    }

    public void setSUBNODE(List<ListDataBean> SUBNODE) {
        this.SUBNODE = SUBNODE == null ? new ArrayList<ListDataBean>() : SUBNODE;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    public void setSingleElection(boolean singleElection) {
        this.singleElection = singleElection;
    }
}
