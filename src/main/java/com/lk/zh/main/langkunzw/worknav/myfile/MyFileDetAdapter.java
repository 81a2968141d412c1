/*
 * Binds each circulation record of a document to a row, with the person's name plus a status
 * suffix and the record's time. The suffix depends first on FLOW and then on EXAMINE.
 */
package com.lk.zh.main.langkunzw.worknav.myfile;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.worknav.myfile.repository.MyFileDetBean;

import java.util.List;

public class MyFileDetAdapter extends BaseQuickAdapter<MyFileDetBean.ListDataBean, BaseViewHolder> {
    public MyFileDetAdapter(@Nullable List<MyFileDetBean.ListDataBean> data) {
        super(R.layout.file_draft_dis_second_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyFileDetBean.ListDataBean item) {
        // FLOW "0" means the record is chosen by EXAMINE: "N" gives 已送达 and anything else gives
        // 已阅. Any other FLOW value, including null, gives 已批示流转.
        if ("0".equals(item.getFLOW())){
            if ("N".equals(item.getEXAMINE()))
                helper.setText(R.id.tv_name,item.getNAME()+":已送达");
            else
                helper.setText(R.id.tv_name,item.getNAME()+":已阅");
        }
        else {
            helper.setText(R.id.tv_name,item.getNAME()+":已批示流转");
        }
        helper.setText(R.id.tv_time,item.getWS_TIME());
    }
}
