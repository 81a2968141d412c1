/*
 * Holds the parsed reply of a meeting's detail for its publisher, as plain fields with getters.
 * DataBean groups the meeting, its receipt persons, its pictures and two answer counters;
 * MeetingBean nests the room and the creator. MeetDetailToBean subclasses MeetingBean and
 * PicListBean, so a field added or renamed here changes that reply's shape as well.
 */
package com.lk.zh.main.langkunzw.meeting.release.entity;

import com.lk.zh.main.langkunzw.httputils.result.Result;

import java.util.List;

/**
 * Reply of the publisher's meeting detail: the meeting with its room and creator, the receipt
 * persons (backers), the pictures, and how many backers have answered out of the total.
 */
public class MeetDetailBean extends Result {

    /**
     * Stays null if the reply carries no data object; getData returns it as is.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private MeetingBean meeting;
        private List<BackersBean> backers;
        private List<PicListBean> picList;
        /**
         * The counters are int, so if the reply leaves them out they read 0 rather than null. For
         * example, isbackT 3 with total 5 means three of five backers have answered.
         */
        private int isbackT;
        private int total;

        public MeetingBean getMeeting() {
            return meeting;
        }

        public List<BackersBean> getBackers() {
            return backers;
        }

        public List<PicListBean> getPicList() {
            return picList;
        }

        public int getIsbackT() {
            return isbackT;
        }

        public int getTotal() {
            return total;
        }

        /**
         * time_startStr is "yyyy-MM-dd HH:mm:ss"; callers cut it at 16 characters.
         */
        public static class MeetingBean {

            private String title;
            private String content;
            private String note;
            /**
             * Kept as text, not parsed: cutting "yyyy-MM-dd HH:mm:ss" at 16 characters leaves
             * "yyyy-MM-dd HH:mm", which drops the seconds.
             */
            private String time_startStr;
            private String time_insertStr;
            /**
             * An int, so it reads 0 when the reply omits it.
             */
            private int remind_before;
            private String send_msg;
            /**
             * Nested objects; either one stays null when the reply omits it, so code that reads
             * room or creater fields needs a null check.
             */
            private RoomBean room;
            private CreaterBean creater;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getNote() {
                return note;
            }

            public String getTime_startStr() {
                return time_startStr;
            }

            public String getTime_insertStr() {
                return time_insertStr;
            }

            public int getRemind_before() {
                return remind_before;
            }

            public String getSend_msg() {
                return send_msg;
            }

            public RoomBean getRoom() {
                return room;
            }

            public CreaterBean getCreater() {
                return creater;
            }

            public static class RoomBean {

                private String id;
                private String name;
                private String address;
                private String device;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getAddress() {
                    return address;
                }

                public String getDevice() {
                    return device;
                }
            }

            public static class CreaterBean {

                private String name;

                public String getName() {
                    return name;
                }
            }
        }

        /**
         * One receipt person. STATE "1" attends, "3" does not; sendMsg "1" can still be reminded,
         * "0" was reminded; isback "1" has answered.
         */
        public static class BackersBean {

            private String CONTACTS_ID;
            private String NAME;
            private String ORG_NAME;
            private String ORG_ID;
            /**
             * Compared as strings such as "1" and "3", not as numbers; a null STATE matches
             * neither.
             */
            private String STATE;
            private String MPID;
            private String sendMsg;
            private String isback;

            public String getCONTACTS_ID() {
                return CONTACTS_ID;
            }

            public String getNAME() {
                return NAME;
            }

            public String getORG_NAME() {
                return ORG_NAME;
            }

            public String getORG_ID() {
                return ORG_ID;
            }

            public String getSTATE() {
                return STATE;
            }

            public String getMPID() {
                return MPID;
            }

            public String getSendMsg() {
                return sendMsg;
            }

            /**
             * The only setter in this reply, so a backer's reminder state can be changed in place
             * on the held object, for example from "1" to "0", without parsing a new reply.
             */
            public void setSendMsg(String sendMsg) {
                this.sendMsg = sendMsg;
            }

            public String getIsback() {
                return isback;
            }
        }

        /**
         * The picture URL is FILE_SEE_PATH followed directly by FILE_NAME.
         */
        public static class PicListBean {

            private String FILE_SEE_PATH;
            private String FILE_NAME;

            /**
             * Worked example: FILE_SEE_PATH "files/" and FILE_NAME "a.jpg" give "files/a.jpg". No
             * separator is added, so a path without a trailing slash would run straight into the
             * name.
             */
            public String getFILE_SEE_PATH() {
                return FILE_SEE_PATH;
            }

            public String getFILE_NAME() {
                return FILE_NAME;
            }
        }
    }
}
