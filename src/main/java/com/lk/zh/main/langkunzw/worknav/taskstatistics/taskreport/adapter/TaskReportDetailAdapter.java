/*
 * Binds each report to a task_root_task_item row with its name, content, progress and date, plus a
 * horizontal strip of attachment thumbnails. Whether the content and thumbnails show depends on
 * the bean's show flag, which the activity flips when iv_drop is tapped. Tapping a thumbnail opens
 * TaskBigPictureActivity on that picture.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.taskreport.adapter;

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
import com.lk.zh.main.langkunzw.worknav.taskstatistics.taskreport.repository.TaskReportDetListBean;

import java.util.List;

public class TaskReportDetailAdapter extends BaseQuickAdapter<TaskReportDetListBean, BaseViewHolder> {


    public TaskReportDetailAdapter(@Nullable List<TaskReportDetListBean> data) {
        super(R.layout.task_root_task_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TaskReportDetListBean item) {

        helper.setText(R.id.tv_task_name, item.getName());
        helper.setText(R.id.tv_task_detail, item.getContent());

        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // Registers iv_drop for child clicks, so the activity's item-child listener receives the
        // tap and toggles this item.
        helper.addOnClickListener(R.id.iv_drop);
        TextView tv_task_detail = helper.getView(R.id.tv_task_detail);

        // Both branches set every view they touch, so a recycled row never keeps the previous
        // item's expanded or collapsed state.
        if (item.getShow()) {
            tv_task_detail.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            helper.setImageResource(R.id.iv_drop, R.drawable.drop_down);
        } else {
            tv_task_detail.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            helper.setImageResource(R.id.iv_drop, R.drawable.file_xy);
        }

        // For example, a progress of 40 is shown as 任务进度:40%.
        helper.setText(R.id.tv_pro, "任务进度:" + item.getProgress() + "%");
        helper.setText(R.id.tv_date, item.getUpdateTime().substring(0, 11));

        // A new nested adapter is built on every bind, so the strip always holds this item's file
        // list and not the one from a recycled row.
        TaskReportDetailSecondAdapter adapter = new TaskReportDetailSecondAdapter(item.getFileList());
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            Intent intent = new Intent(mContext, TaskBigPictureActivity.class);
            // The whole file list is sent as JSON with the tapped index, so the viewer can page
            // through all pictures starting at the one tapped.
            intent.putExtra("picUrlList", new Gson().toJson(item.getFileList()));
            intent.putExtra("index", position);
            mContext.startActivity(intent);
        });

    }
}
