/*
 * Binds each TaskReportListBean to a task_my_receive_item row, showing its name, an icon chosen by
 * task type and a shortened update time.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.taskreport.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.taskreport.repository.TaskReportListBean;

import java.util.List;

/**
 *  任务报送 列表适配器
 */
public class TaskReportAdapter extends BaseQuickAdapter<TaskReportListBean, BaseViewHolder> {


    /**
     * The row layout is fixed to task_my_receive_item. The data list may be null, as the
     * annotation allows.
     */
    public TaskReportAdapter(@Nullable List<TaskReportListBean> data) {
        super(R.layout.task_my_receive_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TaskReportListBean item) {

        helper.setText(R.id.tv_task_name, item.getName());

        // Task type "5" shows the year_task icon. Any other or missing type shows temp_task.
        if ("5".equals(item.getTaskType())) {
            helper.setImageResource(R.id.iv_head, R.drawable.year_task);
        } else {
            helper.setImageResource(R.id.iv_head, R.drawable.temp_task);
        }

        // Keeps the first 11 characters of the update time; when it is empty the date text is
        // cleared.
        if (!StringUtils.isEmpty(item.getUpdateTime())) {
            helper.setText(R.id.tv_date, item.getUpdateTime().substring(0, 11));
        } else {
            helper.setText(R.id.tv_date, "");
        }

    }
}
