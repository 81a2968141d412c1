/*
 * Response model for a task's detail as posted by MyLaunchRepository.getMyTaskDetail. Result
 * supplies the common response fields, and data holds the parent task's id and name, progress,
 * responsible leader and department (each as id and name), position and status. The class only
 * stores values, and its getters return fields unchanged.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.mylaunchtask.mylaunchrepository;

import com.lk.zh.main.langkunzw.httputils.result.Result;

public class RootTaskDetailBean  extends Result {

    /**
     * Null until set, so check it before reading any DataBean field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String beLongTaskId;
        private String beLongTaskName;
        /**
         * Primitive int, so a missing value reads 0, the same as real zero progress.
         */
        private int progress;
        private String respLeadership;
        private String respLeadershipName;
        private String respDept;
        private String respDeptName;
        /**
         * position and status are plain strings, and this class enforces no allowed values for
         * them.
         */
        private String position;
        private String status;

        public String getBeLongTaskId() {
            return beLongTaskId;
        }

        public void setBeLongTaskId(String beLongTaskId) {
            this.beLongTaskId = beLongTaskId;
        }

        public String getBeLongTaskName() {
            return beLongTaskName;
        }

        public void setBeLongTaskName(String beLongTaskName) {
            this.beLongTaskName = beLongTaskName;
        }

        /**
         * Returned as stored; this class does no clamping to a 0 to 100 range.
         */
        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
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

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
