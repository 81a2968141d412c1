/*
 * Binds received-task rows: the task name, an icon chosen by task type, and the leading part of
 * the update time.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.myreceivetask.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.myreceivetask.repository.MyReceiveBean;

import java.util.List;

/**
 * 描述：我接受的列表
 */
public class MyReceiveAdapter extends BaseQuickAdapter<MyReceiveBean, BaseViewHolder> {

    public MyReceiveAdapter(@Nullable List<MyReceiveBean> data) {
        // Rows are inflated from task_my_receive_item.
        super(R.layout.task_my_receive_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MyReceiveBean item) {
        //任务题目
        helper.setText(R.id.tv_task_name, item.getName());
        //任务类型
        if ("5".equals(item.getTaskType())){
            // A taskType of "5" gets the year_task icon. Any other value, including null, gets
            // temp_task.
            helper.setImageResource(R.id.iv_head, R.drawable.year_task);
        } else {
            helper.setImageResource(R.id.iv_head, R.drawable.temp_task);
        }
        //任务更新时间
        if(!StringUtils.isEmpty(item.getUpdateTime())){
            // Shows only the first 11 characters of updateTime. The date is cleared when
            // updateTime is null or empty.
            helper.setText(R.id.tv_date, item.getUpdateTime().substring(0,11));
        } else {
            // Setting an empty string clears any date left from a recycled row.
            helper.setText(R.id.tv_date, "");
        }
    }
}
