/*
 * Binds each approver entry of a received draft to one row: the name gets an unapproved or
 * approved label, and the creation time is shown only for approved entries.
 */
package com.lk.zh.main.langkunzw.worknav.filesign.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.worknav.receivegrant.bean.ReceiveDraftBean;

import java.util.List;

public class ReceiveDetailAdapter extends BaseQuickAdapter<ReceiveDraftBean.DataBean.QpBean, BaseViewHolder> {

    public ReceiveDetailAdapter(@Nullable List<ReceiveDraftBean.DataBean.QpBean> data) {
        super(R.layout.file_rece_det_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReceiveDraftBean.DataBean.QpBean item) {
        // Only the status "03" counts as unapproved. Any other value, including null, takes the
        // approved branch and shows CREATE_TIME.
        if ("03".equals(item.getPROCESS_STATUS())){
            helper.setText(R.id.tv_name_state, item.getNAME()+":未审批");
            helper.setVisible(R.id.tv_time, false);
        } else {
            helper.setText(R.id.tv_name_state, item.getNAME()+":已审批");
            // The time view must be made visible again here because rows are recycled. A row that
            // last showed a pending entry would otherwise keep its time hidden.
            helper.setVisible(R.id.tv_time, true);
            helper.setText(R.id.tv_time, item.getCREATE_TIME());
        }
    }
}
