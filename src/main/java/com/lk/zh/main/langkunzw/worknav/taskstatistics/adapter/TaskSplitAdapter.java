/*
 * Shows a two-level task breakdown: each first-level row carries its name, three controls for the
 * hosting screen, and a nested list of its second-level tasks. Modifying and deleting second-level
 * tasks is handled here through dialogs that change the nested adapter's data and then redraw it.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kongzue.dialog.v2.InputDialog;
import com.kongzue.dialog.v2.SelectDialog;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.tastrepository.TaskSplitBean;

import java.util.List;

public class TaskSplitAdapter extends BaseQuickAdapter<TaskSplitBean.TaskListBeanX, BaseViewHolder> {

    /**
     * Used for the nested list's layout manager and to show the dialogs.
     */
    private Context context;

    public TaskSplitAdapter(@Nullable List<TaskSplitBean.TaskListBeanX> data, Context context) {
        super(R.layout.task_split_item, data);
        this.context = context;

    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, TaskSplitBean.TaskListBeanX item) {
        helper.setText(R.id.tv_main_task_title, item.getTaskName());
        // Add, modify and delete on a first-level task go to the hosting screen's child-click
        // listener, not to this class.
        helper.addOnClickListener(R.id.tv_add_first);
        helper.addOnClickListener(R.id.tv_xg_first);
        helper.addOnClickListener(R.id.tv_del_first);
        // A new nested adapter and layout manager are built on every bind, so the nested list
        // always shows the bound item's own tasks.
        TaskSecondSplitAdapter secondAdapter = new TaskSecondSplitAdapter(item.getTaskList());
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(secondAdapter);

        secondAdapter.setOnItemChildClickListener((adapter, view, position1) -> {
            // Taken from the adapter that fired the event, so position1 indexes the list it is
            // showing.
            List<TaskSplitBean.TaskListBeanX.TaskListBean> secondData = adapter.getData();
            switch (view.getId()) {
                case R.id.tv_del:
                    delTask(secondData, position1, secondAdapter);
                    break;
                case R.id.tv_xg:
                    exchangeTask(secondData.get(position1), secondAdapter);
                    break;
                default:
                    break;
            }

        });
    }

    /**
     * The dialog starts with the current name; on confirm the entered text replaces the name on
     * the same bean and the nested list redraws, while cancel changes nothing.
     */
    private void exchangeTask(TaskSplitBean.TaskListBeanX.TaskListBean secondData, TaskSecondSplitAdapter secondAdapter) {
        InputDialog.show(context, "修改任务", "请输入修改的任务名称", "确定",
                (dialog, inputText) -> {
                    secondData.setTaskName(inputText);
                    dialog.cancel();
                    secondAdapter.notifyDataSetChanged();
                }
                , "取消", (dialog, which) -> {
        }).setDefaultInputText(secondData.getTaskName());
    }

    /**
     * Removal happens only after confirming; e.g. with three tasks and position1 1, the middle one
     * goes and two rows remain after the redraw.
     */
    private void delTask(List<TaskSplitBean.TaskListBeanX.TaskListBean> secondData, int position1, TaskSecondSplitAdapter secondAdapter) {
        SelectDialog.show(context, "删除任务", "点击确认后将删除当前任务!", "确定", (dialog, which) -> {
            secondData.remove(position1);
            dialog.cancel();
            secondAdapter.notifyDataSetChanged();
        }
                , "取消", (dialog, which) -> {
        });
    }
}
