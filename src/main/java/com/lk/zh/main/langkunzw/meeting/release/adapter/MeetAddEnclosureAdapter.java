/*
 * Shows picked attachments as thumbnails in meet_add_enclosure_item rows. Glide loads each
 * LocalMedia's compressed path, not its original path, into the row's image view.
 */
package com.lk.zh.main.langkunzw.meeting.release.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 描述：会议添加附件的adapter
 */
public class MeetAddEnclosureAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {


    public MeetAddEnclosureAdapter(@Nullable List<LocalMedia> data) {
        super(R.layout.meet_add_enclosure_item, data);

    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, LocalMedia item) {
        ImageView iv_pic = helper.getView(R.id.iv_meet_pic);
        Glide.with(mContext).load(item.getCompressPath()).into(iv_pic);
        // Registers the delete icon as a child click target, so taps on it reach whatever
        // item-child click listener the caller sets on this adapter; the thumbnail itself gets no
        // listener here.
        helper.addOnClickListener(R.id.iv_delete);
    }
}
