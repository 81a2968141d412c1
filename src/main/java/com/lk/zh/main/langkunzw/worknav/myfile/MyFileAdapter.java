/*
 * Binds each MyFileListBean to a list row, showing its title and received time. A status label is
 * shown only for rows whose EXAMINE flag is "N", and the tv_draft view is always hidden.
 */
package com.lk.zh.main.langkunzw.worknav.myfile;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.worknav.myfile.repository.MyFileListBean;

import java.util.List;

public class MyFileAdapter extends BaseQuickAdapter<MyFileListBean, BaseViewHolder> {
    public MyFileAdapter(@Nullable List<MyFileListBean> data) {
        super(R.layout.file_receive_my_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyFileListBean item) {
        helper.setText(R.id.tv_title,item.getWJBT());
        helper.setText(R.id.tv_date,item.getSW_TIME());
        // Only the exact string "N" shows the label. A null or any other value hides it.
        if ("N".equals(item.getEXAMINE()))
            helper.setVisible(R.id.tv_state,true);
        else helper.setVisible(R.id.tv_state,false);
        // Hidden on every row, since this screen has no draft state to show.
        helper.setVisible(R.id.tv_draft,false);
    }
}
