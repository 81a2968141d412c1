/*
 * Binds the views of a TaskDirectActivity layout to the activity's fields and releases them again.
 * The constructor looks up each required view by id under a root view, casts it to the field's
 * type and assigns it. unbind() nulls those same fields so the activity stops holding view
 * references. The activity is kept in `target` between the two calls, and unbind() may run only
 * once.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.newtask;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lk.zh.main.langkunzw.R;

public class TaskDirectActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind(); null afterwards marks the binding as cleared.
   */
  private TaskDirectActivity target;

  @UiThread
  public TaskDirectActivity_ViewBinding(TaskDirectActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs, or every lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskDirectActivity_ViewBinding(TaskDirectActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field in its message, if the id is absent under source or the
    // view is not of the given class. The layout ids and the field types must therefore stay in
    // step with this list.
    target.tv_parent_name = Utils.findRequiredViewAsType(source, R.id.tv_parent_name, "field 'tv_parent_name'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_leader = Utils.findRequiredViewAsType(source, R.id.tv_leader, "field 'tv_leader'", TextView.class);
    target.iv_leader = Utils.findRequiredViewAsType(source, R.id.iv_leader, "field 'iv_leader'", ImageView.class);
    target.tv_dept = Utils.findRequiredViewAsType(source, R.id.tv_dept, "field 'tv_dept'", TextView.class);
    target.tv_report = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'tv_report'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_person = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tv_person'", TextView.class);
    // et_requirement and et_standard must be EditText views in the layout, not plain TextViews, or
    // the cast check fails.
    target.et_requirement = Utils.findRequiredViewAsType(source, R.id.et_requirement, "field 'et_requirement'", EditText.class);
    target.et_standard = Utils.findRequiredViewAsType(source, R.id.et_standard, "field 'et_standard'", EditText.class);
    target.tv_commit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tv_commit'", TextView.class);
    target.ll_reportType = Utils.findRequiredViewAsType(source, R.id.ll_reportType, "field 'll_reportType'", LinearLayout.class);
    target.ll_parent_task = Utils.findRequiredViewAsType(source, R.id.ll_parent_task, "field 'll_parent_task'", LinearLayout.class);
    target.btn_one = Utils.findRequiredViewAsType(source, R.id.btn_one, "field 'btn_one'", RadioButton.class);
    target.btn_week = Utils.findRequiredViewAsType(source, R.id.btn_week, "field 'btn_week'", RadioButton.class);
    target.ll_yq = Utils.findRequiredViewAsType(source, R.id.ll_yq, "field 'll_yq'", LinearLayout.class);
    target.ll_bz = Utils.findRequiredViewAsType(source, R.id.ll_bz, "field 'll_bz'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDirectActivity target = this.target;
    // The target is copied to a local and the field nulled before clearing, so a second call
    // throws here instead of clearing a stale activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the twenty fields set in the constructor, so the activity no longer references
    // the old view tree after it is destroyed.
    target.tv_parent_name = null;
    target.tv_name = null;
    target.tv_leader = null;
    target.iv_leader = null;
    target.tv_dept = null;
    target.tv_report = null;
    target.tv_date = null;
    target.radioGroup = null;
    target.recyclerView = null;
    target.iv_back = null;
    target.tv_person = null;
    target.et_requirement = null;
    target.et_standard = null;
    target.tv_commit = null;
    target.ll_reportType = null;
    target.ll_parent_task = null;
    target.btn_one = null;
    target.btn_week = null;
    target.ll_yq = null;
    target.ll_bz = null;
  }
}
