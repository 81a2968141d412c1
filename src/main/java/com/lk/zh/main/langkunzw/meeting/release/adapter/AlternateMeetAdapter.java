/*
 * Binds each substitute-attendee entry to an item_alternate_meet row. The base adapter inflates
 * that layout per row and calls convert with that row's bean, which copies the user name,
 * organization name and REPLACE_NAME into three text views; no click listeners are registered.
 */
package com.lk.zh.main.langkunzw.meeting.release.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.meeting.release.entity.MeetAttendPersonBean;

import java.util.List;

/**
 * 描述：替补参会人员的Adapter
 */
public class AlternateMeetAdapter extends BaseQuickAdapter<MeetAttendPersonBean.ListDataBean, BaseViewHolder> {

    public AlternateMeetAdapter(@Nullable List<MeetAttendPersonBean.ListDataBean> data) {
        super(R.layout.item_alternate_meet, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MeetAttendPersonBean.ListDataBean item) {
        helper.setText(R.id.tv_user_name, item.getUSER_NAME());
        helper.setText(R.id.tv_department, item.getORG_NAME());
        helper.setText(R.id.tv_alternate_name, item.getREPLACE_NAME());
    }
}
