/*
 * Binds one progress report per row: name, content, progress percentage and date, plus a
 * horizontal strip of attachment thumbnails from RootTaskDetailSecondAdapter. The item's show flag
 * decides whether the content and thumbnails are expanded, and clicks on the arrow are handed to
 * the owner's child-click listener. Tapping a thumbnail serializes the whole file list to JSON and
 * opens TaskBigPictureActivity at that position.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.mylaunchtask.adapter;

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
import com.lk.zh.main.langkunzw.worknav.taskstatistics.mylaunchtask.mylaunchrepository.MyLaunchReportListBean;

import java.util.List;

public class RootTaskDetailAdapter extends BaseQuickAdapter<MyLaunchReportListBean, BaseViewHolder> {

    public RootTaskDetailAdapter(@Nullable List<MyLaunchReportListBean> data) {
        super(R.layout.task_root_task_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MyLaunchReportListBean item) {
        helper.setText(R.id.tv_task_name, item.getName());
        helper.setText(R.id.tv_task_detail, item.getContent());

        RecyclerView recyclerView = helper.getView(R.id.recyclerView);

        // Registers iv_drop for the adapter's item-child click callback. Flipping the flag and
        // refreshing happen in whoever listens, and the next bind reads getShow() again.
        helper.addOnClickListener(R.id.iv_drop);
        TextView tv_task_detail = helper.getView(R.id.tv_task_detail);

        //处理控件的显示和隐藏
        if (item.getShow()) {
            tv_task_detail.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            helper.setImageResource(R.id.iv_drop, R.drawable.drop_down);
        } else {
            tv_task_detail.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            helper.setImageResource(R.id.iv_drop, R.drawable.file_xy);
        }
        // A progress of 40, for example, renders as "任务进度:40%".
        helper.setText(R.id.tv_pro, "任务进度:" + item.getProgress() + "%");
        // Keeps the first 11 characters of updateTime. The value must be non-null and at least 11
        // characters long, or substring throws.
        helper.setText(R.id.tv_date, item.getUpdateTime().substring(0, 11));

        //三级菜单
        RootTaskDetailSecondAdapter adapter = new RootTaskDetailSecondAdapter(item.getFileList());
        LinearLayoutManager layoutManager  = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            Intent intent = new Intent(mContext, TaskBigPictureActivity.class);
            // The keys "picUrlList" and "index" must match what TaskBigPictureActivity reads.
            // position is the thumbnail index, so the pager opens on the tapped picture.
            intent.putExtra("picUrlList", new Gson().toJson(item.getFileList()));
            intent.putExtra("index", position);
            mContext.startActivity(intent);
        });
    }
}
