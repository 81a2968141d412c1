/*
 * Result subtype whose data payload is one person record of the same row type the selection
 * adapters bind.
 */
package com.lk.zh.main.langkunzw.meeting.receipt.entity;

import com.lk.zh.main.langkunzw.httputils.result.Result;

public class AddPersonResult extends Result {

    private MyDeptPersonBean.ListDataBean data;

    public MyDeptPersonBean.ListDataBean getData() {
        return data;
    }

    public void setData(MyDeptPersonBean.ListDataBean data) {
        this.data = data;
    }
}
