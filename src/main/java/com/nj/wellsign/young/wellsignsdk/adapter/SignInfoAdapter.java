/*
 * Shows one row per SignInfo record with the signer name, a type label, a one-based page number
 * and the date. getView reuses a row's holder or inflates a new row, then the holder's bind fills
 * it and styles it by comparing its position with the adapter's selectedPosition. Changing the
 * selection takes effect only when rows are bound again.
 */
package com.nj.wellsign.young.wellsignsdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nj.wellsign.young.wellsignsdk.R;
import com.nj.wellsign.young.wellsignsdk.bean.SignInfo;

import java.util.List;

//签批信息展示适配器
public class SignInfoAdapter extends BaseAdapter {

    //上下文
    private final Context context;

    //签批信息集合
    private List<SignInfo> signInfos;

    //选中项
    private int selectedPosition = -1;

    /**
     * The list is stored as given and read on each getCount and getView call.
     */
    public SignInfoAdapter(Context context, List<SignInfo> signInfos) {
        this.context = context;
        this.signInfos = signInfos;
    }

    //设置选中项
    public void setSelectedPosition(int selectedPosition) {
        // Passing -1, the starting value, leaves no row highlighted.
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return signInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return signInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SignInfoViewHolder holder;
        if (convertView == null) {
            // Inflated with the application context and no parent, so the item root's layout_*
            // attributes are not turned into layout params when the row is created.
            convertView = View.inflate(context.getApplicationContext(), R.layout.item_show_sign_info, null);
            holder = new SignInfoViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SignInfoViewHolder) convertView.getTag();
        }
        // The position is passed along so bind can compare it with selectedPosition.
        holder.bind(signInfos.get(position), position);
        return convertView;
    }


    /**
     * Holds the row's views, looked up once per inflated row, so bind avoids repeated findViewById
     * calls.
     */
    private class SignInfoViewHolder {

        //根View
        LinearLayout root;

        //签字人名称view
        TextView signNameView;

        //签批类型view
        TextView signTypeView;

        //页码数view
        TextView pageNumView;

        //签批时间view
        TextView signDateView;

        //签字人名称标题
        TextView titleNameView;

        //签批类型标题
        TextView titleTypeView;

        //页数标题
        TextView titlePageView;

        //时间标题
        TextView titleDateView;

        SignInfoViewHolder(View convertView) {
            root = (LinearLayout) convertView.findViewById(R.id.ll_sign_info_root);
            signNameView = (TextView) convertView.findViewById(R.id.tv_sign_name);
            signTypeView = (TextView) convertView.findViewById(R.id.tv_sign_type);
            pageNumView = (TextView) convertView.findViewById(R.id.tv_sign_page_num);
            signDateView = (TextView) convertView.findViewById(R.id.tv_sign_date);
            titleNameView = (TextView) convertView.findViewById(R.id.tv_title_name);
            titleTypeView = (TextView) convertView.findViewById(R.id.tv_title_type);
            titlePageView = (TextView) convertView.findViewById(R.id.tv_title_page);
            titleDateView = (TextView) convertView.findViewById(R.id.tv_title_date);
        }

        //数据绑定
        public void bind(SignInfo signInfo, int position) {
            signNameView.setText(signInfo.getSignerName());
            String typeStr = "签名";
            // Type codes map to labels: 1 image, 2 text, 3 annotation, and any other value, 0
            // included, keeps the default signature label.
            if (signInfo.getType() == 1) {
                typeStr = "图片";
            } else if (signInfo.getType() == 2) {
                typeStr = "文本";
            } else if (signInfo.getType() == 3) {
                typeStr = "批注";
            }
            signTypeView.setText(typeStr);
            // One is added for display: pageNum 0 is shown as "1", and 4 as "5".
            pageNumView.setText((signInfo.getPageNum() + 1) + "");
            signDateView.setText(signInfo.getSignDate());
            // Both branches set the background and all four title colors, so a recycled row never
            // keeps the selected look of the position it showed before.
            if (selectedPosition == position) {
                root.setBackgroundResource(R.drawable.item_sign_info_all_radius_selected);
                titleNameView.setTextColor(Color.parseColor("#bfbfbf"));
                titleTypeView.setTextColor(Color.parseColor("#bfbfbf"));
                titlePageView.setTextColor(Color.parseColor("#bfbfbf"));
                titleDateView.setTextColor(Color.parseColor("#bfbfbf"));
            } else {
                root.setBackgroundResource(R.drawable.item_sign_info_all_radius);
                titleNameView.setTextColor(Color.parseColor("#dbdbdb"));
                titleTypeView.setTextColor(Color.parseColor("#dbdbdb"));
                titlePageView.setTextColor(Color.parseColor("#dbdbdb"));
                titleDateView.setTextColor(Color.parseColor("#dbdbdb"));
            }
        }
    }
}
