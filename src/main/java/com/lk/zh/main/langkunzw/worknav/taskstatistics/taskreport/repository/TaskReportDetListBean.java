package com.lk.zh.main.langkunzw.worknav.taskstatistics.taskreport.repository;

import com.lk.zh.main.langkunzw.worknav.taskstatistics.mylaunchtask.mylaunchrepository.MyLaunchReportListBean;

/**
 * A row of myReportList/{id}: a progress report, the same item as {@link MyLaunchReportListBean}.
 */
public class TaskReportDetListBean extends MyLaunchReportListBean {

}
