/*
 * Turns a fetched split tree into the body that saves it, copying each node's id and name into a
 * TaskListBeanX tree that mirrors the two levels of children. yearTaskSplitUpdateBean is the only
 * place the shown code fills it.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.newtask.repository;

import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.List;

/**
 * Body of addDecomposedTask for an annual task's split, built from a YearTaskSplitBean:
 * {id,type,taskList:[{id,taskName,taskList:[{id,taskName}]}]}, the keys of TaskSplitBean's body on
 * the same endpoint. Rows added on the screen have no id.
 */
public class YearTaskSplitUpdateBean implements Serializable {
    private String id;
    private String type;
    private List<TaskListBeanX> taskList;

    /**
     * Copies the top-level id and type, then walks both levels. A missing data or children list
     * yields an empty taskList, and a first-level node without children gets an empty inner list.
     * For a node A with children A1 and A2 the result is taskList [{A, taskList [{A1}, {A2}]}],
     * and the second-level entries keep a null taskList.
     */
    public static YearTaskSplitUpdateBean yearTaskSplitUpdateBean(YearTaskSplitBean data) {
        YearTaskSplitUpdateBean updateBean = new YearTaskSplitUpdateBean();
        updateBean.setId(data.getId());
        updateBean.setType(data.getType());
        List<TaskListBeanX> taskList = Lists.newArrayList();
        if (data.getData() != null && data.getData().getChildren() != null) {
            for (YearTaskSplitBean.DataBean.ChildrenBeanX first : data.getData().getChildren()) {
                TaskListBeanX firstTask = new TaskListBeanX();
                firstTask.setId(first.getId());
                firstTask.setTaskName(first.getName());
                List<TaskListBeanX> secondList = Lists.newArrayList();
                if (first.getChildren() != null) {
                    for (YearTaskSplitBean.DataBean.ChildrenBeanX.ChildrenBean second : first.getChildren()) {
                        TaskListBeanX secondTask = new TaskListBeanX();
                        secondTask.setId(second.getId());
                        secondTask.setTaskName(second.getName());
                        secondList.add(secondTask);
                    }
                }
                firstTask.setTaskList(secondList);
                taskList.add(firstTask);
            }
        }
        updateBean.setTaskList(taskList);
        return updateBean;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<TaskListBeanX> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<TaskListBeanX> taskList) {
        this.taskList = taskList;
    }

    public static class TaskListBeanX {
        private String id;
        private String taskName;
        /**
         * The same class serves both levels, so the depth depends on how far
         * yearTaskSplitUpdateBean fills it: two levels, with the second level's list left null.
         */
        private List<TaskListBeanX> taskList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTaskName() {
            return taskName;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public List<TaskListBeanX> getTaskList() {
            return taskList;
        }

        public void setTaskList(List<TaskListBeanX> taskList) {
            this.taskList = taskList;
        }
    }
}
