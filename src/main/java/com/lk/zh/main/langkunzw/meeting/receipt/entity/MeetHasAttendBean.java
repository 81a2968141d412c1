/*
 * Plain holder for a meeting response: the Result base plus an errorType string, an untyped
 * listData list and a DataBean. The DataBean bundles a count, one MeetingBackerBean with the
 * meeting's own details, a list of BackersBean entries for individual people and a list of
 * PicListBean file entries. Every member is a private field with a getter and setter and no other
 * logic, so nothing is checked or derived. Absent numeric fields read as zero, and absent objects
 * and lists read as null.
 */
package com.lk.zh.main.langkunzw.meeting.receipt.entity;

import com.lk.zh.main.langkunzw.httputils.result.Result;

import java.util.List;

/**
 * 该会议签到人员、已回执
 */
public class MeetHasAttendBean extends Result{

    /**
     * Carried alongside the Result base fields and never interpreted here.
     */
    private String errorType;
    private DataBean data;
    /**
     * Elements have no declared type, so any caller must check and cast them itself.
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
     * Nested types are static, so each can be built and filled on its own without an outer
     * instance.
     */
    public static class DataBean {

        /**
         * A primitive int, so it reads 0 both when set to 0 and when never set; the class does not
         * check it against the size of backers.
         */
        private int total;
        private MeetingBackerBean meetingBacker;
        /**
         * Held as a String, not a boolean, and never parsed here, so its meaning rests entirely on
         * the text stored.
         */
        private String beStart;
        /**
         * An int here, while each BackersBean keeps its own isback as a String; the two are
         * unrelated fields and nothing keeps them in step.
         */
        private int isbackT;
        /**
         * Both lists stay null until set; the getters return the stored list itself, so changes
         * made through it are seen by every holder of this object.
         */
        private List<BackersBean> backers;
        private List<PicListBean> picList;


        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public MeetingBackerBean getMeetingBacker() {
            return meetingBacker;
        }

        public void setMeetingBacker(MeetingBackerBean meetingBacker) {
            this.meetingBacker = meetingBacker;
        }

        public String getBeStart() {
            return beStart;
        }

        public void setBeStart(String beStart) {
            this.beStart = beStart;
        }

        public int getIsbackT() {
            return isbackT;
        }

        public void setIsbackT(int isbackT) {
            this.isbackT = isbackT;
        }

        public List<BackersBean> getBackers() {
            return backers;
        }

        public void setBackers(List<BackersBean> backers) {
            this.backers = backers;
        }
        public List<PicListBean> getPicList() {
            return picList;
        }

        public void setPicList(List<PicListBean> picList) {
            this.picList = picList;
        }


        /**
         * One file entry tied to a meeting by MEET_ID, with two separate path strings and a
         * display name; nothing here links the two paths, and setting one leaves the other as it
         * was.
         */
        public static class PicListBean {

            private String MEET_ID;
            /**
             * A long here, whereas MeetingBackerBean stores its INSERT_TIME as a String, so code
             * moving values between them must convert.
             */
            private long INSERT_TIME;
            private String ID;
            private String FILE_SEE_PATH;
            private String FILE_PATH;
            private String FILE_NAME;

            public String getMEET_ID() {
                return MEET_ID;
            }

            public void setMEET_ID(String MEET_ID) {
                this.MEET_ID = MEET_ID;
            }

            public long getINSERT_TIME() {
                return INSERT_TIME;
            }

            public void setINSERT_TIME(long INSERT_TIME) {
                this.INSERT_TIME = INSERT_TIME;
            }

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getFILE_SEE_PATH() {
                return FILE_SEE_PATH;
            }

            public void setFILE_SEE_PATH(String FILE_SEE_PATH) {
                this.FILE_SEE_PATH = FILE_SEE_PATH;
            }

            public String getFILE_PATH() {
                return FILE_PATH;
            }

            public void setFILE_PATH(String FILE_PATH) {
                this.FILE_PATH = FILE_PATH;
            }

            public String getFILE_NAME() {
                return FILE_NAME;
            }

            public void setFILE_NAME(String FILE_NAME) {
                this.FILE_NAME = FILE_NAME;
            }
        }

        /**
         * The meeting's own record: text fields plus two numeric ones, REMIND_BEFORE and
         * TIMESTART, which default to 0 when unset.
         */
        public static class MeetingBackerBean {

            private String ADDRESS;
            private String CONTENT;
            private String CREATER;
            private String CREATER_ID;
            private String DEVICE;
            private String ID;
            private String INSERT_TIME;
            private String NAME;
            private String NOTE;
            private String OPERATETIME;
            /**
             * An int, so an absent value reads as 0; the class defines no unit for it.
             */
            private int REMIND_BEFORE;
            private String R_ID;
            private String STATE;
            /**
             * TIMESTART is a long and TIME_START a String; they are independent fields, and
             * setting one leaves the other unchanged.
             */
            private long TIMESTART;
            private String TIME_START;
            private String TITLE;

            public int getREMIND_BEFORE() {
                return REMIND_BEFORE;
            }

            public void setREMIND_BEFORE(int REMIND_BEFORE) {
                this.REMIND_BEFORE = REMIND_BEFORE;
            }

            public String getINSERT_TIME() {
                return INSERT_TIME;
            }

            public void setINSERT_TIME(String INSERT_TIME) {
                this.INSERT_TIME = INSERT_TIME;
            }

            public String getDEVICE() {
                return DEVICE;
            }

            public void setDEVICE(String DEVICE) {
                this.DEVICE = DEVICE;
            }

            public String getSTATE() {
                return STATE;
            }

            public void setSTATE(String STATE) {
                this.STATE = STATE;
            }

            public String getOPERATETIME() {
                return OPERATETIME;
            }

            public void setOPERATETIME(String OPERATETIME) {
                this.OPERATETIME = OPERATETIME;
            }

            public String getTIME_START() {
                return TIME_START;
            }

            public void setTIME_START(String TIME_START) {
                this.TIME_START = TIME_START;
            }

            public String getCREATER() {
                return CREATER;
            }

            public void setCREATER(String CREATER) {
                this.CREATER = CREATER;
            }

            public String getR_ID() {
                return R_ID;
            }

            public void setR_ID(String R_ID) {
                this.R_ID = R_ID;
            }

            public String getNAME() {
                return NAME;
            }

            public void setNAME(String NAME) {
                this.NAME = NAME;
            }

            public String getCREATER_ID() {
                return CREATER_ID;
            }

            public void setCREATER_ID(String CREATER_ID) {
                this.CREATER_ID = CREATER_ID;
            }

            public long getTIMESTART() {
                return TIMESTART;
            }

            public void setTIMESTART(long TIMESTART) {
                this.TIMESTART = TIMESTART;
            }

            public String getNOTE() {
                return NOTE;
            }

            public void setNOTE(String NOTE) {
                this.NOTE = NOTE;
            }

            public String getADDRESS() {
                return ADDRESS;
            }

            public void setADDRESS(String ADDRESS) {
                this.ADDRESS = ADDRESS;
            }

            public String getTITLE() {
                return TITLE;
            }

            public void setTITLE(String TITLE) {
                this.TITLE = TITLE;
            }

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getCONTENT() {
                return CONTENT;
            }

            public void setCONTENT(String CONTENT) {
                this.CONTENT = CONTENT;
            }
        }

        /**
         * One person's entry: state and receipt text, an optional replacement given by
         * REPLACE_NAME and REPLACE_ID, an alarm time and the person's organization.
         */
        public static class BackersBean {

            private String STATE;
            /**
             * MPID and CONTACTS_ID are both String ids; this class keeps no rule linking them to
             * the person rows' P_ID.
             */
            private String MPID;
            private String CONTACTS_ID;
            private String NAME;
            /**
             * A String here, while the rows bound by the adapters hold sendMsg as a boolean, so
             * copying between the two types needs an explicit conversion.
             */
            private String sendMsg;
            private String REASON;
            private String REPLACE_NAME;
            /**
             * Typed as Object, so the stored value keeps whatever runtime type it was given; read
             * it with an instanceof check before casting.
             */
            private Object REPLACE_ID;
            private String isback;
            /**
             * A long that reads 0 when never set.
             */
            private long ALARM_TIME;
            /**
             * ORG_ID and ORG_NAME mirror the organization fields of the adapters' row type, whose
             * ORG_NAME the adapters show as the department.
             */
            private String ORG_ID;
            private String ORG_NAME;

            public long getALARM_TIME() {
                return ALARM_TIME;
            }

            public void setALARM_TIME(long ALARM_TIME) {
                this.ALARM_TIME = ALARM_TIME;
            }

            public String getORG_ID() {
                return ORG_ID;
            }

            public void setORG_ID(String ORG_ID) {
                this.ORG_ID = ORG_ID;
            }

            public String getORG_NAME() {
                return ORG_NAME;
            }

            public void setORG_NAME(String ORG_NAME) {
                this.ORG_NAME = ORG_NAME;
            }

            public String getCONTACTS_ID() {
                return CONTACTS_ID;
            }

            public void setCONTACTS_ID(String CONTACTS_ID) {
                this.CONTACTS_ID = CONTACTS_ID;
            }

            public String getSTATE() {
                return STATE;
            }

            public void setSTATE(String STATE) {
                this.STATE = STATE;
            }

            public String getMPID() {
                return MPID;
            }

            public void setMPID(String MPID) {
                this.MPID = MPID;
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

            public String getREPLACE_NAME() {
                return REPLACE_NAME;
            }

            public void setREPLACE_NAME(String REPLACE_NAME) {
                this.REPLACE_NAME = REPLACE_NAME;
            }

            public Object getREPLACE_ID() {
                return REPLACE_ID;
            }

            public void setREPLACE_ID(Object REPLACE_ID) {
                this.REPLACE_ID = REPLACE_ID;
            }

            public String getIsback() {
                return isback;
            }

            public void setIsback(String isback) {
                this.isback = isback;
            }

            public String getNAME() {
                return NAME;
            }

            public void setNAME(String NAME) {
                this.NAME = NAME;
            }
        }
    }
}
