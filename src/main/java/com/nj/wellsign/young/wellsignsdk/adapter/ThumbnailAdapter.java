/*
 * Shows page thumbnails with a page number and highlights selectedPosition, which starts at 0, so
 * position 0 is highlighted until another is set. A non-null listLayout switches to the custom row
 * layout and makes each row resize to fit that layout's width or height. getView reuses or
 * inflates a row, and the holder's bind loads the bitmap from the thumbnail's file path, sizes the
 * row and colors the page label by save state.
 */
package com.nj.wellsign.young.wellsignsdk.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nj.wellsign.young.wellsignsdk.R;
import com.nj.wellsign.young.wellsignsdk.bean.ThumbnailInfo;
import com.nj.wellsign.young.wellsignsdk.util.BitmapIO;
import com.nj.wellsign.young.wellsignsdk.util.DeviceUtil;

import java.util.List;

//页面缩略图列表适配器
public class ThumbnailAdapter extends BaseAdapter {

    //上下文
    private final Context context;

    //缩略图集合
    private List<ThumbnailInfo> thumbnails;

    //选中项
    private int selectedPosition = 0;

    //自定义缩略图列表所在布局，为null时使用默认条目布局
    private LinearLayout listLayout;

    public ThumbnailAdapter(Context context, List<ThumbnailInfo> thumbnails, LinearLayout listLayout) {
        this.context = context;
        this.thumbnails = thumbnails;
        this.listLayout = listLayout;
    }

    //设置选中项
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return thumbnails.size();
    }

    @Override
    public Object getItem(int position) {
        return thumbnails.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThumbnailViewHolder holder;
        if (convertView == null) {
            // The layout is picked only when inflating; recycled rows keep the one they were
            // inflated with.
            if (listLayout != null) {
                convertView = View.inflate(context.getApplicationContext(), R.layout.item_custom_thumbnail_info, null);
            } else {
                convertView = View.inflate(context.getApplicationContext(), R.layout.item_thumbnail_info, null);
            }
            holder = new ThumbnailViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ThumbnailViewHolder) convertView.getTag();
        }
        holder.bind(thumbnails.get(position), position);
        return convertView;
    }


    private class ThumbnailViewHolder {

        //根View
        RelativeLayout root;

        //缩略图
        ImageView thumbnailView;

        //页码
        TextView pageNumberView;

        ThumbnailViewHolder(View convertView) {
            root = (RelativeLayout) convertView.findViewById(R.id.ll_thumbnail_info_root);
            thumbnailView = (ImageView) convertView.findViewById(R.id.iv_page_thumbnail);
            pageNumberView = (TextView) convertView.findViewById(R.id.tv_page_number);
        }

        //数据绑定
        public void bind(ThumbnailInfo thumbnailInfo, int position) {
            // Each bind calls BitmapIO.loadBitmap again for the row's file path, and the bitmap's
            // size is also used below when listLayout is set.
            Bitmap bitmap = BitmapIO.loadBitmap(thumbnailInfo.getFilePath());
            thumbnailView.setImageBitmap(bitmap);
            if (listLayout != null) {
                ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
                // Vertical list: the row takes the list's width minus 4dp and a height that keeps
                // the bitmap's aspect ratio. For example, with a 200px wide list and 4dp equal to
                // 8px, a 600x800 bitmap gives width 192 and height 192 / 600 * 800 = 256.
                if (listLayout.getOrientation() == LinearLayout.VERTICAL) {
                    layoutParams.height = (int) ((listLayout.getWidth() - DeviceUtil.dpToPx(context, 4.0F)) * 1.0 / bitmap.getWidth() * bitmap.getHeight());
                    layoutParams.width = listLayout.getWidth() - DeviceUtil.dpToPx(context, 4.0F);
                } else {
                    // Horizontal list: the height is the list's height minus 4dp and the width
                    // follows the aspect ratio, so a 300px tall list, an 8px margin and a 600x800
                    // bitmap give height 292 and width 292 / 800 * 600 = 219.
                    layoutParams.height = (listLayout.getHeight() - DeviceUtil.dpToPx(context, 4.0F));
                    layoutParams.width = (int) ((listLayout.getHeight() - DeviceUtil.dpToPx(context, 4.0F)) * 1.0 / bitmap.getHeight() * bitmap.getWidth());
                }
                root.setLayoutParams(layoutParams);
            }
            // One is added for display, so pageNum 0 is labelled "1".
            pageNumberView.setText((thumbnailInfo.getPageNum() + 1) + "");
            if (selectedPosition == position) {
                root.setBackgroundResource(R.drawable.item_thumbnail_all_radius_selected);
            } else {
                root.setBackgroundResource(R.drawable.item_thumbnail_all_radius);
            }
            // isNewSave is checked first, so a page flagged both new and old gets the red label;
            // each branch sets both colors so recycled rows reset.
            if (thumbnailInfo.isNewSave()) {
                pageNumberView.setBackgroundColor(Color.parseColor("#dd434a"));
                pageNumberView.setTextColor(Color.WHITE);
            } else if (thumbnailInfo.isOldSave()) {
                pageNumberView.setTextColor(Color.WHITE);
                pageNumberView.setBackgroundColor(Color.parseColor("#666666"));
            } else {
                pageNumberView.setTextColor(Color.parseColor("#666666"));
                pageNumberView.setBackgroundColor(Color.WHITE);
            }
        }
    }
}
