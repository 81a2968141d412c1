/*
 * Grid adapter that shows each picked LocalMedia as a thumbnail in task_add_pic_item, loading the
 * image with Glide from the item's compressed file path.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.taskreport;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class AddPicAdapter extends BaseQuickAdapter<LocalMedia,BaseViewHolder>{

    private Context context;

    AddPicAdapter(@Nullable List<LocalMedia>data, Context context){
        super(R.layout.task_add_pic_item,data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LocalMedia item) {
        ImageView iv_add_pic = helper.getView(R.id.iv_add_pic);
        // Loads getCompressPath, so each item needs a compressed copy; thumbnail(.2f) shows a
        // version at 20% of the target size while the full image loads.
        Glide.with(context).load(item.getCompressPath()).thumbnail(.2f).into(iv_add_pic);
    }
}
