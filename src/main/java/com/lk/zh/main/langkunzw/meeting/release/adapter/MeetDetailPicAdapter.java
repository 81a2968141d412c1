/*
 * Displays uploaded meeting pictures read-only, reusing the meet_add_enclosure_item layout from
 * the attachment picker and loading each picture through Glide.
 */
package com.lk.zh.main.langkunzw.meeting.release.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.meeting.release.entity.MeetDetailBean;

import java.util.List;

/**
 * 描述：会议附件详情的图片的adapter
 */
public class MeetDetailPicAdapter extends BaseQuickAdapter<MeetDetailBean.DataBean.PicListBean, BaseViewHolder> {

    public MeetDetailPicAdapter(@Nullable List<MeetDetailBean.DataBean.PicListBean> data) {
        super(R.layout.meet_add_enclosure_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MeetDetailBean.DataBean.PicListBean item) {
        ImageView iv_pic = helper.getView(R.id.iv_meet_pic);
        // The shared layout includes a delete icon. It is hidden in every row, and no click
        // listener is registered for it, so pictures cannot be removed from this list.
        helper.setVisible(R.id.iv_delete,false);
        // The image address is the two strings joined directly with nothing inserted, so any path
        // separator must already end FILE_SEE_PATH or begin FILE_NAME.
        Glide.with(mContext).load(item.getFILE_SEE_PATH()+item.getFILE_NAME()).into(iv_pic);
    }
}
