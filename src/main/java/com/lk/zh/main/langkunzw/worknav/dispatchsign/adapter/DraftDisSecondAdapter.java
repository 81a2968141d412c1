/*
 * Binds QpDataBean entries to file_draft_dis_second_item rows: NAME with a suffix chosen by
 * whether PROCESS_STATUS is "04", and UPDATE_TIME only in that case.
 */
package com.lk.zh.main.langkunzw.worknav.dispatchsign.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.worknav.dispatchsign.repository.MySendDetailBean;

import java.util.List;

public class DraftDisSecondAdapter extends BaseQuickAdapter<MySendDetailBean.DataBean.QpDataBean, BaseViewHolder> {
    public DraftDisSecondAdapter(@Nullable List<MySendDetailBean.DataBean.QpDataBean> data) {
        super(R.layout.file_draft_dis_second_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MySendDetailBean.DataBean.QpDataBean item) {
        if ("04".equals(item.getPROCESS_STATUS())) {
            helper.setText(R.id.tv_name, item.getNAME() + ":已签批");
            helper.setText(R.id.tv_time, item.getUPDATE_TIME());
        } else {
            helper.setText(R.id.tv_name, item.getNAME() + ":未签批");
            // Cleared rather than left as is, so a recycled row never keeps a previous entry's
            // time.
            helper.setText(R.id.tv_time, "");
        }
        // Registers cl_item for child clicks, which reach the listener DraftDisAdapter sets on
        // this adapter.
        helper.addOnClickListener(R.id.cl_item);
    }
}
