/*
 * Lists people who will not attend the meeting. Like LeaveMeetAdapter, it reuses item_leave_meet
 * and fills name, organization and reason from each bean.
 */
package com.lk.zh.main.langkunzw.meeting.release.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.meeting.release.entity.MeetAttendPersonBean;

import java.util.List;

/**
 * 描述：不参加会议的Adapter
 */
public class NotAttendMeetAdapter extends BaseQuickAdapter<MeetAttendPersonBean.ListDataBean,BaseViewHolder> {


    public NotAttendMeetAdapter(@Nullable List<MeetAttendPersonBean.ListDataBean> data) {
        super(R.layout.item_leave_meet, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MeetAttendPersonBean.ListDataBean item) {
        helper.setText(R.id.tv_user_name,item.getUSER_NAME());
        helper.setText(R.id.tv_department,item.getORG_NAME());
        helper.setText(R.id.tv_leave_content,item.getREASON());
        // Overwrites the shared layout's label with the not-attending caption. Unlike
        // LeaveMeetAdapter's caption, this text has no trailing colon.
        helper.setText(R.id.tv_leave,"不参加原因");
    }
}
