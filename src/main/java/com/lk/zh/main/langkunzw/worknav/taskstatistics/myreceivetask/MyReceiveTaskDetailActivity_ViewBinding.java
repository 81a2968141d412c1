/*
 * Assigns MyReceiveTaskDetailActivity's view fields from views found by id, and clears them again
 * on unbind. The one-argument constructor searches the window's decor view, while the two-argument
 * one searches any given root. Each lookup throws if the id is not found or the view has a
 * different type. unbind nulls every field once, and a second call throws IllegalStateException.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.myreceivetask;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lk.zh.main.langkunzw.R;

public class MyReceiveTaskDetailActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; null means the bindings have already been cleared.
     */
    private MyReceiveTaskDetailActivity target;

    @UiThread
    public MyReceiveTaskDetailActivity_ViewBinding(MyReceiveTaskDetailActivity target) {
        // The decor view covers the whole window, so the activity's layout must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyReceiveTaskDetailActivity_ViewBinding(MyReceiveTaskDetailActivity target, View source) {
        this.target = target;

        // The quoted field name is used only in the error message when a lookup fails.
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.tv_child_name = Utils.findRequiredViewAsType(source, R.id.tv_child_name, "field 'tv_child_name'", TextView.class);
        target.tv_responsibility = Utils.findRequiredViewAsType(source, R.id.tv_responsibility, "field 'tv_responsibility'", TextView.class);
        target.tv_dept = Utils.findRequiredViewAsType(source, R.id.tv_dept, "field 'tv_dept'", TextView.class);
        target.tv_person = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tv_person'", TextView.class);
        target.tv_req_content = Utils.findRequiredViewAsType(source, R.id.tv_req_content, "field 'tv_req_content'", TextView.class);
        target.tv_check_content = Utils.findRequiredViewAsType(source, R.id.tv_check_content, "field 'tv_check_content'", TextView.class);
        target.tv_report_type = Utils.findRequiredViewAsType(source, R.id.tv_report_type, "field 'tv_report_type'", TextView.class);
        target.tv_date_content = Utils.findRequiredViewAsType(source, R.id.tv_date_content, "field 'tv_date_content'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tv_claim = Utils.findRequiredViewAsType(source, R.id.tv_claim, "field 'tv_claim'", TextView.class);
        target.ll_btn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'll_btn'", LinearLayout.class);
        target.tv_fj_xf = Utils.findRequiredViewAsType(source, R.id.tv_fj_xf, "field 'tv_fj_xf'", TextView.class);
        target.tv_zj_xf = Utils.findRequiredViewAsType(source, R.id.tv_zj_xf, "field 'tv_zj_xf'", TextView.class);
        target.tv_toolbar_title = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tv_toolbar_title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyReceiveTaskDetailActivity target = this.target;
        // Guards against unbinding twice: the target is cleared before the fields, so a repeated
        // call lands here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to its views once the bindings end.
        target.iv_back = null;
        target.tv_child_name = null;
        target.tv_responsibility = null;
        target.tv_dept = null;
        target.tv_person = null;
        target.tv_req_content = null;
        target.tv_check_content = null;
        target.tv_report_type = null;
        target.tv_date_content = null;
        target.recyclerView = null;
        target.tv_claim = null;
        target.ll_btn = null;
        target.tv_fj_xf = null;
        target.tv_zj_xf = null;
        target.tv_toolbar_title = null;
    }
}
