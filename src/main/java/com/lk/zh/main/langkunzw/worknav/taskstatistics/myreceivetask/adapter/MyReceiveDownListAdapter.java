/*
 * Renders the list of forwarded tasks. Each row shows the task title and an edit control whose
 * icon, label and color depend on the item's inSession flag. Taps on the edit text or the edit
 * icon go to the host's child-click listener.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.myreceivetask.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.myreceivetask.repository.MyReceiveDownListBean;

import java.util.List;

/**
 * 描述：我接收的流转任务列表
 */

public class MyReceiveDownListAdapter extends BaseQuickAdapter<MyReceiveDownListBean.DataBean,
        BaseViewHolder> {

    public MyReceiveDownListAdapter(@Nullable List<MyReceiveDownListBean.DataBean> data) {
        // Rows are inflated from task_dwon_list_item.
        super(R.layout.task_dwon_list_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper,
                           MyReceiveDownListBean.DataBean item) {
        //流转任务 “编辑” “重新编辑” 文本按钮可点击
        helper.addOnClickListener(R.id.tv_edit);
        //流转任务 “编辑” “重新编辑” 按钮 可点击
        helper.addOnClickListener(R.id.iv_edit);
        //流转任务列表标题
        helper.setText(R.id.tv_title, item.getName());
        //是否允许编辑
        if (item.getInSession()) {
            // When inSession is true, the row shows the edit_again icon with a grey "重新编辑" label.
            // Otherwise it shows task_xg with a blue "编辑" label. Both branches set the icon and
            // color because view holders are recycled.
            helper.setImageResource(R.id.iv_edit, R.drawable.edit_again);
            helper.setText(R.id.tv_edit, "重新编辑").
                    setTextColor(R.id.tv_edit, Color.parseColor("#D3D3D3"));
        } else {
            helper.setImageResource(R.id.iv_edit, R.drawable.task_xg);
            helper.setText(R.id.tv_edit, "编辑").
                    setTextColor(R.id.tv_edit, Color.parseColor("#1989FA"));
        }
    }
}
