/*
 * Lists photo paths as selectable thumbnails in an AdapterView. getView reuses or inflates a row,
 * tags its item layout with the current position and makes the adapter its click listener; onClick
 * reads that tag back and reports the position to the listener. The inner holder reads the
 * adapter's selectedPosition and imageLoadingPaused only when it binds, so changes to either show
 * once rows are bound again. The adapter never changes selectedPosition itself, so a caller has to
 * set it, for example from onPhotoSelected.
 */
package com.nj.wellsign.young.wellsignsdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.a.a.c_2;
import com.nj.wellsign.young.wellsignsdk.R;

import java.util.List;

//印章界面照片集合适配器
public class PhotoAdapter2 extends BaseAdapter implements View.OnClickListener {

    //上下文
    private Context context;

    //图片路径
    private List<String> photoPaths;

    /**
     * When no listener is set, onClick does nothing.
     */
    private OnPhotoSelectedListener listener;

    //是否暂停图片加载
    private boolean imageLoadingPaused = false;

    //当前选择的项
    private int selectedPosition = -1;

    public PhotoAdapter2(Activity context, List<String> photoPaths) {
        this.context = context;
        this.photoPaths = photoPaths;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    //选中照片回调
    public interface OnPhotoSelectedListener {
        void onPhotoSelected(int position);
    }

    //设置监听器
    public void setListener(OnPhotoSelectedListener listener) {
        this.listener = listener;
    }

    //设置图片加载状态
    public void setImageLoadingPaused(boolean paused) {
        this.imageLoadingPaused = paused;
    }

    @Override
    public int getCount() {
        return photoPaths.size();
    }

    @Override
    public Object getItem(int position) {
        return photoPaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.item_photo_for_seal, parent, false);
            holder = new PhotoViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PhotoViewHolder) convertView.getTag();
        }
        // The tag is rewritten on every bind because a recycled row may now stand for a different
        // position, and onClick depends on it.
        holder.itemLayout.setTag(position);
        holder.itemLayout.setOnClickListener(this);
        holder.bind(photoPaths.get(position), position);
        return convertView;
    }

    //照片选中事件
    @Override
    public void onClick(View v) {
        // Only itemLayout views are registered with this listener, so the cast holds; the Integer
        // tag is unboxed to the position.
        int position = (int) ((RelativeLayout) v).getTag();
        // The size check drops clicks whose stored position is past the end of the list, such as a
        // tag left from before the list shrank.
        if (photoPaths != null && listener != null && position < photoPaths.size()) {
            listener.onPhotoSelected(position);
        }
    }

    private class PhotoViewHolder {

        //照片缩略图view
        private ImageView photoView;

        //选中标识view
        private ImageView checkView;

        //照片条目view
        private RelativeLayout itemLayout;

        PhotoViewHolder(View convertView) {
            photoView = (ImageView) convertView.findViewById(R.id.img_photo_item);
            checkView = (ImageView) convertView.findViewById(R.id.img_check);
            itemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_photo_item);
        }

        void bind(String photoPath, int position) {
            // With selectedPosition 2, row 2 shows the selected icon and every other row hides the
            // check view; both branches set it so a recycled row loses its old state.
            if (selectedPosition == position) {
                if (checkView != null) {
                    checkView.setVisibility(View.VISIBLE);
                    checkView.setImageResource(R.mipmap.icon_sign_selected);
                }
            } else {
                if (checkView != null) {
                    checkView.setVisibility(View.GONE);
                    checkView.setImageResource(R.mipmap.icon_sign_unselected);
                }
            }
            // While paused, or for a null path, no load is started and photoView keeps the image
            // it already has.
            if (!imageLoadingPaused && photoPath != null) {
                c_2.b(context)
                        .a(photoPath).a(new com.a.a.g.e().e())
                        .a(photoView);
            }
        }
    }
}
