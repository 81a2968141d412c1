/*
 * Renders reminder options as rows, each showing the option name and a checkbox image that follows
 * the item's check flag.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.myreceivetask.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.myreceivetask.repository.MyReceiveEditBean;

import java.util.List;

/**
 * 描述：编辑任务提醒列表
 */

public class EditRemindAdapter extends BaseQuickAdapter<MyReceiveEditBean.DataBean.ShortMessageReminderListBean,
        BaseViewHolder> {

    public EditRemindAdapter(@Nullable List<MyReceiveEditBean.DataBean.ShortMessageReminderListBean> data) {
        // Rows are inflated from task_reminder_item.
        super(R.layout.task_reminder_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MyReceiveEditBean.DataBean.ShortMessageReminderListBean item) {
        helper.setText(R.id.tv_msg_type,item.getName());
        //是否选择
        if (item.isCheck()){
            // Checked items show checkbox_yes and all others show checkbox_no. After the flag
            // changes, the row must be notified before the image updates.
            helper.setImageResource(R.id.iv_select,R.drawable.checkbox_yes);
        } else {
            helper.setImageResource(R.id.iv_select,R.drawable.checkbox_no);
        }

    }
}
