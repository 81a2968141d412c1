/*
 * Holds a receipt-person detail response: the inherited Result part, plus an error type, a
 * DataBean for one meeting and an untyped listData. DataBean carries meeting fields and the users
 * list. Each UsersBean is one person's entry, which NotAttendDetailAdapter shows by NAME, ORG_NAME
 * and REASON. Every member is a plain getter or setter with no checks, so unset reference fields
 * stay null and unset numeric fields stay 0.
 */
package com.lk.zh.main.langkunzw.meeting.release.entity;

import com.lk.zh.main.langkunzw.httputils.result.Result;

import java.util.List;

/**
 * 描述：回执人员的tab显示的JavaBean
 */
public class CheckPersonDetailBean extends Result{


    private String errorType;
    private DataBean data;
    /**
     * The element type is a wildcard, so callers can read elements only as Object and cannot add
     * anything but null.
     */
    private List<?> listData;

    public String getErrorType() {
        return errorType;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public List<?> getListData() {
        return listData;
    }

    public void setListData(List<?> listData) {
        this.listData = listData;
    }

    /**
     * Nested meeting summary that holds the users list. getUsers returns the stored list reference
     * itself, not a copy, so edits made through it change this bean.
     */
    public static class DataBean {

        /**
         * INSERT_TIME is a String while TIME_START is a long, so the two time fields need
         * different handling when compared or formatted.
         */
        private String INSERT_TIME;
        private String STATE;
        private int total;
        private long TIME_START;
        private String MEETING_ID;
        /**
         * isbackT is an int, while the per-user isback field is a String, so the two cannot be
         * compared without a conversion.
         */
        private int isbackT;
        private String NAME;
        private String ORG_ID;
        private List<UsersBean> users;

        public String getORG_ID() {
            return ORG_ID;
        }

        public void setORG_ID(String ORG_ID) {
            this.ORG_ID = ORG_ID;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public String getINSERT_TIME() {
            return INSERT_TIME;
        }

        public void setINSERT_TIME(String INSERT_TIME) {
            this.INSERT_TIME = INSERT_TIME;
        }

        public String getSTATE() {
            return STATE;
        }

        public void setSTATE(String STATE) {
            this.STATE = STATE;
        }

        public long getTIME_START() {
            return TIME_START;
        }

        public void setTIME_START(long TIME_START) {
            this.TIME_START = TIME_START;
        }

        public String getMEETING_ID() {
            return MEETING_ID;
        }

        public void setMEETING_ID(String MEETING_ID) {
            this.MEETING_ID = MEETING_ID;
        }

        public int getIsbackT() {
            return isbackT;
        }

        public void setIsbackT(int isbackT) {
            this.isbackT = isbackT;
        }

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        public List<UsersBean> getUsers() {
            return users;
        }

        public void setUsers(List<UsersBean> users) {
            this.users = users;
        }

        /**
         * One person's entry in users. NotAttendDetailAdapter binds its NAME, ORG_NAME and REASON
         * into each row.
         */
        public static class UsersBean {

            private String USER_ID;
            private String ORG_NAME;
            /**
             * ALARM_TIME is a primitive long, so an entry that never had it set reads 0, the same
             * as an explicit 0.
             */
            private long ALARM_TIME;
            private String STATE;
            /**
             * The accessors are spelled getSendMsg and setSendMsg. Code written against the
             * getsendMsg spelling used on MeetAttendPersonBean will not compile against this
             * class.
             */
            private String sendMsg;
            private String REASON;
            private String isback;
            private String NAME;

            public String getUSER_ID() {
                return USER_ID;
            }

            public void setUSER_ID(String USER_ID) {
                this.USER_ID = USER_ID;
            }

            public String getORG_NAME() {
                return ORG_NAME;
            }

            public void setORG_NAME(String ORG_NAME) {
                this.ORG_NAME = ORG_NAME;
            }

            public long getALARM_TIME() {
                return ALARM_TIME;
            }

            public void setALARM_TIME(long ALARM_TIME) {
                this.ALARM_TIME = ALARM_TIME;
            }

            public String getSTATE() {
                return STATE;
            }

            public void setSTATE(String STATE) {
                this.STATE = STATE;
            }

            public String getSendMsg() {
                return sendMsg;
            }

            public void setSendMsg(String sendMsg) {
                this.sendMsg = sendMsg;
            }

            public String getREASON() {
                return REASON;
            }

            public void setREASON(String REASON) {
                this.REASON = REASON;
            }

            public String getIsback() {
                return isback;
            }

            public void setIsback(String isback) {
                this.isback = isback;
            }

            /**
             * NotAttendDetailAdapter puts this NAME into tv_user_name. DataBean has its own
             * separate NAME field, which the adapter does not read.
             */
            public String getNAME() {
                return NAME;
            }

            public void setNAME(String NAME) {
                this.NAME = NAME;
            }
        }
    }
}
