/*
 * Renders review-step rows for ShBean items. A single switch on PROCESS_STATUS sets both the
 * status label and the visibility of the date and reason views. Compared with
 * ExamineDetailAdapter, "01" hides the date here, and "05" uses its own failure label.
 */
package com.lk.zh.main.langkunzw.worknav.receivegrant.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.worknav.receivegrant.bean.ReceiveDraftBean;

import java.util.List;

public class InstDetailAdapter extends BaseQuickAdapter<ReceiveDraftBean.DataBean.ShBean, BaseViewHolder> {

    public InstDetailAdapter(List<ReceiveDraftBean.DataBean.ShBean> data) {
        super(R.layout.file_examine_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReceiveDraftBean.DataBean.ShBean item) {
        helper.setText(R.id.tv_name, item.getNAME() + ":");
        TextView tv_state = helper.getView(R.id.tv_state);
        TextView tv_date = helper.getView(R.id.tv_date);
        TextView tv_reason = helper.getView(R.id.tv_reason);
        // Every listed branch sets the visibility of both date and reason, so a recycled row never
        // keeps the layout of its previous status. For example, "02" shows the creation time and
        // hides the reason.
        switch (item.getPROCESS_STATUS()) {
            case "01":
                tv_date.setVisibility(View.GONE);
                tv_reason.setVisibility(View.GONE);
                tv_state.setText("未审核");
                break;

            case "02":
                tv_date.setVisibility(View.VISIBLE);
                tv_reason.setVisibility(View.GONE);
                tv_date.setText(item.getCREATE_TIME());
                tv_state.setText("审核通过");
                break;


            // "03" and "04" show date and reason with the labels ExamineDetailAdapter gives them.
            case "03":
            case "04":
                tv_date.setVisibility(View.VISIBLE);
                tv_reason.setVisibility(View.VISIBLE);
                tv_reason.setText(String.format("原因:%s", item.getREASON()));
                tv_date.setText(item.getCREATE_TIME());
                // The shared branch compares the status a second time to pick its label, so any
                // code added to this case needs its own label here.
                tv_state.setText("03".equals(item.getPROCESS_STATUS()) ? "已发送" : "已签批");
                break;

            case "05":
                tv_date.setVisibility(View.VISIBLE);
                tv_reason.setVisibility(View.VISIBLE);
                tv_reason.setText(String.format("原因:%s", item.getREASON()));
                tv_date.setText(item.getCREATE_TIME());
                tv_state.setText("审核未通过");
                break;

            // Unlisted codes, including the empty string, hide date and reason and set no status
            // text.
            default:
                tv_date.setVisibility(View.GONE);
                tv_reason.setVisibility(View.GONE);
                break;
        }
    }
}
