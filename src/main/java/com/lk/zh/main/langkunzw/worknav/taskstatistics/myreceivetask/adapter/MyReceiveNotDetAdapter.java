/*
 * Renders the child list of a received task that has not yet been evaluated, with one name per
 * row.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.myreceivetask.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.myreceivetask.repository.MyReceiveHasDetailBean;

import java.util.List;

/**
 * 描述：我接收的未评价，列表
 */
public class MyReceiveNotDetAdapter extends BaseQuickAdapter<MyReceiveHasDetailBean.DataBean.ListBean,
        BaseViewHolder> {

    public MyReceiveNotDetAdapter(@Nullable List<MyReceiveHasDetailBean.DataBean.ListBean> data) {
        // Rows are inflated from task_my_receive_not_item.
        super(R.layout.task_my_receive_not_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MyReceiveHasDetailBean.DataBean.ListBean item) {
        //任务名称
        helper.setText(R.id.tv_name,item.getName());
    }
}
