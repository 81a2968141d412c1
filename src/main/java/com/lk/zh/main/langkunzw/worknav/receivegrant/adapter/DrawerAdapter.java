/*
 * Fills each drawer list row with the DrawerBean's name and gives that single TextView one of two
 * backgrounds, depending on whether the entry is marked as selected.
 */
package com.lk.zh.main.langkunzw.worknav.receivegrant.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.worknav.receivegrant.bean.DrawerBean;

import java.util.List;

public class DrawerAdapter extends BaseQuickAdapter<DrawerBean, BaseViewHolder> {

    public DrawerAdapter(@Nullable List<DrawerBean> data) {
        super(R.layout.drawer_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DrawerBean item) {
        TextView tv_level = helper.getView(R.id.tv_item);
        tv_level.setText(item.getName());
        // isSelect's value is compared to the string "1" by calling equals on the literal, so a
        // null value gets the plain background. Each branch sets a background, so a recycled row
        // never keeps the selected look.
        if ("1".equals(item.isSelect())) {
            tv_level.setBackgroundResource(R.drawable.bg_drawer_select);
        } else {
            tv_level.setBackgroundResource(R.drawable.bg_drawer);
        }
    }
}
