/*
 * Holds the units offered for task creation under data.depts, each with an id and a name, behind
 * two levels that are both null in a fresh bean.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.tastrepository;

import com.lk.zh.main.langkunzw.httputils.result.Result;
import java.util.List;

/**
 * Answer of deptsAndTaskTypes: the units the user may create tasks for, {data:{depts:[{id,name}]}};
 * no data means the user is not authorised.
 */
public class UserDeptBean extends Result {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * A reader has to test getData() for null before reaching depts, since that null is the
         * unauthorised case.
         */
        private List<DeptsBean> depts;

        public List<DeptsBean> getDepts() {
            return depts;
        }

        public void setDepts(List<DeptsBean> depts) {
            this.depts = depts;
        }

        public static class DeptsBean {
            private String id;
            private String name;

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
        }
    }
}
