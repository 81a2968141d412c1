/*
 * Holds the summary figures that MajorRepository fetches for the major-projects screen and passes
 * unchanged into LiveData. Every figure except the progress rate is kept as a String, so any
 * arithmetic on those needs parsing first.
 */
package com.lk.zh.main.langkunzw.worknav.majorprojects.repository;

import com.lk.zh.main.langkunzw.httputils.result.Result;

public class MainDataBean extends Result {
    private String result;

    private String projNum;//投资项目数量
    private String tzl;//投资率
    /**
     * The only numeric figure. If it is never set it stays at Java's default 0.0, while the String
     * fields stay null.
     */
    private double jd_rate;//完成进度
    private String jd_sta;//进度状态
    private String tze;//投资总额
    private String tzzs;//投资总数

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getProjNum() {
        return projNum;
    }

    public void setProjNum(String projNum) {
        this.projNum = projNum;
    }

    public String getTzl() {
        return tzl;
    }

    public void setTzl(String tzl) {
        this.tzl = tzl;
    }

    public double getJd_rate() {
        return jd_rate;
    }

    public void setJd_rate(double jd_rate) {
        this.jd_rate = jd_rate;
    }

    public String getJd_sta() {
        return jd_sta;
    }

    public void setJd_sta(String jd_sta) {
        this.jd_sta = jd_sta;
    }

    public String getTze() {
        return tze;
    }

    public void setTze(String tze) {
        this.tze = tze;
    }

    public String getTzzs() {
        return tzzs;
    }

    public void setTzzs(String tzzs) {
        this.tzzs = tzzs;
    }
}
