/*
 * Binds each DraftDesc to a file_link_item row, showing its title and a select or not_select icon
 * chosen by its isSelect flag. The adapter only reads the flag, so a toggled flag shows only after
 * that row is bound again.
 */
package com.lk.zh.main.langkunzw.worknav.dispatchsign.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.worknav.dispatchsign.repository.DraftDesc;

import java.util.List;

public class AddLinkAdapter extends BaseQuickAdapter<DraftDesc, BaseViewHolder> {
    public AddLinkAdapter(@Nullable List<DraftDesc> data) {
        super(R.layout.file_link_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DraftDesc item) {
        if (item.isSelect()) {
            helper.setImageResource(R.id.iv_select, R.drawable.select);
        } else {
            helper.setImageResource(R.id.iv_select, R.drawable.not_select);
        }
        helper.setText(R.id.tv_leader, item.getTitle());
    }
}
