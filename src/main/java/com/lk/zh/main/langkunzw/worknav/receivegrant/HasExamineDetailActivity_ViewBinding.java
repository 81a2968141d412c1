/*
 * Binds HasExamineDetailActivity's view fields to the views of its layout and clears them again on
 * unbind. The one-argument constructor searches the activity window's decor view. The two-argument
 * one resolves each id with Utils.findRequiredViewAsType, which checks the view's type and names
 * the field when lookup fails.
 */
package com.lk.zh.main.langkunzw.worknav.receivegrant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lk.zh.main.langkunzw.R;

public class HasExamineDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. Null afterwards marks the bindings as cleared.
   */
  private HasExamineDetailActivity target;

  @UiThread
  public HasExamineDetailActivity_ViewBinding(HasExamineDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HasExamineDetailActivity_ViewBinding(HasExamineDetailActivity target, View source) {
    this.target = target;

    // Every field annotated with @BindView in the activity gets a line here. Adding a bound view
    // means adding a matching lookup here and a matching reset in unbind.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_wh_content = Utils.findRequiredViewAsType(source, R.id.tv_wh_content, "field 'tv_wh_content'", TextView.class);
    target.tv_data_content = Utils.findRequiredViewAsType(source, R.id.tv_data_content, "field 'tv_data_content'", TextView.class);
    target.cl_content = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'cl_content'", ConstraintLayout.class);
    target.rc_examine = Utils.findRequiredViewAsType(source, R.id.rc_examine, "field 'rc_examine'", RecyclerView.class);
    target.tv_p = Utils.findRequiredViewAsType(source, R.id.tv_p, "field 'tv_p'", TextView.class);
    target.tv_l = Utils.findRequiredViewAsType(source, R.id.tv_l, "field 'tv_l'", TextView.class);
    target.tv_w = Utils.findRequiredViewAsType(source, R.id.tv_w, "field 'tv_w'", TextView.class);
    target.ll_operation = Utils.findRequiredViewAsType(source, R.id.ll_operation, "field 'll_operation'", LinearLayout.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HasExamineDetailActivity target = this.target;
    // unbind may run only once: a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound field is nulled so the activity no longer references its views.
    target.iv_back = null;
    target.tv_edit = null;
    target.tv_title = null;
    target.tv_wh_content = null;
    target.tv_data_content = null;
    target.cl_content = null;
    target.rc_examine = null;
    target.tv_p = null;
    target.tv_l = null;
    target.tv_w = null;
    target.ll_operation = null;
    target.tv_state = null;
  }
}
