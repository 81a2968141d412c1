/*
 * Renders the first level of a task being split. For each row it builds a nested list backed by
 * MyReceiveSplitSecondAdapter over that row's children, and it handles the nested list's modify
 * and delete taps here. A modify renames the child bean in place. A delete removes the child from
 * the row's own children list and, when the child has an id, first posts that id on the
 * "deleteTask" bus for another observer. The first-level add, modify and delete taps are only
 * registered as child clicks, so the host's child-click listener handles them.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.myreceivetask.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kongzue.dialog.v2.InputDialog;
import com.kongzue.dialog.v2.SelectDialog;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.meeting.common.util.LiveDataBus;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.myreceivetask.repository.MyReceiveSplitBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：我接收的适配器
 */
public class MyReceiveSplitFirstAdapter extends BaseQuickAdapter<MyReceiveSplitBean.DataBean.ChildrenBeanX,
        BaseViewHolder> {

    public MyReceiveSplitFirstAdapter(@Nullable List<MyReceiveSplitBean.DataBean.ChildrenBeanX> data) {
        super(R.layout.task_split_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MyReceiveSplitBean.DataBean.ChildrenBeanX item) {
        //第一层任务标题
        helper.setText(R.id.tv_main_task_title, item.getName());
        // These taps are forwarded to the child-click listener that the host sets on this adapter.
        helper.addOnClickListener(R.id.tv_add_first);
        helper.addOnClickListener(R.id.tv_xg_first);
        helper.addOnClickListener(R.id.tv_del_first);
        //若任务发出只能浏览不可操作
        if (item.getSend()) {
            // Sent items hide all three buttons so they can only be viewed. Both branches set
            // visibility because view holders are recycled.
            helper.setVisible(R.id.tv_add_first, false);
            helper.setVisible(R.id.tv_xg_first, false);
            helper.setVisible(R.id.tv_del_first, false);
        } else {
            helper.setVisible(R.id.tv_add_first, true);
            helper.setVisible(R.id.tv_xg_first, true);
            helper.setVisible(R.id.tv_del_first, true);
        }
        // A null children list is replaced with an empty list stored on the item. This way the
        // inner adapter and later deletions work on the item's own list.
        if (item.getChildren() == null) {
            item.setChildren(new ArrayList<>());
        }
        //第二层任务数据适配
        MyReceiveSplitSecondAdapter secondAdapter = new MyReceiveSplitSecondAdapter(item.getChildren());
        // Each bind creates a new inner adapter and layout manager for the row's nested
        // RecyclerView.
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(secondAdapter);
        //第二层任务监听事件
        secondAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // This is the item's children list, the same list object passed to the inner adapter.
            List<MyReceiveSplitBean.DataBean.ChildrenBeanX.ChildrenBean> secondData = adapter.getData();
            switch (view.getId()) {
                //删除任务
                case R.id.tv_del:
                    // The delete removes the entry at this position from the list after the user
                    // confirms.
                    delTask(secondData, position, secondAdapter);
                    break;
                //修改任务
                case R.id.tv_xg:
                    // The modify changes the tapped child bean itself, so the parent item sees the
                    // new name.
                    exchangeTask(secondData.get(position), secondAdapter);
                    break;
            }
        });
    }

    /**
     * 修改任务
     */
    private void exchangeTask(MyReceiveSplitBean.DataBean.ChildrenBeanX.ChildrenBean secondData,
                              MyReceiveSplitSecondAdapter secondAdapter) {
        // The dialog is prefilled with the current name. Confirming sets whatever text was
        // entered, even an empty one. Cancel changes nothing.
        InputDialog.show(mContext, "修改任务", "请输入修改的任务名称", "确定", (dialog1, inputText) -> {
            secondData.setName(inputText);
            dialog1.cancel();
            secondAdapter.notifyDataSetChanged();
        }, "取消", (dialog12, which) -> {
        })
                .setDefaultInputText(secondData.getName());
    }

    /**
     * 删除任务
     */
    private void delTask(List<MyReceiveSplitBean.DataBean.ChildrenBeanX.ChildrenBean> secondData,
                         int position,
                         MyReceiveSplitSecondAdapter secondAdapter) {
        SelectDialog.show(mContext, "删除任务", "点击确认后将删除当前任务!", "确定", (dialog1, which) -> {
            // Only children with a non-empty id are posted on the bus. Children without an id are
            // just removed from the list.
            if (!StringUtils.isEmpty(secondData.get(position).getId())) {
                LiveDataBus.get().with("deleteTask").setValue(secondData.get(position).getId());
            }
            // The id is read before the removal, because removing shifts the indexes. For example,
            // deleting position 1 of [a, b, c] posts b's id and leaves [a, c].
            secondData.remove(position);
            dialog1.cancel();
            // A full notify redraws the inner list after the removal.
            secondAdapter.notifyDataSetChanged();
        }, "取消", (dialog12, which) -> {
        });
    }
}
