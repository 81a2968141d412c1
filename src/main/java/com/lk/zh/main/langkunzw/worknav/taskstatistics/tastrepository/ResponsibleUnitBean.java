/*
 * Holds one level of a unit tree: a list of units, each with an id, a name, an owning company id
 * and a flag telling whether a further level exists below it. The same shape serves the top level
 * and each deeper level.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.tastrepository;

import com.lk.zh.main.langkunzw.httputils.result.Result;
import java.util.List;

/**
 * Answer of deptTypes, deptType/{companyId}/depts and respDept/{deptId}/children: one level of
 * units, {data:[{id,name,companyId,hasChildren}]}.
 */
public class ResponsibleUnitBean extends Result {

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
        private String companyId;
        /**
         * A unit with hasChildren false is a leaf, with no lower level to ask for.
         */
        private boolean hasChildren;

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

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public boolean isHasChildren() {
            return hasChildren;
        }

        public void setHasChildren(boolean hasChildren) {
            this.hasChildren = hasChildren;
        }
    }
}
