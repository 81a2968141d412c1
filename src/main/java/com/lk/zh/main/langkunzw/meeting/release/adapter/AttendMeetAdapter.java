/*
 * Shows meeting attendees in item_attend_meet rows. It takes the same
 * MeetAttendPersonBean.ListDataBean type as the substitute and leave adapters but fills only two
 * views, the user name and the organization name, so any other bean field stays off screen.
 */
package com.lk.zh.main.langkunzw.meeting.release.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.meeting.release.entity.MeetAttendPersonBean;

import java.util.List;

/**
 * 描述：参会人员的adapter
 */
public class AttendMeetAdapter extends BaseQuickAdapter<MeetAttendPersonBean.ListDataBean, BaseViewHolder> {

    public AttendMeetAdapter(@Nullable List<MeetAttendPersonBean.ListDataBean> data) {
        super(R.layout.item_attend_meet, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MeetAttendPersonBean.ListDataBean item) {
        helper.setText(R.id.tv_user_name, item.getUSER_NAME());
        helper.setText(R.id.tv_department, item.getORG_NAME());
    }
}
