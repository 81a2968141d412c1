/*
 * Shows one row per short-message reminder option, with its name and a checkbox icon that reflects
 * the item's check flag; the base adapter calls convert for each row it binds.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.tastrepository.TaskDirectBean;

import java.util.List;

/**
 * @ClassName: ReminderAdapter
 */
public class ReminderAdapter extends BaseQuickAdapter<TaskDirectBean.DataBean.ShortMessageReminderListBean, BaseViewHolder> {


    public ReminderAdapter(@Nullable List<TaskDirectBean.DataBean.ShortMessageReminderListBean> data) {
        super(R.layout.task_reminder_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TaskDirectBean.DataBean.ShortMessageReminderListBean item) {
        helper.setText(R.id.tv_msg_type,item.getName());
        // Both branches set the icon because rows are recycled; after changing isCheck the caller
        // must notify the adapter for the icon to update.
        if(item.isCheck()){
            helper.setImageResource(R.id.iv_select,R.drawable.checkbox_yes);
        }else {
            helper.setImageResource(R.id.iv_select,R.drawable.checkbox_no);
        }
    }
}
