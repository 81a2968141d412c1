/*
 * Shows the pictures picked for a meeting in a grid or list, one row per LocalMedia item from
 * item_add_picture. Each row's image view is filled by having Glide load the item's compressed
 * file path, using the Context passed in the constructor.
 */
package com.lk.zh.main.langkunzw.meeting.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 *  发布会议  添加图片 适配器
 */

public class AddPictureAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {

    private Context mContext;

    public AddPictureAdapter(Context context, @Nullable List<LocalMedia> data) {
        super(R.layout.item_add_picture, data);
        this.mContext = context;
    }

    /**
     * Overwritten on every convert call, so it only ever refers to the view of the most recently
     * bound row.
     */
    private ImageView img_add_picture;

    @Override
    protected void convert(BaseViewHolder helper, LocalMedia item) {

        img_add_picture = helper.getView(R.id.img_add_picture);

        Glide.with(mContext)
                .load(item.getCompressPath())
                .into(img_add_picture);
    }
}
