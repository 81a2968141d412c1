/*
 * Holds the annual task list as two levels, each top-level task carrying its sub-tasks. Besides
 * the fields from the server it keeps a selection flag on each level, firstSelect on tasks and
 * secondSelect on sub-tasks, and both start false.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.newtask.repository;

import com.lk.zh.main.langkunzw.httputils.result.Result;
import java.util.ArrayList;
import java.util.List;

/**
 * Answer of assignTasklist: annual tasks with their sub-tasks,
 * {data:[{id,name,owner,children:[{id,name,send,owner}]}]}. firstSelect and secondSelect are
 * the screen's selection marks.
 */
public class YearTaskListBean extends Result {

    /**
     * Not initialised, so a fresh bean returns null here.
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
        private boolean owner;
        /**
         * Not one of the answer's keys; it stays false unless set, and it is read through
         * getFirstSelect rather than an is-getter.
         */
        private boolean firstSelect;
        /**
         * Starts as an empty list, so a fresh task with no sub-tasks iterates zero times instead
         * of failing; setChildren can still put null here.
         */
        private List<ChildrenBean> children = new ArrayList<>();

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

        public boolean isOwner() {
            return owner;
        }

        public void setOwner(boolean owner) {
            this.owner = owner;
        }

        public boolean getFirstSelect() {
            return firstSelect;
        }

        public void setFirstSelect(boolean firstSelect) {
            this.firstSelect = firstSelect;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBean> children) {
            this.children = children;
        }

        public static class ChildrenBean {
            private String id;
            private String name;
            /**
             * send and owner are per-sub-task flags from the answer, kept apart from the
             * task-level owner above.
             */
            private boolean send;
            private boolean owner;
            private boolean secondSelect;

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

            public boolean getSend() {
                return send;
            }

            public void setSend(boolean send) {
                this.send = send;
            }

            public boolean isOwner() {
                return owner;
            }

            public void setOwner(boolean owner) {
                this.owner = owner;
            }

            public boolean getSecondSelect() {
                return secondSelect;
            }

            public void setSecondSelect(boolean secondSelect) {
                this.secondSelect = secondSelect;
            }
        }
    }
}
