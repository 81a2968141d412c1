/*
 * Renders sign-off rows for QpBean items: the name, the creation time, and a label for
 * PROCESS_STATUS "03" or "04". Any other code hides the date and label. The date and label are set
 * visible before the switch, so a row hidden by the default branch reappears when it is rebound to
 * a "03" or "04" item.
 */
package com.lk.zh.main.langkunzw.worknav.receivegrant.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.worknav.receivegrant.bean.ReceiveDraftBean;

import java.util.List;

public class InstDetailAdapter2 extends BaseQuickAdapter<ReceiveDraftBean.DataBean.QpBean, BaseViewHolder> {

    public InstDetailAdapter2(List<ReceiveDraftBean.DataBean.QpBean> data) {
        super(R.layout.file_examine_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReceiveDraftBean.DataBean.QpBean item) {
        helper.setText(R.id.tv_name, item.getNAME() + ":");
        TextView tv_state = helper.getView(R.id.tv_state);
        TextView tv_date = helper.getView(R.id.tv_date);
        // The date text is filled in for every item, even when the default branch then hides the
        // view.
        tv_date.setText(item.getCREATE_TIME());

        TextView tv_reason = helper.getView(R.id.tv_reason);
        // The reason view is hidden for every status, because this adapter never fills it.
        tv_reason.setVisibility(View.GONE);
        tv_date.setVisibility(View.VISIBLE);
        tv_state.setVisibility(View.VISIBLE);
        switch (item.getPROCESS_STATUS()) {
            case "03":
                tv_state.setText("未批示");
                break;

            case "04":
                tv_state.setText("已批示");
                break;

            // Only this branch hides the date and label; they are made visible
            // before the switch for the "03" and "04" branches.
            default:
                tv_date.setVisibility(View.GONE);
                tv_reason.setVisibility(View.GONE);
                tv_state.setVisibility(View.GONE);
                break;
        }
    }
}
