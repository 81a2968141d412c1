/*
 * Shows the second-level tasks nested under one first-level task, each with its name and modify
 * and delete controls; TaskSplitAdapter creates one per first-level row and handles those taps.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.tastrepository.TaskSplitBean;

import java.util.List;

/**
 * @ClassName: TaskSecondSplitAdapter
 * @Description: 二级 任务拆解
 */
public class TaskSecondSplitAdapter extends BaseQuickAdapter<TaskSplitBean.TaskListBeanX.TaskListBean, BaseViewHolder> {

    /**
     * Package-private, so only code in this package can build it.
     */
    TaskSecondSplitAdapter(@Nullable List<TaskSplitBean.TaskListBeanX.TaskListBean> data) {
        super(R.layout.task_split_second_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TaskSplitBean.TaskListBeanX.TaskListBean item) {
        helper.setText(R.id.tv_main_task_title, item.getTaskName());
        // These two ids are the ones TaskSplitAdapter's child-click listener switches on.
        helper.addOnClickListener(R.id.tv_xg);
        helper.addOnClickListener(R.id.tv_del);

    }
}
