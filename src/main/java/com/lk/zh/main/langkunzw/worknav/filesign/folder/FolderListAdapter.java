/*
 * Binds each FolderListBean into a file_folder_detail_item row: title from WJBT, time from
 * SW_TIME, a selection tick driven by isSelect, and an urgency tag from JJCD.
 */
package com.lk.zh.main.langkunzw.worknav.filesign.folder;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;

import java.util.List;

public class FolderListAdapter extends BaseQuickAdapter<FolderListBean, BaseViewHolder> {
    /**
     * Passes the row layout to BaseQuickAdapter; data may be null.
     */
    FolderListAdapter(@Nullable List<FolderListBean> data) {
        super(R.layout.file_folder_detail_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FolderListBean item) {
        helper.setText(R.id.tv_file_title, item.getWJBT());
        helper.setText(R.id.tv_time, item.getSW_TIME());
        // Both branches set visibility because rows are recycled; a tick left visible would
        // otherwise show on an unselected bean.
        if (item.isSelect()) {
            helper.setVisible(R.id.iv_select, true);
        } else {
            helper.setVisible(R.id.iv_select, false);
        }
        TextView tv_jj = helper.getView(R.id.tv_jj);
        // JJCD "1", "2" and "3" each show a fixed label; null, empty or any other code hides
        // tv_jj, so "4" gives no tag.
        if (!StringUtils.isEmpty(item.getJJCD())) {
            switch (item.getJJCD()) {
                case "1":
                    tv_jj.setVisibility(View.VISIBLE);
                    tv_jj.setText("特提");
                    break;
                case "2":
                    tv_jj.setVisibility(View.VISIBLE);
                    tv_jj.setText("特急");
                    break;
                case "3":
                    tv_jj.setVisibility(View.VISIBLE);
                    tv_jj.setText("急件");
                    break;
                default:
                    tv_jj.setVisibility(View.GONE);
                    break;
            }
        } else {
            tv_jj.setVisibility(View.GONE);
        }
    }
}
