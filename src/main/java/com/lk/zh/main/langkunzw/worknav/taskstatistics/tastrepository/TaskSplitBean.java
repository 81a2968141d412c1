/*
 * Builds the body for a new task's split as a fixed two-level tree of names under a unit, a name
 * and a type. Unlike YearTaskSplitUpdateBean it carries no ids, and every level is Serializable,
 * so the whole tree can travel in an Intent or Bundle.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.tastrepository;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Body of addDecomposedTask for a new task: {dept,name,type,taskList:[{taskName,taskList:[{taskName}]}]}.
 * Both lists start empty, so rows can be added at once.
 */
public class TaskSplitBean implements Serializable {

    private String dept;
    private String name;
    private String type;
    /**
     * getTaskList hands back this live list, so rows added to it become part of the body. For one
     * task A with sub-tasks A1 and A2 the body is taskList [{A, taskList [{A1}, {A2}]}].
     */
    private List<TaskListBeanX> taskList = new ArrayList<>();

    public String getDept() {
        return dept;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public static class TaskListBeanX implements Serializable {
        private String taskName;
        private List<TaskListBean> taskList = new ArrayList<>();

        public String getTaskName() {
            return taskName;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public List<TaskListBean> getTaskList() {
            return taskList;
        }

        public void setTaskList(List<TaskListBean> taskList) {
            this.taskList = taskList;
        }

        /**
         * The second level holds only a name, so the tree can't grow deeper.
         */
        public static class TaskListBean implements Serializable {
            private String taskName;

            public String getTaskName() {
                return taskName;
            }

            public void setTaskName(String taskName) {
                this.taskName = taskName;
            }
        }
    }
}
