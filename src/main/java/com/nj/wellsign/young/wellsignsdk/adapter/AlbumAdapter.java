/*
 * Shows album entries in a BaseQuickAdapter list: convert receives each untyped item, casts it to
 * a string map and passes it to bindAlbumItem, which writes the fileName and fileNum values into
 * the row's text views and hands the filePath value and the cover ImageView to c_2.
 */
package com.nj.wellsign.young.wellsignsdk.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.a.a.c_2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nj.wellsign.young.wellsignsdk.R;

import java.util.List;
import java.util.Map;

//相册适配器
public class AlbumAdapter extends BaseQuickAdapter {

    public AlbumAdapter(Context mContext, int layoutResId, @Nullable List<Map<String, String>> data) {
        super(layoutResId, data);
    }


    protected void bindAlbumItem(BaseViewHolder holder, Map<String, String> item) {
        //加载自定义相册文件名称和文件数目
        holder.setText(R.id.tv_album_name, item.get("fileName"));
        holder.setText(R.id.tv_album_photo_count, item.get("fileNum"));
        //加载自定义相册封面图
        ImageView photo = (ImageView) holder.getView(R.id.iv_album);
        // mContext here is the field inherited from BaseQuickAdapter.
        c_2
                .b(mContext)
                .a(item.get("filePath"))
                .a(photo);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindAlbumItem(helper, (Map)item);
    }
}
