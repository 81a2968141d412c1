package com.lk.zh.main.langkunzw.meeting.receipt.entity;

import com.lk.zh.main.langkunzw.httputils.result.Result;

import java.util.List;

/**
 * Reply of a pending receipt's meeting detail: the meeting with its room and creator, and the
 * pictures.
 */
public class MeetDetailToBean extends Result {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private MeetingBean meeting;
        private List<PicListBean> picList;

        public MeetingBean getMeeting() {
            return meeting;
        }

        public List<PicListBean> getPicList() {
            return picList;
        }

        /**
         * time_startStr is "yyyy-MM-dd HH:mm:ss"; callers cut it at 17 characters.
         */
        public static class MeetingBean {

            private String title;
            private String content;
            private String note;
            private String time_startStr;
            private String time_insertStr;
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

            public RoomBean getRoom() {
                return room;
            }

            public CreaterBean getCreater() {
                return creater;
            }

            public static class RoomBean {

                private String name;
                private String address;
                private String device;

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
         * The picture URL is FILE_SEE_PATH followed directly by FILE_NAME.
         */
        public static class PicListBean {

            private String FILE_SEE_PATH;
            private String FILE_NAME;

            public String getFILE_SEE_PATH() {
                return FILE_SEE_PATH;
            }

            public String getFILE_NAME() {
                return FILE_NAME;
            }
        }
    }
}
