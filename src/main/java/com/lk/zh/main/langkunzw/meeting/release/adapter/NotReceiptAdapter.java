/*
 * Lists attendees who have not sent a receipt. Each item_not_receipt_meet row has a remind view
 * whose color and text depend on the bean's sendMsg value.
 */
package com.lk.zh.main.langkunzw.meeting.release.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.meeting.release.entity.MeetAttendPersonBean;

import java.util.List;

/**
 * 描述：提醒回执的adapter
 */
public class NotReceiptAdapter extends BaseQuickAdapter<MeetAttendPersonBean.ListDataBean,BaseViewHolder>{

    public NotReceiptAdapter(@Nullable List<MeetAttendPersonBean.ListDataBean> data) {
        super(R.layout.item_not_receipt_meet, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MeetAttendPersonBean.ListDataBean item) {
        helper.setText(R.id.tv_user_name,item.getUSER_NAME());
        helper.setText(R.id.tv_department,item.getORG_NAME());
        // Only the exact string "1" gives the red 提醒一下 prompt. Any other value, for example "0" or
        // "2", falls to the grey 已提醒 state.
        if (item.getsendMsg().equals("1")){
            helper.setTextColor(R.id.tv_remind, Color.parseColor("#E51C23"));
            helper.setText(R.id.tv_remind,"提醒一下");
        }else{
            helper.setTextColor(R.id.tv_remind, Color.parseColor("#BBBBBB"));
            helper.setText(R.id.tv_remind,"已提醒");
        }
    }
}
