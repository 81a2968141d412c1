/*
 * Lists a cadre's tasks with the task name and a completion percentage, showing zero when no
 * progress is reported.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.cadresduties;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;

import java.util.List;

/**
 * @ClassName: CadresDetailAdapter
 */
public class CadresDetailAdapter extends BaseQuickAdapter<CadresDeatailBean.ListDataBean, BaseViewHolder> {

    public CadresDetailAdapter(@Nullable List<CadresDeatailBean.ListDataBean> data) {
        super(R.layout.task_cadres_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CadresDeatailBean.ListDataBean item) {

        helper.setText(R.id.tv_task_name, item.getName());
        // An empty or null progress is written back to the item as "0", so the row reads 0% and
        // later reads of the bean also see "0" rather than empty.
        if (StringUtils.isEmpty(item.getReportProgress())) {
            item.setReportProgress("0");
        }
        helper.setText(R.id.tv_task_pro, "任务完成进度:" + item.getReportProgress() + "%");
    }
}
