/*
 * Holds the sub-tasks ready for issuing under data.children, each with an id, a name and an
 * inSession flag. Because of the extra data level, a reader goes through getData().getChildren(),
 * and both steps can be null in a bean not filled from an answer.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.tastrepository;

import com.lk.zh.main.langkunzw.httputils.result.Result;
import java.util.List;

/**
 * Answer of distributeList/{taskId}: the sub-tasks to issue, {data:{children:[{id,name,inSession}]}};
 * inSession is true once the sub-task's requirement was saved.
 */
public class TaskDownListBean extends Result {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ChildrenBean> children;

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
             * Read with getInSession, not an is-getter; it is false by default, which reads as not
             * yet saved.
             */
            private boolean inSession;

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

            public boolean getInSession() {
                return inSession;
            }

            public void setInSession(boolean inSession) {
                this.inSession = inSession;
            }
        }
    }
}
