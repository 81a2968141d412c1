/*
 * Renders each circulation record of a CirDetailBean as one file_draft_dis_second_item row: the
 * person's name with a status word, and the time in WS_TIME.
 */
package com.lk.zh.main.langkunzw.worknav.filedown.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.worknav.filedown.repository.CirDetailBean;

import java.util.List;

public class CirDetailAdapter extends BaseQuickAdapter<CirDetailBean.ListDataBean, BaseViewHolder> {

    public CirDetailAdapter(@Nullable List<CirDetailBean.ListDataBean> data) {
        super(R.layout.file_draft_dis_second_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CirDetailBean.ListDataBean item) {

        // Status is chosen by FLOW, then EXAMINE. FLOW "0" with EXAMINE "N" gives 已送达, and FLOW
        // "0" with any other EXAMINE, null included, gives 已阅. Any other FLOW, null too, gives
        // 已批示; e.g. FLOW "1" shows "NAME:已批示".
        if ("0".equals(item.getFLOW())) {
            if ("N".equals(item.getEXAMINE())) {
                helper.setText(R.id.tv_name, item.getNAME() + ":" + "已送达");
            } else {
                helper.setText(R.id.tv_name, item.getNAME() + ":" + "已阅");
            }
        } else {
            helper.setText(R.id.tv_name, item.getNAME() + ":" + "已批示");
        }
        helper.setText(R.id.tv_time, item.getWS_TIME());
    }
}
