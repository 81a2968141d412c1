package com.lk.zh.main.langkunzw.worknav.taskstatistics.taskreport.repository;

import com.lk.zh.main.langkunzw.worknav.taskstatistics.myreceivetask.repository.MyReceiveBean;

/**
 * A row of myTaskPlanReportList: a task plan of the user, the same row as {@link MyReceiveBean}.
 */
public class TaskReportListBean extends MyReceiveBean {

}
