/*
 * Lists people who declined a meeting, filling name, department and stated reason for each row of
 * item_receipt_not_attend straight from the bean's getters, with no conditions or formatting.
 */
package com.lk.zh.main.langkunzw.meeting.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.meeting.receipt.entity.MeetHasAttendBean;

import java.util.List;

/**
 *  不参加的人
 */

public class ReceiptNotAttendAdapter extends BaseQuickAdapter<MeetHasAttendBean.DataBean.BackersBean, BaseViewHolder> {

    public ReceiptNotAttendAdapter(@Nullable List<MeetHasAttendBean.DataBean.BackersBean> data) {
        super(R.layout.item_receipt_not_attend, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, MeetHasAttendBean.DataBean.BackersBean item) {

        helper.setText(R.id.tv_user_name, item.getNAME());
        helper.setText(R.id.tv_department, item.getORG_NAME());
        helper.setText(R.id.tv_reason_content, item.getREASON());
    }
}
