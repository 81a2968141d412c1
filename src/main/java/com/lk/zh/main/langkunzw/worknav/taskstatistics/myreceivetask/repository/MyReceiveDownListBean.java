package com.lk.zh.main.langkunzw.worknav.taskstatistics.myreceivetask.repository;

import com.lk.zh.main.langkunzw.httputils.result.Result;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.tastrepository.TaskDownListBean;
import java.util.List;

/**
 * Answer of assignPlanlist/{id}: the sub-plans to issue, {data:[{id,name,inSession}]}. A row is the
 * same item as a sub-task to issue ({@link TaskDownListBean.DataBean.ChildrenBean}).
 */
public class MyReceiveDownListBean extends Result {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends TaskDownListBean.DataBean.ChildrenBean {
    }
}
