package com.lk.zh.main.langkunzw.worknav.taskstatistics.newtask.repository;

import com.lk.zh.main.langkunzw.worknav.taskstatistics.myreceivetask.repository.MyReceiveSplitBean;

/**
 * Answer of decomposeTree/{taskId}: the split tree of an annual task,
 * {data:{parentTask:{name},children:[{id,name,children:[{id,name}]}]}}. It is the same tree as a
 * plan's split, so it is {@link MyReceiveSplitBean} under the annual task's name.
 */
public class YearTaskSplitBean extends MyReceiveSplitBean {

}
