/*
 * Connects `ReportDetailActivity`'s annotated view fields to the views in its layout.
 * `ButterKnife.bind` finds this class by the activity's class name plus `_ViewBinding`. The
 * constructor fills every field, and `unbind()` clears every field again. The activity's field
 * names and view ids must stay in step with the lookups here.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.mylaunchtask;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lk.zh.main.langkunzw.R;

/**
 * Holds the activity between bind and unbind; null afterwards.
 */
public class ReportDetailActivity_ViewBinding implements Unbinder {
    private ReportDetailActivity target;

    @UiThread
    public ReportDetailActivity_ViewBinding(ReportDetailActivity target) {
        // With no explicit root, the window's decor view is searched, which contains the whole
        // content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReportDetailActivity_ViewBinding(ReportDetailActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception that quotes the given field description if the id is
        // absent from the layout or the view has another type, so a layout change surfaces at bind
        // time rather than later.
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.tv_parent_name = Utils.findRequiredViewAsType(source, R.id.tv_parent_name, "field 'tv_parent_name'", TextView.class);
        target.tv_child_name = Utils.findRequiredViewAsType(source, R.id.tv_child_name, "field 'tv_child_name'", TextView.class);
        target.tv_responsibility = Utils.findRequiredViewAsType(source, R.id.tv_responsibility, "field 'tv_responsibility'", TextView.class);
        target.tv_dept = Utils.findRequiredViewAsType(source, R.id.tv_dept, "field 'tv_dept'", TextView.class);
        target.tv_person = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tv_person'", TextView.class);
        target.tv_req_content = Utils.findRequiredViewAsType(source, R.id.tv_req_content, "field 'tv_req_content'", TextView.class);
        target.tv_check_content = Utils.findRequiredViewAsType(source, R.id.tv_check_content, "field 'tv_check_content'", TextView.class);
        target.tv_report_type = Utils.findRequiredViewAsType(source, R.id.tv_report_type, "field 'tv_report_type'", TextView.class);
        target.tv_date_content = Utils.findRequiredViewAsType(source, R.id.tv_date_content, "field 'tv_date_content'", TextView.class);
        target.tv_receive = Utils.findRequiredViewAsType(source, R.id.tv_receive, "field 'tv_receive'", TextView.class);
        target.tv_not_report = Utils.findRequiredViewAsType(source, R.id.tv_not_report, "field 'tv_not_report'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReportDetailActivity target = this.target;
        // A second `unbind()` finds `target` already null and throws, so each binding can be
        // released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so this binding no longer references the activity.
        this.target = null;

        // Nulling each view field drops the activity's references to its views; all twelve fields
        // bound above are cleared.
        target.iv_back = null;
        target.tv_parent_name = null;
        target.tv_child_name = null;
        target.tv_responsibility = null;
        target.tv_dept = null;
        target.tv_person = null;
        target.tv_req_content = null;
        target.tv_check_content = null;
        target.tv_report_type = null;
        target.tv_date_content = null;
        target.tv_receive = null;
        target.tv_not_report = null;
    }
}
