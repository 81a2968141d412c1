/*
 * Shows one report attachment per cell by loading its thumbnail URL into iv_report with Glide; the
 * full-size fileUrl is shown only in TaskBigPictureActivity.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.mylaunchtask.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.mylaunchtask.mylaunchrepository.MyLaunchReportListBean;

import java.util.List;

public class RootTaskDetailSecondAdapter extends BaseQuickAdapter<MyLaunchReportListBean.FileListBean, BaseViewHolder> {


    public RootTaskDetailSecondAdapter(@Nullable List<MyLaunchReportListBean.FileListBean> data) {
        super(R.layout.task_root_task_second_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MyLaunchReportListBean.FileListBean item) {
        ImageView imageView = helper.getView(R.id.iv_report);
        // Glide.with(mContext) ties the load to the adapter's context, and into() replaces any
        // load still pending on a recycled ImageView.
        Glide.with(mContext).load(item.getThumbnailUrl()).into(imageView);
    }
}
