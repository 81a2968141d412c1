/*
 * Binds folder tiles. The add tile gets its own background, icon and red text, other folders cycle
 * through four backgrounds by layout position, and any selected tile is drawn at half opacity.
 */
package com.lk.zh.main.langkunzw.worknav.filesign.folder;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;

import java.util.List;

public class FolderAdapter extends BaseQuickAdapter<FolderBean, BaseViewHolder> {

    private List<FolderBean> list;

    FolderAdapter(@Nullable List<FolderBean> data) {
        super(R.layout.file_folder_item, data);
        list = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, FolderBean item) {

        helper.setText(R.id.tv_name,item.getFolder_NAME());

        if (item.isAdd()){
            helper.setBackgroundRes(R.id.ll_file,R.drawable.bg_release);
            helper.setImageResource(R.id.iv_select,R.drawable.add_file);
            helper.setTextColor(R.id.tv_name, Color.parseColor("#E51C23"));
        } else {
            // The background is picked by layout position modulo 4, so position 5 gives 1, which
            // is bg_file_two. A folder's colour can change when tiles before it are added or
            // removed.
            switch (helper.getLayoutPosition() % 4) {
                case 0:
                    helper.setBackgroundRes(R.id.ll_file, R.drawable.bg_file_one);
                    helper.setImageResource(R.id.iv_select, R.drawable.file_logo);
                    helper.setTextColor(R.id.tv_name, Color.parseColor("#FFFFFF"));
                    break;
                case 1:
                    helper.setBackgroundRes(R.id.ll_file, R.drawable.bg_file_two);
                    helper.setImageResource(R.id.iv_select, R.drawable.file_logo);
                    helper.setTextColor(R.id.tv_name, Color.parseColor("#FFFFFF"));
                    break;
                case 2:
                    helper.setBackgroundRes(R.id.ll_file, R.drawable.bg_file_three);
                    helper.setImageResource(R.id.iv_select, R.drawable.file_logo);
                    helper.setTextColor(R.id.tv_name, Color.parseColor("#FFFFFF"));
                    break;
                case 3:
                    helper.setBackgroundRes(R.id.ll_file, R.drawable.bg_file_four);
                    helper.setImageResource(R.id.iv_select, R.drawable.file_logo);
                    helper.setTextColor(R.id.tv_name, Color.parseColor("#FFFFFF"));
                    break;
            }
        }
        // The select flag is set by FolderActivity's edit mode. Both branches set alpha because
        // recycled views would otherwise keep an earlier value.
        if (item.isSelect()){
            helper.setAlpha(R.id.ll_file, 0.5f);
        }else {
            helper.setAlpha(R.id.ll_file, 1f);
        }

    }
}
