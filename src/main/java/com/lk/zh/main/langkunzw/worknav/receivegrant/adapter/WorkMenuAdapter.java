/*
 * Renders menu tiles for AppMenuTypeXxckBean items: the name, a badge when isBadgeNum is true, and
 * an icon loaded into iv_image through Glide. When Menu_URL_TYPE is "1", the icon is a bundled
 * drawable chosen by Menu_CODE. Otherwise the icon comes from the item's getDrawable value.
 * WorkMenuAdapterX repeats this logic for a different bean type.
 */
package com.lk.zh.main.langkunzw.worknav.receivegrant.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.worknav.receivegrant.bean.WorkNavBean;

import java.util.List;

public class WorkMenuAdapter extends BaseQuickAdapter<WorkNavBean.DataBean.AppMapBean.AppMenuTypeXxckBean, BaseViewHolder> {

    public WorkMenuAdapter(@Nullable List<WorkNavBean.DataBean.AppMapBean.AppMenuTypeXxckBean> data) {
        super(R.layout.file_work_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkNavBean.DataBean.AppMapBean.AppMenuTypeXxckBean item) {
        helper.setText(R.id.tv_name, item.getMenu_NAME());

        // Visibility is set in both branches, so a recycled tile never keeps another item's badge.
        if (item.isBadgeNum()) {
            helper.getView(R.id.tv_badge).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_badge).setVisibility(View.GONE);
        }

        // equals is called on the item's value, so Menu_URL_TYPE must be non-null for every item
        // bound here.
        if (item.getMenu_URL_TYPE().equals("1")) {
            switch (item.getMenu_CODE()) {
                case "#ZCWJ#":
                    // mContext is the Context that BaseQuickAdapter keeps for its views, and Glide
                    // loads through it.
                    Glide.with(mContext).load(R.drawable.icon_zcwj).into((ImageView) helper.getView(R.id.iv_image));
                    break;

                case "#TJZB#":
                    Glide.with(mContext).load(R.drawable.icon_tjzb).into((ImageView) helper.getView(R.id.iv_image));
                    break;

                case "#HSDSJ#":
                    Glide.with(mContext).load(R.drawable.icon_hsdsj).into((ImageView) helper.getView(R.id.iv_image));
                    break;

                case "#FPDT#":
                    Glide.with(mContext).load(R.drawable.icon_fpdt).into((ImageView) helper.getView(R.id.iv_image));
                    break;

                // Unlisted codes reuse the "#TJZB#" drawable, so a code such as "#ABC#" shows
                // icon_tjzb.
                default:
                    Glide.with(mContext).load(R.drawable.icon_tjzb).into((ImageView) helper.getView(R.id.iv_image));
                    break;
            }
        } else {
            // Other URL types load whatever getDrawable returns into the same ImageView, so every
            // bind replaces the tile's image.
            Glide.with(mContext).load(item.getDrawable()).into((ImageView) helper.getView(R.id.iv_image));
        }
    }
}
