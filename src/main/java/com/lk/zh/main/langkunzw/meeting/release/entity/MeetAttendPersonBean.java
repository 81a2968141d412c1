package com.lk.zh.main.langkunzw.meeting.release.entity;

/**
 * One meeting's participants of one state. The list arrives as a PageResult of ListDataBean.
 */
public class MeetAttendPersonBean {

    /**
     * One participant row. The getter of sendMsg is spelled getsendMsg, as NotReceiptAdapter calls
     * it.
     */
    public static class ListDataBean {

        private String USER_NAME;
        private String ORG_NAME;
        private String REPLACE_NAME;
        private String REASON;
        private String sendMsg;

        public String getUSER_NAME() {
            return USER_NAME;
        }

        public String getORG_NAME() {
            return ORG_NAME;
        }

        public String getREPLACE_NAME() {
            return REPLACE_NAME;
        }

        public String getREASON() {
            return REASON;
        }

        public String getsendMsg() {
            return sendMsg;
        }
    }
}
