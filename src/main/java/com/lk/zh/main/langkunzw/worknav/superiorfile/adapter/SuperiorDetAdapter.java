/*
 * Renders the LzBean entries of a ReceiveDraftBean as file_draft_dis_second_item rows: CREATE_TIME
 * goes in tv_time, and tv_name gets the entry's NAME, a colon and a status label chosen from FLOW.
 */
package com.lk.zh.main.langkunzw.worknav.superiorfile.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.worknav.receivegrant.bean.ReceiveDraftBean;

import java.util.List;

public class SuperiorDetAdapter extends BaseQuickAdapter<ReceiveDraftBean.DataBean.LzBean, BaseViewHolder> {

    public SuperiorDetAdapter(@Nullable List<ReceiveDraftBean.DataBean.LzBean> data) {
        super(R.layout.file_draft_dis_second_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReceiveDraftBean.DataBean.LzBean item) {
        helper.setText(R.id.tv_time, item.getCREATE_TIME());
        // A switch on a String calls hashCode on FLOW, so a null FLOW throws NullPointerException.
        // Values other than "0", "1" and "2" set no tv_name text; for example, FLOW "3" leaves the
        // name cell untouched.
        switch (item.getFLOW()) {
            case "0":
                helper.setText(R.id.tv_name,item.getNAME() + ":" + "已送达");
                break;
            case "1" :
                helper.setText(R.id.tv_name,item.getNAME() + ":" + "已批示");
                break;
            case "2":
                helper.setText(R.id.tv_name,item.getNAME() + ":" + "已阅");
                break;
        }
    }
}
