/*
 * Holds the requirement form of one task as a single data object: the task and its parent, the
 * in-charge leader, the responsible unit and the responsible leader, the requirement and standard
 * texts, a done time, and three option lists whose entries carry a check flag. Every field is
 * plain storage with no checks, so keeping paired fields consistent is up to whoever sets them.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.tastrepository;

import com.lk.zh.main.langkunzw.httputils.result.Result;
import java.util.List;

/**
 * Answer of taskRequirement/{taskId} (and, as {@code MyReceiveEditBean}, of planRequirement/{id}):
 * the requirement form of a task. {@code first} is true until a requirement was saved; then the
 * saved choices come back and the lists mark them with {@code check}.
 */
public class TaskDirectBean extends Result {

    /**
     * Null until filled; all form values sit under it, not on this class.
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
         * Defaults to false in a bean built by hand, which reads the same as a form that was
         * already saved, so a new form has to set it explicitly where that difference matters.
         */
        private boolean first;
        /**
         * hasParent is a flag of its own beside parentTaskName and parentId; nothing here ties
         * them together, so a parent id may be present or absent whatever the flag says.
         */
        private boolean hasParent;
        private String parentTaskName;
        private String parentId;
        /**
         * beLongTaskId and taskId are separate ids; the class does not derive one from the other.
         */
        private String beLongTaskId;
        private String taskId;
        private String type;
        /**
         * Each chosen person or unit is stored twice, as an id to send and a name to show, just as
         * RespLeaderActivity returns both a name and an id for its pick. Set both together, or the
         * form shows one choice and sends another.
         */
        private String inchargeOfLeadership;
        private String inchargeOfLeadershipName;
        private String respDept;
        private String respDeptName;
        private String respLeadership;
        private String respLeadershipName;
        /**
         * requirement and standard are free-text strings.
         */
        private String requirement;
        private String standard;
        /**
         * doneTime is a string, not a date type, so it is stored and sent in whatever text format
         * it holds.
         */
        private String doneTime;
        /**
         * The three option lists are null in a fresh bean. Each entry's check flag marks whether
         * that option is chosen, so the choice is read by scanning for check true rather than from
         * a separate field.
         */
        private List<ReportTypeListBean> reportTypeList;
        private List<CircleReportTypeListBean> circleReportTypeList;
        private List<ShortMessageReminderListBean> shortMessageReminderList;

        public boolean isFirst() {
            return first;
        }

        public void setFirst(boolean first) {
            this.first = first;
        }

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

        public String getParentId() {
            return parentId;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public String getBeLongTaskId() {
            return beLongTaskId;
        }

        public void setBeLongTaskId(String beLongTaskId) {
            this.beLongTaskId = beLongTaskId;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getInchargeOfLeadership() {
            return inchargeOfLeadership;
        }

        public void setInchargeOfLeadership(String inchargeOfLeadership) {
            this.inchargeOfLeadership = inchargeOfLeadership;
        }

        public String getInchargeOfLeadershipName() {
            return inchargeOfLeadershipName;
        }

        public void setInchargeOfLeadershipName(String inchargeOfLeadershipName) {
            this.inchargeOfLeadershipName = inchargeOfLeadershipName;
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

        public String getDoneTime() {
            return doneTime;
        }

        public void setDoneTime(String doneTime) {
            this.doneTime = doneTime;
        }

        public List<ReportTypeListBean> getReportTypeList() {
            return reportTypeList;
        }

        public void setReportTypeList(List<ReportTypeListBean> reportTypeList) {
            this.reportTypeList = reportTypeList;
        }

        public List<CircleReportTypeListBean> getCircleReportTypeList() {
            return circleReportTypeList;
        }

        public void setCircleReportTypeList(List<CircleReportTypeListBean> circleReportTypeList) {
            this.circleReportTypeList = circleReportTypeList;
        }

        public List<ShortMessageReminderListBean> getShortMessageReminderList() {
            return shortMessageReminderList;
        }

        public void setShortMessageReminderList(List<ShortMessageReminderListBean> shortMessageReminderList) {
            this.shortMessageReminderList = shortMessageReminderList;
        }

        /**
         * Unlike the other two option types it has no name, only an id and its check flag.
         */
        public static class ReportTypeListBean {
            private String id;
            private boolean check;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }

        /**
         * An option with an id, a label and a check flag. setCheck changes only this entry, so
         * single-choice behaviour, if wanted, means clearing the others.
         */
        public static class CircleReportTypeListBean {
            private String id;
            private String name;
            private boolean check;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }

        /**
         * Same shape as CircleReportTypeListBean but a distinct type, so entries of one list can't
         * be put in the other.
         */
        public static class ShortMessageReminderListBean {
            private String id;
            private String name;
            private boolean check;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
