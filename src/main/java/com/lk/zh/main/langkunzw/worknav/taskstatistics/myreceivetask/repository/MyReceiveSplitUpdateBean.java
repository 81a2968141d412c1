/*
 * Converts a MyReceiveSplitBean reply into a two-level tree of TaskListBeanX nodes. The static
 * factory copies each top-level child's name and id, and clChildren then copies that child's own
 * children, adding respLeadership. The resulting bean keeps the source id and the list of
 * top-level nodes.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.myreceivetask.repository;

import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.List;

public class MyReceiveSplitUpdateBean implements Serializable {
    private String id;
    private List<TaskListBeanX> planList;

    /**
     * A null data yields a bean whose id and list are both null. An empty or null children list
     * leaves planList null rather than empty. For example, two children where the first has three
     * sub-items give planList of size 2, and the first node's taskList has size 3.
     */
    public static MyReceiveSplitUpdateBean myReceiveSplitUpdateBean(MyReceiveSplitBean data) {
        MyReceiveSplitUpdateBean myReceiveSplitUpdateBean = new MyReceiveSplitUpdateBean();
        if (data != null) {
            myReceiveSplitUpdateBean.setId(data.getId());
            List<TaskListBeanX> taskList = Lists.newArrayList();
            List<MyReceiveSplitBean.DataBean.ChildrenBeanX> children = data.getData().getChildren();

            if (children != null && children.size() != 0) {
                for (MyReceiveSplitBean.DataBean.ChildrenBeanX listBean : children) {
                    TaskListBeanX taskListBeanX = new TaskListBeanX();
                    taskListBeanX.setTaskName(listBean.getName());
                    taskListBeanX.setId(listBean.getId());
                    taskList.add(taskListBeanX);

                    // Fills the sub-list of the node just added; nodes without sub-items keep a
                    // null taskList.
                    clChildren(listBean.getChildren(), taskListBeanX);

                }
                myReceiveSplitUpdateBean.setTaskList(taskList);
            }
        }
        return myReceiveSplitUpdateBean;
    }

    /**
     * Descends one level only: the second-level nodes get id, name and respLeadership, and their
     * own planList stays null.
     */
    private static void clChildren(List<MyReceiveSplitBean.DataBean.ChildrenBeanX.ChildrenBean> children, TaskListBeanX taskListBeanX) {
        if (children != null && children.size() != 0) {
            List<TaskListBeanX> taskList = Lists.newArrayList();
            for (MyReceiveSplitBean.DataBean.ChildrenBeanX.ChildrenBean listBean : children) {
                TaskListBeanX taskListBeanChild = new TaskListBeanX();
                taskListBeanChild.setId(listBean.getId());
                taskListBeanChild.setTaskName(listBean.getName());
                taskListBeanChild.setRespLeadership(listBean.getRespLeadership());
                taskList.add(taskListBeanChild);
            }
            taskListBeanX.setTaskList(taskList);
        }
    }


    /**
     * The accessor names do not match the field: getTaskList and setTaskList read and write
     * planList, so anything that reads fields by name sees planList.
     */
    public List<TaskListBeanX> getTaskList() {
        return planList;
    }

    public void setTaskList(List<TaskListBeanX> taskList) {
        this.planList = taskList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * One node type serves both levels. respLeadership is set only on second-level nodes, and name
     * is exposed through getTaskName and setTaskName.
     */
    public static class TaskListBeanX {
        private String name;
        private String respLeadership;
        private String id;
        private List<TaskListBeanX> planList;

        public String getTaskName() {
            return name;
        }

        public void setTaskName(String taskName) {
            this.name = taskName;
        }

        public List<TaskListBeanX> getTaskList() {
            return planList;
        }

        public void setTaskList(List<TaskListBeanX> taskList) {
            this.planList = taskList;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRespLeadership() {
            return respLeadership;
        }

        public void setRespLeadership(String respLeadership) {
            this.respLeadership = respLeadership;
        }
    }
}
