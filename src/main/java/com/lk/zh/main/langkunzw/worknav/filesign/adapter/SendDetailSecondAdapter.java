/*
 * Binds one signing entry per row: the name with a signed or unsigned label, plus the update time
 * for signed entries only.
 */
package com.lk.zh.main.langkunzw.worknav.filesign.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.worknav.dispatchsign.repository.MySendDetailBean;

import java.util.List;

public class SendDetailSecondAdapter extends BaseQuickAdapter<MySendDetailBean.DataBean.QpDataBean, BaseViewHolder> {

    public SendDetailSecondAdapter(@Nullable List<MySendDetailBean.DataBean.QpDataBean> data) {
        super(R.layout.file_draft_dis_second_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MySendDetailBean.DataBean.QpDataBean item) {
        // Only the status "04" counts as signed. Every other value, null included, falls to the
        // unsigned branch.
        if ("04".equals(item.getPROCESS_STATUS())){
            helper.setText(R.id.tv_name, item.getNAME()+":已签批");
            helper.setText(R.id.tv_time, item.getUPDATE_TIME());
        } else {
            helper.setText(R.id.tv_name, item.getNAME()+":未签批");
            // The time is cleared to an empty string rather than left alone. Otherwise a recycled
            // row would keep the time of the entry it showed before.
            helper.setText(R.id.tv_time, "");
        }
    }
}
