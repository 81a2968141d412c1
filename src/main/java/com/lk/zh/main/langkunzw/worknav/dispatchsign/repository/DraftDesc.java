/*
 * Holds one entry for AddLinkAdapter and DraftDisAdapter: a title, a selection flag that
 * AddLinkAdapter turns into its icon, and a list of QpDataBean entries that DraftDisAdapter shows
 * nested under the title.
 */
package com.lk.zh.main.langkunzw.worknav.dispatchsign.repository;

import java.util.List;

public class DraftDesc {
    private String title;
    private String flagStr;
    private boolean isSelect;
    private boolean enbleDel;
    /**
     * The constructor does not set it, so it stays null until setQpList is called. DraftDisAdapter
     * passes it straight to its nested adapter.
     */
    private List<MySendDetailBean.DataBean.QpDataBean> qpList;
    private String rylx;


    /**
     * Sets every field except qpList. flagStr is the second argument and isSelect the third, so
     * callers must keep that order.
     */
    public DraftDesc(String title, String flagStr, boolean isSelect, boolean enbleDel, String rylx) {
        this.title = title;
        this.isSelect = isSelect;
        this.flagStr = flagStr;
        this.enbleDel = enbleDel;
        this.rylx = rylx;
    }

    public String getRylx() {
        return rylx;
    }

    public void setRylx(String rylx) {
        this.rylx = rylx;
    }

    public boolean isEnbleDel() {
        return enbleDel;
    }

    public void setEnbleDel(boolean enbleDel) {
        this.enbleDel = enbleDel;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getFlagStr() {
        return flagStr;
    }

    public void setFlagStr(String flagStr) {
        this.flagStr = flagStr;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<MySendDetailBean.DataBean.QpDataBean> getQpList() {
        return qpList;
    }

    public void setQpList(List<MySendDetailBean.DataBean.QpDataBean> qpList) {
        this.qpList = qpList;
    }
}
