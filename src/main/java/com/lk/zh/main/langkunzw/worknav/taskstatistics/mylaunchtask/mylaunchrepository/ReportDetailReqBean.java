/*
 * Response model for the report requirement detail delivered by
 * MyLaunchRepository.getMyTaskReqDetail. The common status fields come from Result, and the
 * payload sits in data. DataBean carries the parent link, leaders, departments, deadline,
 * requirement text and report settings as plain fields, with no validation or derived values; each
 * getter returns its field as stored and each setter overwrites it. Many settings come in pairs of
 * an id-style string and a display-name string.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.mylaunchtask.mylaunchrepository;

import com.lk.zh.main.langkunzw.httputils.result.Result;

public class ReportDetailReqBean extends Result {

    /**
     * Null until set, so callers should check it before reading DataBean fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Primitive, so it reads false whenever it is never set.
         */
        private boolean hasParent;//是否有上级任务

        //汇报类型
        private String reportTypeList;
        /**
         * Display text paired with reportTypeList. Both are single strings rather than
         * collections, so splitting several entries is left to the caller.
         */
        private String reportTypeNames;

        //周期汇报
        private String circleReportTypeList;
        /**
         * Name counterpart of circleReportTypeList, kept as one string like the report-type pair.
         */
        private String circleReportTypeNames;

        //短信提醒
        private String shortMessageReminderList;
        /**
         * Display counterpart of shortMessageReminderList, also held as a single string.
         */
        private String shortMessageReminders;

        private String parentTaskName;//上级任务名称
        /**
         * This is a long while respLeadership is a String, so the two leader ids are typed
         * differently; an unset value reads 0.
         */
        private long inchargeOfLeadership;//牵头
        private String inchargeOfLeadershipName;//牵头领导
        private String respLeadership;//主责
        private String respLeadershipName;//主责领导
        /**
         * Kept as raw text; no parsing or format check happens here.
         */
        private String doneTime;//完成时间

        private String respDept;//主责部门
        private String respDeptName;//主责部门名称

        /**
         * Stored separately from parentId and taskId below; none of the three is derived from
         * another in this class.
         */
        private String beLongTaskId;//上级任务id
        private String parentId;
        private String taskId;
        private String requirement;//要求
        private String standard;//标准
        private String respChildDept;//子责任部门
        private String respChildDeptName;//子责任部门名称
        private String type;//类型

        /**
         * Primitive flag, false unless set.
         */
        private boolean first;

        public String getCircleReportTypeList() {
            return circleReportTypeList;
        }

        public void setCircleReportTypeList(String circleReportTypeList) {
            this.circleReportTypeList = circleReportTypeList;
        }

        public String getCircleReportTypeNames() {
            return circleReportTypeNames;
        }

        public void setCircleReportTypeNames(String circleReportTypeNames) {
            this.circleReportTypeNames = circleReportTypeNames;
        }

        public String getShortMessageReminderList() {
            return shortMessageReminderList;
        }

        public void setShortMessageReminderList(String shortMessageReminderList) {
            this.shortMessageReminderList = shortMessageReminderList;
        }

        public String getShortMessageReminders() {
            return shortMessageReminders;
        }

        public void setShortMessageReminders(String shortMessageReminders) {
            this.shortMessageReminders = shortMessageReminders;
        }

        public String getReportTypeList() {
            return reportTypeList;
        }

        public void setReportTypeList(String reportTypeList) {
            this.reportTypeList = reportTypeList;
        }

        public String getReportTypeNames() {
            return reportTypeNames;
        }

        public void setReportTypeNames(String reportTypeNames) {
            this.reportTypeNames = reportTypeNames;
        }

        /**
         * Named isHasParent to follow the bean convention for a boolean field called hasParent.
         */
        public boolean isHasParent() {
            return hasParent;
        }

        public void setHasParent(boolean hasParent) {
            this.hasParent = hasParent;
        }

        public String getParentTaskName() {
            return parentTaskName;
        }

        public void setParentTaskName(String parentTaskName) {
            this.parentTaskName = parentTaskName;
        }

        /**
         * Returns 0 when no value was set, which callers cannot tell apart from a real id of 0.
         */
        public long getInchargeOfLeadership() {
            return inchargeOfLeadership;
        }

        public void setInchargeOfLeadership(long inchargeOfLeadership) {
            this.inchargeOfLeadership = inchargeOfLeadership;
        }

        public String getInchargeOfLeadershipName() {
            return inchargeOfLeadershipName;
        }

        public void setInchargeOfLeadershipName(String inchargeOfLeadershipName) {
            this.inchargeOfLeadershipName = inchargeOfLeadershipName;
        }

        public String getRespLeadership() {
            return respLeadership;
        }

        public void setRespLeadership(String respLeadership) {
            this.respLeadership = respLeadership;
        }

        public String getRespLeadershipName() {
            return respLeadershipName;
        }

        public void setRespLeadershipName(String respLeadershipName) {
            this.respLeadershipName = respLeadershipName;
        }

        public String getDoneTime() {
            return doneTime;
        }

        public void setDoneTime(String doneTime) {
            this.doneTime = doneTime;
        }

        public String getRespDept() {
            return respDept;
        }

        public void setRespDept(String respDept) {
            this.respDept = respDept;
        }

        public String getRespDeptName() {
            return respDeptName;
        }

        public void setRespDeptName(String respDeptName) {
            this.respDeptName = respDeptName;
        }

        /**
         * Returned as stored; nothing here keeps it consistent with hasParent or parentTaskName.
         */
        public String getBeLongTaskId() {
            return beLongTaskId;
        }

        public void setBeLongTaskId(String beLongTaskId) {
            this.beLongTaskId = beLongTaskId;
        }

        public String getParentId() {
            return parentId;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        /**
         * requirement and standard are free text, returned exactly as stored.
         */
        public String getRequirement() {
            return requirement;
        }

        public void setRequirement(String requirement) {
            this.requirement = requirement;
        }

        public String getStandard() {
            return standard;
        }

        public void setStandard(String standard) {
            this.standard = standard;
        }

        /**
         * respChildDept and its name form a pair separate from respDept; setting one pair leaves
         * the other unchanged.
         */
        public String getRespChildDept() {
            return respChildDept;
        }

        public void setRespChildDept(String respChildDept) {
            this.respChildDept = respChildDept;
        }

        public String getRespChildDeptName() {
            return respChildDeptName;
        }

        public void setRespChildDeptName(String respChildDeptName) {
            this.respChildDeptName = respChildDeptName;
        }

        /**
         * type is a free string, and this class enforces no set of allowed values.
         */
        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public boolean isFirst() {
            return first;
        }

        public void setFirst(boolean first) {
            this.first = first;
        }
    }

}
