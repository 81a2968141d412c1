/*
 * Connects `RootTaskDetailActivity`'s annotated view fields, including its list and refresh
 * layout, to the views in its layout. `ButterKnife.bind` finds this class by the activity's class
 * name plus `_ViewBinding`. The constructor looks up and assigns every field, and `unbind()`
 * clears every field again. Field names, ids and types here must match the activity and its
 * layout.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.mylaunchtask;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lk.zh.main.langkunzw.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RootTaskDetailActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity, or null once `unbind()` has run.
     */
    private RootTaskDetailActivity target;

    @UiThread
    public RootTaskDetailActivity_ViewBinding(RootTaskDetailActivity target) {
        // Searches the window's decor view, which holds the full content layout, when no root view
        // is supplied.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RootTaskDetailActivity_ViewBinding(RootTaskDetailActivity target, View source) {
        this.target = target;

        // Each required lookup throws, quoting the field description, if the id is missing or the
        // view has a different type, so the activity never starts with a null bound field.
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.tv_parent_name = Utils.findRequiredViewAsType(source, R.id.tv_parent_name, "field 'tv_parent_name'", TextView.class);
        target.tv_child_name = Utils.findRequiredViewAsType(source, R.id.tv_child_name, "field 'tv_child_name'", TextView.class);
        target.progress_bar_h = Utils.findRequiredViewAsType(source, R.id.progress_bar_h, "field 'progress_bar_h'", ProgressBar.class);
        target.tv_pro = Utils.findRequiredViewAsType(source, R.id.tv_pro, "field 'tv_pro'", TextView.class);
        target.tv_responsibility = Utils.findRequiredViewAsType(source, R.id.tv_responsibility, "field 'tv_responsibility'", TextView.class);
        target.tv_dept = Utils.findRequiredViewAsType(source, R.id.tv_dept, "field 'tv_dept'", TextView.class);
        target.tv_post = Utils.findRequiredViewAsType(source, R.id.tv_post, "field 'tv_post'", TextView.class);
        target.tv_task_detail = Utils.findRequiredViewAsType(source, R.id.tv_task_detail, "field 'tv_task_detail'", TextView.class);
        target.tv_task_report = Utils.findRequiredViewAsType(source, R.id.tv_task_report, "field 'tv_task_report'", TextView.class);
        // The list and refresh layout are bound here, so the activity's `initView` and `initEvent`
        // can use them straight after `bind`.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RootTaskDetailActivity target = this.target;
        // Guards against releasing twice: a second call finds `target` null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding drops its own reference to the activity before clearing the fields.
        this.target = null;

        // All twelve fields set in the constructor are set back to null, so the activity no longer
        // references its views after unbinding.
        target.iv_back = null;
        target.tv_parent_name = null;
        target.tv_child_name = null;
        target.progress_bar_h = null;
        target.tv_pro = null;
        target.tv_responsibility = null;
        target.tv_dept = null;
        target.tv_post = null;
        target.tv_task_detail = null;
        target.tv_task_report = null;
        target.recyclerView = null;
        target.smartRefreshLayout = null;
    }
}
