/*
 * Shows a list of image strings, each loaded by Glide into the iv_report view of a
 * task_root_task_second_item row. Glide.with(mContext) ties each load to that context's lifecycle.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.taskdevelop;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;

import java.util.List;

public class TaskDevelopSecondDetAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public TaskDevelopSecondDetAdapter(@Nullable List<String> data) {
        super(R.layout.task_root_task_second_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.iv_report);
        Glide.with(mContext).load(item).into(imageView);
    }
}
