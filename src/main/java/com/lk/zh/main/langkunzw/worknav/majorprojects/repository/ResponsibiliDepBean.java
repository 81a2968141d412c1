/*
 * Holds the parsed list of units. Each row keeps its name and both counts as strings, which the
 * screen prints unchanged.
 */
package com.lk.zh.main.langkunzw.worknav.majorprojects.repository;

import com.lk.zh.main.langkunzw.httputils.result.Result;
import java.util.List;

/**
 * Answer of countDepartMOperation: the responsible units with their project counts,
 * {data:[{name,projNum,jd_sta}]} (projNum projects, jd_sta of them started).
 */
public class ResponsibiliDepBean extends Result {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String name;
        /**
         * Kept as a string rather than a number, so a value like "12" is shown as-is and an absent
         * count stays null.
         */
        private String projNum;
        /**
         * The started count, also a string, printed beside projNum without any arithmetic.
         */
        private String jd_sta;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getProjNum() {
            return projNum;
        }

        public void setProjNum(String projNum) {
            this.projNum = projNum;
        }

        public String getJd_sta() {
            return jd_sta;
        }

        public void setJd_sta(String jd_sta) {
            this.jd_sta = jd_sta;
        }
    }
}
