/*
 * Renders selectable WithDrawBean rows: the name, plus a selected or unselected icon from
 * isSelect. The state and date views are hidden on every bind, but the state text is still set
 * from PROCESS_STATUS, with "03" giving one label and any other code the other.
 */
package com.lk.zh.main.langkunzw.worknav.receivegrant.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.worknav.receivegrant.bean.WithDrawBean;

import java.util.List;

public class WithdrawAdapter extends BaseQuickAdapter<WithDrawBean, BaseViewHolder> {

    public WithdrawAdapter(@Nullable List<WithDrawBean> data) {
        super(R.layout.file_withdraw_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithDrawBean item) {
        helper.setText(R.id.tv_name, item.getNAME());
        helper.setVisible(R.id.tv_state, false);
        helper.setVisible(R.id.tv_date, false);

        // Both branches set the icon, so a recycled row reflects only the current item's
        // selection.
        if (item.isSelect()) {
            helper.setImageResource(R.id.iv_select, R.drawable.select);
        } else {
            helper.setImageResource(R.id.iv_select, R.drawable.not_select);
        }

        // equals is called on the literal, so a null status takes the else label.
        if ("03".equals(item.getPROCESS_STATUS())) {
            helper.setText(R.id.tv_state, "未签批");
        } else {
            helper.setText(R.id.tv_state, "已签批");
        }
    }
}
