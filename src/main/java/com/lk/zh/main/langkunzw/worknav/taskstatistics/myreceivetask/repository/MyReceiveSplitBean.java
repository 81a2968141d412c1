/*
 * Holds a three-level split of a plan: the parent's name, the first-level children, and under each
 * of those the second-level children, which also carry a responsible leader. Both child lists
 * start empty, so rows can be appended straight away without a null check, unless a setter
 * replaces a list with null.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.myreceivetask.repository;

import com.lk.zh.main.langkunzw.httputils.result.Result;
import java.util.ArrayList;
import java.util.List;

/**
 * Answer of hasDecomposeList/{id}: the split tree of a plan,
 * {data:{parentTask:{name},children:[{id,name,send,children:[{id,name,send,respLeadership}]}]}}.
 * id and type are set by the screen before the tree is sent back. Rows added on the screen have
 * no id and send false; their lists start empty.
 */
public class MyReceiveSplitBean extends Result {

    /**
     * These fields are not part of data; they start null and stay so until set.
     */
    private String id;
    private String type;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private ParentTaskBean parentTask;
        /**
         * Starts as an empty list, so adding the first row needs no null check. setChildren
         * replaces the list object, even with null.
         */
        private List<ChildrenBeanX> children = new ArrayList<>();

        public ParentTaskBean getParentTask() {
            return parentTask;
        }

        public void setParentTask(ParentTaskBean parentTask) {
            this.parentTask = parentTask;
        }

        public List<ChildrenBeanX> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBeanX> children) {
            this.children = children;
        }

        /**
         * Only the parent's name is kept; no id or other field of it is held here.
         */
        public static class ParentTaskBean {
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        public static class ChildrenBeanX {
            private String id;
            private String name;
            /**
             * send is a primitive boolean, so an absent value reads as false.
             */
            private boolean send;
            /**
             * Also starts empty, so a newly added first-level row can take children at once.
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

            public boolean getSend() {
                return send;
            }

            public void setSend(boolean send) {
                this.send = send;
            }

            public List<ChildrenBean> getChildren() {
                return children;
            }

            public void setChildren(List<ChildrenBean> children) {
                this.children = children;
            }

            /**
             * Leaf rows have no further children list, so the tree stops at this level.
             */
            public static class ChildrenBean {
                private String id;
                private String name;
                private boolean send;
                /**
                 * Kept as a single string per leaf; nothing here checks it or splits it.
                 */
                private String respLeadership;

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

                public String getRespLeadership() {
                    return respLeadership;
                }

                public void setRespLeadership(String respLeadership) {
                    this.respLeadership = respLeadership;
                }
            }
        }
    }
}
