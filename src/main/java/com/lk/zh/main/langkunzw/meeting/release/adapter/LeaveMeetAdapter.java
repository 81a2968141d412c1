/*
 * Lists people on leave from the meeting in item_leave_meet rows, filling name, organization and
 * reason from each bean.
 */
package com.lk.zh.main.langkunzw.meeting.release.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.meeting.release.entity.MeetAttendPersonBean;

import java.util.List;

/**
 * 描述：不参加会议人员的Adapter
 */
public class LeaveMeetAdapter extends BaseQuickAdapter<MeetAttendPersonBean.ListDataBean, BaseViewHolder> {

    public LeaveMeetAdapter(@Nullable List<MeetAttendPersonBean.ListDataBean> data) {
        super(R.layout.item_leave_meet, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MeetAttendPersonBean.ListDataBean item) {
        helper.setText(R.id.tv_user_name, item.getUSER_NAME());
        helper.setText(R.id.tv_department, item.getORG_NAME());
        helper.setText(R.id.tv_leave_content, item.getREASON());
        // The label is written in every row because item_leave_meet is shared with
        // NotAttendMeetAdapter, which puts a different caption in the same view; this adapter sets
        // the leave-reason caption with a trailing colon.
        helper.setText(R.id.tv_leave, "请假原因:");
    }
}
