/*
 * Lists the users from a receipt-detail response who will not attend, binding
 * CheckPersonDetailBean.DataBean.UsersBean items into item_receipt_not_attend rows. Each row shows
 * NAME, ORG_NAME and REASON. Unlike the MeetAttendPersonBean adapters, it reads NAME rather than a
 * user-name getter.
 */
package com.lk.zh.main.langkunzw.meeting.release.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.meeting.release.entity.CheckPersonDetailBean;

import java.util.List;

public class NotAttendDetailAdapter extends BaseQuickAdapter<CheckPersonDetailBean.DataBean.UsersBean, BaseViewHolder> {

    public NotAttendDetailAdapter(@Nullable List<CheckPersonDetailBean.DataBean.UsersBean> data) {
        super(R.layout.item_receipt_not_attend, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckPersonDetailBean.DataBean.UsersBean item) {
        helper.setText(R.id.tv_user_name, item.getNAME());
        helper.setText(R.id.tv_department, item.getORG_NAME());
        helper.setText(R.id.tv_reason_content, item.getREASON());
    }
}
