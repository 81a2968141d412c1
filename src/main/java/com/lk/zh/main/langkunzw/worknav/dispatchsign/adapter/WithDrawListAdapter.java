/*
 * Binds CheHuiPersonBean.DataBean.QpDataBean entries to file_withdraw_item rows with the person's
 * NAME and CREATE_TIME, and a select or not_select icon taken from isSelect.
 */
package com.lk.zh.main.langkunzw.worknav.dispatchsign.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.worknav.dispatchsign.repository.CheHuiPersonBean;

import java.util.List;

/**
 * @Description：撤回人员
 */

public class WithDrawListAdapter extends BaseQuickAdapter<CheHuiPersonBean.DataBean.QpDataBean, BaseViewHolder> {
    public WithDrawListAdapter(List<CheHuiPersonBean.DataBean.QpDataBean> qpData) {
        super(R.layout.file_withdraw_item, qpData);
    }

    @Override
    protected void convert(BaseViewHolder helper, CheHuiPersonBean.DataBean.QpDataBean item) {
        helper.setText(R.id.tv_name, item.getNAME());
        helper.setText(R.id.tv_date, item.getCREATE_TIME());

        if (item.isSelect()) {
            helper.setImageResource(R.id.iv_select, R.drawable.select);
        } else {
            helper.setImageResource(R.id.iv_select, R.drawable.not_select);
        }

        // tv_state and tv_date are hidden on every row, so the date set above does not show.
        // setVisible(false) keeps the views' space in the layout.
        helper.setVisible(R.id.tv_state,false);
        helper.setVisible(R.id.tv_date,false);
    }
}
