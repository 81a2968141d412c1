/*
 * Shows each picture of a meeting detail in a cell, hiding the delete control so the cell is
 * display-only and loading the image with Glide from the entry's view path joined to its file
 * name.
 */
package com.lk.zh.main.langkunzw.meeting.ordinary.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.meeting.ordinary.entity.OrdinaryMeetDetailBean;

import java.util.List;

public class OrdinaryDetailPicAdapter extends BaseQuickAdapter<OrdinaryMeetDetailBean.DataBean.PicListBean, BaseViewHolder> {


    public OrdinaryDetailPicAdapter(@Nullable List<OrdinaryMeetDetailBean.DataBean.PicListBean> data) {
        super(R.layout.meet_add_enclosure_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, OrdinaryMeetDetailBean.DataBean.PicListBean item) {

        ImageView iv_pic = helper.getView(R.id.iv_meet_pic);
        helper.setVisible(R.id.iv_delete, false);
        // No separator is added: "base/" and "a.jpg" load "base/a.jpg", so the view path must
        // already end with one.
        Glide.with(mContext).load(item.getFILE_SEE_PATH() + item.getFILE_NAME()).into(iv_pic);


    }
}
