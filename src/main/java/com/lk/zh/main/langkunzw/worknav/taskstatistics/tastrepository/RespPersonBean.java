/*
 * Wraps a list of selectable people, each just an id and a display name, and is also the base of
 * RespLeaderBean, so the leader list shares this DataBean.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.tastrepository;

import com.lk.zh.main.langkunzw.httputils.result.Result;
import java.util.List;

/**
 * Answer of respPeople/{deptId}: the people of a unit, {data:[{id,name}]}.
 */
public class RespPersonBean extends Result {

    /**
     * Not initialised, so it is null until an answer fills it.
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
