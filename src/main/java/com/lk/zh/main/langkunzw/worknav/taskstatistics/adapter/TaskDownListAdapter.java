/*
 * Lists issued tasks with a title and an edit control whose look depends on whether the task is in
 * session; taps on that control go to the hosting screen's child-click listener.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.tastrepository.TaskDownListBean;

import java.util.List;

/**
 * 任务处置 下达任务列表
 */
public class TaskDownListAdapter extends BaseQuickAdapter<TaskDownListBean.DataBean.ChildrenBean, BaseViewHolder> {


    public TaskDownListAdapter(@Nullable List<TaskDownListBean.DataBean.ChildrenBean> data) {
        super(R.layout.task_dwon_list_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TaskDownListBean.DataBean.ChildrenBean item) {
        // Registering both views lets a tap on either the label or the icon reach the same
        // listener, which can tell them apart by view id.
        helper.addOnClickListener(R.id.tv_edit);
        helper.addOnClickListener(R.id.iv_edit);
        helper.setText(R.id.tv_title, item.getName());
        // In session gives the edit-again icon with light grey text, otherwise the edit icon with
        // blue text; both branches set everything so recycled rows keep no old state.
        if (item.getInSession()) {
            helper.setImageResource(R.id.iv_edit, R.drawable.edit_again);
            helper.setText(R.id.tv_edit, "重新编辑").setTextColor(R.id.tv_edit, Color.parseColor("#D3D3D3"));
        } else {
            helper.setImageResource(R.id.iv_edit, R.drawable.task_xg);
            helper.setText(R.id.tv_edit, "编辑").setTextColor(R.id.tv_edit, Color.parseColor("#1989FA"));
        }

    }
}
