/*
 * Binds each SelectPersonBean to a file_add_sign_person_item row with the user name and a select
 * or not_select icon chosen by isSendMsg. Whether the tv_select label and the icon appear at all
 * is chosen by getEnbaleSelect.
 */
package com.lk.zh.main.langkunzw.worknav.dispatchsign.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.worknav.selectperson.SelectPersonBean;

import java.util.List;

public class AddPersonAdapter extends BaseQuickAdapter<SelectPersonBean, BaseViewHolder> {
    public AddPersonAdapter(@Nullable List<SelectPersonBean> data) {
        super(R.layout.file_add_sign_person_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectPersonBean item) {
        helper.setText(R.id.tv_name, item.getUserName());
        if (item.isSendMsg()) {
            helper.setImageResource(R.id.iv_select, R.drawable.select);
        } else {
            helper.setImageResource(R.id.iv_select, R.drawable.not_select);
        }

        // Both views are set in each branch because rows are recycled, so a reused row never keeps
        // the previous person's visibility.
        if (item.getEnbaleSelect()) {
            helper.setVisible(R.id.tv_select, true);
            helper.setVisible(R.id.iv_select, true);

        } else {
            helper.setVisible(R.id.tv_select, false);
            helper.setVisible(R.id.iv_select, false);
        }
    }
}
