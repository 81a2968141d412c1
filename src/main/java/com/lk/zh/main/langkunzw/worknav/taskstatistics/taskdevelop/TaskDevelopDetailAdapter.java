/*
 * Binds each sub-entry of a task report to a task_root_task_item row showing name, content,
 * progress, date and a horizontal strip of attached files. The row's show flag decides whether the
 * content and the file strip are visible. The flag itself is toggled by the activity, through the
 * iv_drop child click registered here. Tapping a file opens TaskBigPictureActivity with the whole
 * file list and the index of the tapped file.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.taskdevelop;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.mylaunchtask.TaskBigPictureActivity;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.mylaunchtask.adapter.RootTaskDetailSecondAdapter;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.taskdevelop.taskdeveloprepository.TaskDevelopDetBean;

import java.util.List;

public class TaskDevelopDetailAdapter extends BaseQuickAdapter<TaskDevelopDetBean.ListDataBean, BaseViewHolder> {
    public TaskDevelopDetailAdapter(@Nullable List<TaskDevelopDetBean.ListDataBean> data) {
        super(R.layout.task_root_task_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TaskDevelopDetBean.ListDataBean item) {
        helper.setText(R.id.tv_task_name, item.getName());
        helper.setText(R.id.tv_task_detail, item.getContent());
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // Registers iv_drop so that its taps reach the activity's OnItemChildClickListener rather
        // than the row's item click.
        helper.addOnClickListener(R.id.iv_drop);

        TextView tv_task_detail = helper.getView(R.id.tv_task_detail);
        // Expanded rows show the text and files with the drop_down icon. Collapsed rows hide both
        // with GONE, so they take no space, and show drop_up.
        if (item.getShow()) {
            tv_task_detail.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            helper.setImageResource(R.id.iv_drop, R.drawable.drop_down);
        } else {
            tv_task_detail.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            helper.setImageResource(R.id.iv_drop, R.drawable.drop_up);
        }
        helper.setText(R.id.tv_pro, "任务进度:" + item.getProgress() + "%");
        // Keeps only the first 11 characters of updateTime, so the value must be non-null and at
        // least 11 characters long.
        helper.setText(R.id.tv_date, item.getUpdateTime().substring(0, 11));
        // A new adapter and horizontal layout manager are built on every bind, because a recycled
        // row may still hold another item's files.
        RootTaskDetailSecondAdapter adapter = new RootTaskDetailSecondAdapter(item.getFileList());
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            Intent intent = new Intent(mContext, TaskBigPictureActivity.class);
            // The full file list is sent as JSON together with the tapped position, so the
            // receiving screen gets every file plus the index of the one tapped. item is the bean
            // bound in this call.
            intent.putExtra("picUrlList", new Gson().toJson(item.getFileList()));
            intent.putExtra("index", position);
            mContext.startActivity(intent);
        });
    }
}
