/*
 * Binds each attachment entry of a PDF-path response to a row inflated from file_enclosure_item,
 * showing only the entry's file name in tv_file_title.
 */
package com.lk.zh.main.langkunzw.worknav.signutils.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.worknav.receivegrant.bean.GetPdfPathBean;

import java.util.List;

public class EnclosureAdapter extends BaseQuickAdapter<GetPdfPathBean.DataBean.FUJIANBean, BaseViewHolder> {
    public EnclosureAdapter (@Nullable List<GetPdfPathBean.DataBean.FUJIANBean> data){
        // The row layout is fixed here, so every attachment row shares one view type.
        super(R.layout.file_enclosure_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetPdfPathBean.DataBean.FUJIANBean item) {
        helper.setText(R.id.tv_file_title,item.getFILENAME());
    }
}
