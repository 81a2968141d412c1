/*
 * Binds each TaskDevelopListBean to a task_my_receive_item row, showing its name, an icon chosen
 * by type, and a date.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.taskdevelop;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.taskdevelop.taskdeveloprepository.TaskDevelopListBean;

import java.util.List;

public class TaskDevelopAdapter extends BaseQuickAdapter<TaskDevelopListBean, BaseViewHolder> {
    TaskDevelopAdapter(@Nullable List<TaskDevelopListBean> data) {
        super(R.layout.task_my_receive_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TaskDevelopListBean item) {
        helper.setText(R.id.tv_task_name, item.getName());
        // Type "5" gets the year_task icon and any other type, null included, gets temp_task.
        // Calling equals on the literal means a null type needs no separate check.
        if ("5".equals(item.getType())) {
            helper.setImageResource(R.id.iv_head, R.drawable.year_task);
        } else {
            helper.setImageResource(R.id.iv_head, R.drawable.temp_task);
        }
        // A non-empty updateTime is shown cut to its first 11 characters, so it must be at least
        // 11 long. An empty or null updateTime falls back to createTime, shown whole.
        if (!StringUtils.isEmpty(item.getUpdateTime())) {
            helper.setText(R.id.tv_date, item.getUpdateTime().substring(0, 11));
        } else {
            helper.setText(R.id.tv_date, item.getCreateTime());
        }
    }
}
