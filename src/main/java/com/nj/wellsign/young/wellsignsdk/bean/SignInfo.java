package com.nj.wellsign.young.wellsignsdk.bean;

/**
 * One signing record stored in the PDF metadata: type (0 inserted signature, 1 picture or seal,
 * 2 text, 3 handwriting), where it is on which page (0-based), when, and who signed.
 */
public class SignInfo {
    private int type;
    private RectX signPosition;
    private String desc;
    private String signDate;
    private int pageNum;
    private String signerID;
    private String signerName;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public RectX getSignPosition() {
        return signPosition;
    }

    public void setSignPosition(RectX signPosition) {
        this.signPosition = signPosition;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setSignerID(String signerID) {
        this.signerID = signerID;
    }

    public String getSignerName() {
        return signerName;
    }

    public void setSignerName(String signerName) {
        this.signerName = signerName;
    }
}
