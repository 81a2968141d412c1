/*
 * Holds one handled plan: its name, who it came from, the sender's department, and a list of
 * entries that each carry only a name.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.myreceivetask.repository;

import com.lk.zh.main.langkunzw.httputils.result.Result;
import java.util.List;

/**
 * Answer of myTaskPlanDetail/{id}: a handled plan, {data:{name,from,fromDept,list:[{name}]}}.
 */
public class MyReceiveHasDetailBean extends Result {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String name;
        /**
         * from and fromDept are separate strings, so a screen shows the sender and the sender's
         * department independently.
         */
        private String from;
        private String fromDept;
        /**
         * Has no initializer, so it stays null until set; a screen must check it before listing
         * the names.
         */
        private List<ListBean> list;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public String getFromDept() {
            return fromDept;
        }

        public void setFromDept(String fromDept) {
            this.fromDept = fromDept;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Holds only a name per entry, with no id, so entries can't be told apart except by their
         * names.
         */
        public static class ListBean {
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
