package com.lk.zh.main.langkunzw.meeting.receipt.entity;

import com.lk.zh.main.langkunzw.httputils.result.Result;
import com.lk.zh.main.langkunzw.meeting.release.entity.MeetDetailBean;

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

        /** The meeting as the publisher's detail carries it (MeetDetailBean's shape). */
        public static class MeetingBean extends MeetDetailBean.DataBean.MeetingBean {
        }

        /** A picture as the publisher's detail carries it: FILE_SEE_PATH followed directly by FILE_NAME. */
        public static class PicListBean extends MeetDetailBean.DataBean.PicListBean {
        }
    }
}
