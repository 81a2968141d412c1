/*
 * Fills each row of a person-picking list with the user name and a checked or unchecked icon taken
 * from the bean's isSendMsg flag. BaseQuickAdapter calls convert once for each row it binds.
 */
package com.lk.zh.main.langkunzw.worknav.receivegrant.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.worknav.selectperson.SelectPersonBean;

import java.util.List;

public class AddSignPersonAdapter extends BaseQuickAdapter<SelectPersonBean, BaseViewHolder> {

    public AddSignPersonAdapter(@Nullable List<SelectPersonBean> data) {
        super(R.layout.file_add_sign_person_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectPersonBean item) {
        helper.setText(R.id.tv_name, item.getUserName());
        // Both branches set the icon, so a recycled row always shows the current person's
        // selection and never the one it showed before.
        if (item.isSendMsg()) {
            helper.setImageResource(R.id.iv_select, R.drawable.select);
        } else {
            helper.setImageResource(R.id.iv_select, R.drawable.not_select);
        }
    }
}
