/*
 * Extends PageResult with this class's ListDataBean as the row type. The base holds the paging
 * fields and the rows, and this class adds the cadre's name, department and position once per
 * page.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.cadresduties;

import com.lk.zh.main.langkunzw.httputils.result.PageResult;

/**
 * Answer of performanceTaskPlanList: one page of a cadre's task plans with the cadre's header,
 * {userName,deptName,position,hasNext,listData:[{name,reportProgress}]}.
 */
public class CadresDeatailBean extends PageResult<CadresDeatailBean.ListDataBean> {

    /**
     * The header fields sit beside the paged rows, not inside them, so a screen reads them from
     * the page object itself.
     */
    private String userName;
    private String deptName;
    private String position;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public static class ListDataBean {
        private String name;
        /**
         * Progress is kept as the string that was sent; nothing here parses it or checks its
         * range.
         */
        private String reportProgress;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getReportProgress() {
            return reportProgress;
        }

        public void setReportProgress(String reportProgress) {
            this.reportProgress = reportProgress;
        }
    }
}
