/*
 * Binds a FileReportList into the shared file_receive_my_item layout, hiding tv_state and tv_jj
 * and using tv_draft as a status label.
 */
package com.lk.zh.main.langkunzw.worknav.filereport;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;

import java.util.List;

public class FileReportAdapter extends BaseQuickAdapter<FileReportList, BaseViewHolder> {
    FileReportAdapter(@Nullable List<FileReportList> data) {
        //item布局和列表数据
        super(R.layout.file_receive_my_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FileReportList item) {
        //将数据填入到对应的布局控件中
        helper.setText(R.id.tv_title, item.getWJBT());
        helper.setText(R.id.tv_date, item.getCJSJ());
        TextView mTvState = helper.getView(R.id.tv_state);//阅读状态
        mTvState.setVisibility(View.GONE);
        TextView tv_jj = helper.getView(R.id.tv_jj);
        tv_jj.setVisibility(View.GONE);
        // Three cases, each with its own fixed text: FLOW "0" with EXAMINE "N", FLOW "0" with any
        // other EXAMINE, and any other FLOW, including null. The hidden views are reset on every
        // bind because rows are recycled.
        if ("0".equals(item.getFLOW())) {
            if ("N".equals(item.getEXAMINE())) {
                helper.setText(R.id.tv_draft, "已送达");
            } else {
                helper.setText(R.id.tv_draft, "已阅");
            }
        } else {
            helper.setText(R.id.tv_draft, "已流转");
        }
    }
}
