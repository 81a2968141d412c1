/*
 * Lists meeting rooms from string maps, filling the name, position, capacity, devices and a title
 * image per row. Capacity and devices get a prefixed line only when the value is present and
 * non-empty, otherwise their text is cleared. The picture comes from the PICTURE value, or from a
 * bundled default when that is empty.
 */
package com.lk.zh.main.langkunzw.meeting.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

/**
 * 会议室列表
 */

public class MeetRoomListAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {

    private Context context;

    public MeetRoomListAdapter(Context context, @Nullable ArrayList<Map<String, String>> data) {
        super(R.layout.item_meet_room_list, data);

        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, Map<String, String> item) {
        helper.setText(R.id.tv_room_name, item.get("NAME"));
        helper.setText(R.id.tv_position, "位置:" + item.get("ADDRESS"));
        // Capacity and device lines are written only when the value is non-empty, else cleared. The null check
        // runs first, so requireNonNull never throws here.
        if (item.get("CAPACITY")!=null && Objects.requireNonNull(item.get("CAPACITY")).length()>0){
            helper.setText(R.id.tv_size, "容纳:" + item.get("CAPACITY") + "人");
        } else {
            // Clearing here matters because row views are recycled; otherwise a room with no
            // capacity could show a previous room's text.
            helper.setText(R.id.tv_size, "");
        }
        if (item.get("DEVICE")!=null && Objects.requireNonNull(item.get("DEVICE")).length()>0){
            helper.setText(R.id.tv_equipment, "设备:" + item.get("DEVICE"));
        } else {
            helper.setText(R.id.tv_equipment, "");
        }

        ImageView img_title = helper.getView(R.id.img_title);

        // An empty or null PICTURE falls back to the bundled meet_room_list drawable. Both paths
        // use thumbnail(0.4f), so Glide first shows a 40%-size version of the same image while the
        // full one loads.
        if (!StringUtils.isEmpty(item.get("PICTURE"))) {
            Glide.with(context)
                    .load(item.get("PICTURE"))
                    .thumbnail(0.4f)
                    .into(img_title);
        } else {
            Glide.with(context)
                    .load(R.drawable.meet_room_list)
                    .thumbnail(0.4f)
                    .into(img_title);
        }

    }
}
