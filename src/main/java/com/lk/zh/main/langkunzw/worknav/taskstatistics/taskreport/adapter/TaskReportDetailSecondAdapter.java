/*
 * Shows each attachment of a report as an image in a task_root_task_second_item cell, loading its
 * thumbnail URL with Glide.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.taskreport.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.taskreport.repository.TaskReportDetListBean;

import java.util.List;

public class TaskReportDetailSecondAdapter extends BaseQuickAdapter<TaskReportDetListBean.FileListBean, BaseViewHolder> {

    public TaskReportDetailSecondAdapter(@Nullable List<TaskReportDetListBean.FileListBean> data) {
        super(R.layout.task_root_task_second_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TaskReportDetListBean.FileListBean item) {

        ImageView imageView = helper.getView(R.id.iv_report);

        // Glide loads asynchronously and replaces any earlier request on a reused ImageView, so a
        // recycled cell does not keep the old picture.
        Glide.with(mContext).load(item.getThumbnailUrl()).into(imageView);

    }
}
