/*
 * Displays the pictures attached to a meeting by loading each one into the shared attachment item
 * layout with Glide. The item's delete icon is hidden, so the images cannot be removed from this
 * list.
 */
package com.lk.zh.main.langkunzw.meeting.receipt.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.meeting.receipt.entity.MeetDetailToBean;

import java.util.List;

public class MeetDetailToPicAdapter extends BaseQuickAdapter<MeetDetailToBean.DataBean.PicListBean, BaseViewHolder> {

    public MeetDetailToPicAdapter(@Nullable List<MeetDetailToBean.DataBean.PicListBean> data) {
        super(R.layout.meet_add_enclosure_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MeetDetailToBean.DataBean.PicListBean item) {
        ImageView iv_pic = helper.getView(R.id.iv_meet_pic);
        helper.setVisible(R.id.iv_delete, false);
        // The image address is FILE_SEE_PATH followed directly by FILE_NAME; nothing is inserted
        // between them.
        Glide.with(mContext)
                .load(item.getFILE_SEE_PATH() + item.getFILE_NAME())
                .into(iv_pic);
    }
}
