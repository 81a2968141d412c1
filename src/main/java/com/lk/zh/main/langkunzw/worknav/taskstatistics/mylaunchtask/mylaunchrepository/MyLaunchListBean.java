/*
 * Holds a two-level tree of issued tasks. Each top-level row carries an id, a name, a type and a
 * taskOrPlan value, plus an optional list of child rows that have the same four fields but no
 * further nesting.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.mylaunchtask.mylaunchrepository;

import com.lk.zh.main.langkunzw.httputils.result.Result;
import java.util.List;

/**
 * Answer of mySendTaskList: the tasks the user issued,
 * {data:[{id,name,taskType,taskOrPlan,children:[{id,name,taskType,taskOrPlan}]}]}; children may be
 * missing.
 */
public class MyLaunchListBean extends Result {

    /**
     * Stays null unless set; nothing here turns it into an empty list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String taskType;
        private String taskOrPlan;
        /**
         * Has no initializer, so a row without children keeps null here instead of an empty list.
         * Code that walks the tree must treat null as having no children.
         */
        private List<ChildrenBean> children;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTaskType() {
            return taskType;
        }

        public void setTaskType(String taskType) {
            this.taskType = taskType;
        }

        public String getTaskOrPlan() {
            return taskOrPlan;
        }

        public void setTaskOrPlan(String taskOrPlan) {
            this.taskOrPlan = taskOrPlan;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBean> children) {
            this.children = children;
        }

        /**
         * Leaf rows have the same four fields as DataBean but no children list, so the tree is at
         * most two levels deep.
         */
        public static class ChildrenBean {
            private String id;
            private String name;
            /**
             * taskType and taskOrPlan are kept as strings, so comparisons against them must use
             * string equality, not numeric comparison.
             */
            private String taskType;
            private String taskOrPlan;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTaskType() {
                return taskType;
            }

            public void setTaskType(String taskType) {
                this.taskType = taskType;
            }

            public String getTaskOrPlan() {
                return taskOrPlan;
            }

            public void setTaskOrPlan(String taskOrPlan) {
                this.taskOrPlan = taskOrPlan;
            }
        }
    }
}
