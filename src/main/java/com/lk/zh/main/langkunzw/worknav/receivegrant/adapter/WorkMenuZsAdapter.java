/*
 * Binds each menu entry in a list to a row of the file_work_item layout. Each row shows the
 * entry's name, its image loaded through Glide, and a badge only when the entry's badge flag is
 * true.
 */
package com.lk.zh.main.langkunzw.worknav.receivegrant.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.worknav.receivegrant.bean.WorkNavBean;

import java.util.List;

public class WorkMenuZsAdapter extends BaseQuickAdapter<WorkNavBean.DataBean.AppMapBean.APPMenuTypeGzzsBean,BaseViewHolder>{
    public WorkMenuZsAdapter(@Nullable List<WorkNavBean.DataBean.AppMapBean.APPMenuTypeGzzsBean> data) {
        super(R.layout.file_work_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkNavBean.DataBean.AppMapBean.APPMenuTypeGzzsBean item) {
        helper.setText(R.id.tv_name, item.getMenu_NAME());
        // Both branches are needed because rows are reused; setting only VISIBLE would leave a
        // stale badge on a row rebound to an unflagged entry.
        if (item.isBadgeNum()){
            helper.getView(R.id.tv_badge).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.tv_badge).setVisibility(View.GONE);
        }
        Glide.with(mContext)
                .load(item.getDrawable())
                .into((ImageView) helper.getView(R.id.iv_image));
    }
}
