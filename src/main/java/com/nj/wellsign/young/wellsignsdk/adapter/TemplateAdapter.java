/*
 * Lists TemplateFile entries with a name and a thumbnail, picking a tablet or phone row layout
 * through DeviceUtil.isTablet. Selection is held in two ways that multiSelectMode chooses between:
 * selectPosition always records selectedPosition, and when the flag is false it also toggles that
 * template in selectedTemplates. The holder reads selectedPosition, multiSelectMode and
 * imageLoadingPaused at bind time, so changes appear only after rows are bound again.
 */
package com.nj.wellsign.young.wellsignsdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a.a.c_2;
import com.nj.wellsign.young.wellsignsdk.R;
import com.nj.wellsign.young.wellsignsdk.bean.TemplateFile;
import com.nj.wellsign.young.wellsignsdk.util.DeviceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

//模板选择适配器
public class TemplateAdapter extends BaseAdapter {

    //上下文
    private Context context;

    //模板列表
    private List<TemplateFile> templates = new ArrayList<>();

    //选中列表
    private List<TemplateFile> selectedTemplates = new ArrayList<>();

    //是否暂停图片加载
    private boolean imageLoadingPaused = false;

    //选中项
    private int selectedPosition = -1;

    //为true时高亮单个选中项，为false时切换选中列表
    private boolean multiSelectMode = true;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Position must be -1 or a valid index into templates, otherwise templates.get throws when the
     * toggle runs.
     */
    public void selectPosition(int position) {
        this.selectedPosition = position;
        if (!multiSelectMode) {
            if (selectedPosition != -1) {
                // The toggle relies on TemplateFile.equals: calling twice with the same position
                // adds the template and then removes it, while -1 only sets selectedPosition and
                // leaves the list alone.
                if (selectedTemplates.contains(templates.get(selectedPosition))) {
                    selectedTemplates.remove(templates.get(selectedPosition));
                } else {
                    selectedTemplates.add(templates.get(selectedPosition));
                }
            }
        }
    }

    /**
     * The passed list replaces the empty default, so templates holds the caller's list itself.
     */
    public TemplateAdapter(Activity context, List<TemplateFile> templates) {
        this.context = context;
        this.templates = templates;
    }

    //设置图片加载状态
    public void setImageLoadingPaused(boolean paused) {
        this.imageLoadingPaused = paused;
    }

    @Override
    public int getCount() {
        return templates.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TemplateViewHolder holder;
        if (convertView == null) {
            // The layout is chosen only when a new row is inflated; recycled rows keep the layout
            // they were made with.
            if (DeviceUtil.isTablet(context)) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.item_choose_template_pad, parent, false);
            } else {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.item_choose_template, parent, false);
            }
            holder = new TemplateViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TemplateViewHolder) convertView.getTag();
        }

        holder.bind(templates.get(position), position);
        return convertView;
    }

    private class TemplateViewHolder {

        //根View
        private LinearLayout root;

        //模板缩略图view
        private ImageView thumbnailView;

        //名称view
        private TextView nameView;

        //条目布局view
        private View itemView;

        TemplateViewHolder(View itemView) {
            root = (LinearLayout) itemView.findViewById(R.id.rl_normal);
            thumbnailView = (ImageView) itemView.findViewById(R.id.img_template_item);
            nameView = (TextView) itemView.findViewById(R.id.tv_template_name);
            this.itemView = itemView;
        }

        void bind(TemplateFile templateFile, int position) {
            nameView.setText(templateFile.getFileName());

            // Highlighting happens only in multiSelectMode: the selected row gets the red border
            // and the others a white background, both set so recycled rows reset. With the flag
            // false the background is not touched here.
            if (multiSelectMode) {
                if (selectedPosition == position) {
                    root.setBackgroundResource(R.drawable.item_border_red);
                } else {
                    root.setBackgroundColor(itemView.getResources().getColor(R.color.white));
                }
            }
            // The thumbnail loads only if the image file exists on disk; otherwise, or while
            // paused, the view is cleared.
            if (!imageLoadingPaused && templateFile != null && new File(templateFile.getImagePath()).exists()) {
                c_2
                        .b(context)
                        .a(new File(templateFile.getImagePath()))
                        .a(thumbnailView);
            } else {
                // Clearing keeps a recycled row from showing the thumbnail of the template it
                // displayed before.
                thumbnailView.setImageDrawable(null);
            }
        }
    }
}
