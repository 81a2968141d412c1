package com.lk.zh.main.langkunzw.worknav.taskstatistics.myreceivetask.repository;

import com.lk.zh.main.langkunzw.worknav.taskstatistics.tastrepository.TaskDirectBean;

/**
 * Answer of planRequirement/{id}: the requirement form of a plan. It is the task's requirement form
 * ({@link TaskDirectBean}) under the plan screen's name.
 */
public class MyReceiveEditBean extends TaskDirectBean {

}
