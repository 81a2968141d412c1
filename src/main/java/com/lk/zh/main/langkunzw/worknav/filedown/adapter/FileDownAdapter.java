/*
 * Fills each FileDownListBean row of file_receive_my_item with its WJBT and CJSJ text and decides
 * which badge views show. Every branch sets visibility explicitly, because a recycled row would
 * otherwise keep the previous item's badges.
 */
package com.lk.zh.main.langkunzw.worknav.filedown.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.worknav.filedown.repository.FileDownListBean;

import java.util.List;

public class FileDownAdapter extends BaseQuickAdapter<FileDownListBean, BaseViewHolder> {

    public FileDownAdapter(@Nullable List<FileDownListBean> data) {
        super(R.layout.file_receive_my_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FileDownListBean item) {

        helper.setText(R.id.tv_title, item.getWJBT());
        helper.setText(R.id.tv_date, item.getCJSJ());
        // tv_state shows only when OPERATE is exactly "1"; null, empty or any other value hides
        // it.
        if (!StringUtils.isEmpty(item.getOPERATE())) {
            if ("1".equals(item.getOPERATE())) {
                helper.setVisible(R.id.tv_state, true);
            }else {
                helper.setVisible(R.id.tv_state, false);
            }
        }else {
            helper.setVisible(R.id.tv_state, false);
        }
        TextView tv_jj = helper.getView(R.id.tv_jj);
        // tv_jj is hidden for every row, whatever the data holds.
        tv_jj.setVisibility(View.GONE);
        // The same rule applies to tv_draft, keyed on ZT: only "0" shows it, while e.g. ZT "2" or
        // null hides it.
        if (!StringUtils.isEmpty(item.getZT())) {
            if ("0".equals(item.getZT())) {
                helper.setVisible(R.id.tv_draft, true);
            } else {
                helper.setVisible(R.id.tv_draft, false);
            }
        }else {
            helper.setVisible(R.id.tv_draft, false);
        }
    }
}
