/*
 * Shows each picture attached to an attended meeting as an image loaded with Glide. The delete
 * icon from the shared attachment item layout is hidden, so the list is view-only.
 */
package com.lk.zh.main.langkunzw.meeting.receipt.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.meeting.receipt.entity.MeetHasAttendBean;

import java.util.List;

/**
 * 参会会议详情
 */
public class MeetDetailHasAdapter extends BaseQuickAdapter<MeetHasAttendBean.DataBean.PicListBean, BaseViewHolder> {

    public MeetDetailHasAdapter(@Nullable List<MeetHasAttendBean.DataBean.PicListBean> data) {
        super(R.layout.meet_add_enclosure_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MeetHasAttendBean.DataBean.PicListBean item) {
        ImageView iv_pic = helper.getView(R.id.iv_meet_pic);
        helper.setVisible(R.id.iv_delete, false);
        // The URL is FILE_SEE_PATH and FILE_NAME joined with no separator, so the path must
        // already end with any separator it needs; a null part becomes the text "null".
        Glide.with(mContext)
                .load(item.getFILE_SEE_PATH() + item.getFILE_NAME())
                .into(iv_pic);
    }
}
