/*
 * Shows one review step per ShBean row: the reviewer name with a colon appended, a status label
 * for the PROCESS_STATUS codes "01" to "05", and the creation time. The two switches run in order
 * on the same code. The first picks the label text. The second decides which of the date and
 * reason views are visible.
 */
package com.lk.zh.main.langkunzw.worknav.receivegrant.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.worknav.receivegrant.bean.ReceiveDraftBean;

import java.util.List;

public class ExamineDetailAdapter extends BaseQuickAdapter<ReceiveDraftBean.DataBean.ShBean, BaseViewHolder> {

    public ExamineDetailAdapter(@Nullable List<ReceiveDraftBean.DataBean.ShBean> data) {
        super(R.layout.file_examine_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReceiveDraftBean.DataBean.ShBean item) {
        helper.setText(R.id.tv_name, item.getNAME() + ":");

        TextView tv_state = helper.getView(R.id.tv_state);
        // Codes outside "01" to "05" set no label text in this switch, and the second switch then
        // hides both date and reason for them.
        switch (item.getPROCESS_STATUS()) {
            case "01":
                tv_state.setText("未审核");
                break;

            case "02":
                tv_state.setText("审核通过");
                break;

            case "03":
                tv_state.setText("已发送");
                break;

            case "04":
                tv_state.setText("已签批");
                break;

            case "05":
                tv_state.setText("未通过");
                break;
        }

        TextView tv_date = helper.getView(R.id.tv_date);
        TextView tv_reason = helper.getView(R.id.tv_reason);
        // "01" and "02" show only the date. "03", "04" and "05" also show the reason after a fixed
        // prefix, so status "05" with reason "late" shows the creation time and 原因:late.
        switch (item.getPROCESS_STATUS()) {
            case "01":
            case "02":
                tv_date.setVisibility(View.VISIBLE);
                tv_reason.setVisibility(View.GONE);
                tv_date.setText(item.getCREATE_TIME());
                break;

            case "03":
            case "04":
            case "05":
                tv_date.setVisibility(View.VISIBLE);
                tv_reason.setVisibility(View.VISIBLE);
                tv_reason.setText(String.format("原因:%s", item.getREASON()));
                tv_date.setText(item.getCREATE_TIME());
                break;

            default:
                tv_date.setVisibility(View.GONE);
                tv_reason.setVisibility(View.GONE);
                break;
        }
    }
}
