/*
 * Renders reminder strings, one per row.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.myreceivetask.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;

import java.util.List;

/**
 * 描述：我接收的提醒
 */

public class MyReceiveRemindAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public MyReceiveRemindAdapter(@Nullable List<String> data) {
        super(R.layout.task_my_receive_remind_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        // Each string in the data list is shown as it is.
        helper.setText(R.id.tv_remind, item);
    }
}
