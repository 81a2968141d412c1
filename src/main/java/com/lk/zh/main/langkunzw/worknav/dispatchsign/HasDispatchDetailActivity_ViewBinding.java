/*
 * Connects HasDispatchDetailActivity's six view fields to views found by id under a root view, and
 * clears them again in unbind. No click listener is attached here, so cl_content gets no tap
 * handler from this class. unbind may run once only; a second call throws.
 */
package com.lk.zh.main.langkunzw.worknav.dispatchsign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lk.zh.main.langkunzw.R;

public class HasDispatchDetailActivity_ViewBinding implements Unbinder {
  private HasDispatchDetailActivity target;

  @UiThread
  public HasDispatchDetailActivity_ViewBinding(HasDispatchDetailActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HasDispatchDetailActivity_ViewBinding(HasDispatchDetailActivity target, View source) {
    this.target = target;

    // Each lookup requires the id to exist and to be of the field's type; the quoted field name
    // goes into the error message when it is not.
    target.rc_examine = Utils.findRequiredViewAsType(source, R.id.rc_examine, "field 'rc_examine'", RecyclerView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_wh_content = Utils.findRequiredViewAsType(source, R.id.tv_wh_content, "field 'tv_wh_content'", TextView.class);
    target.tv_data_content = Utils.findRequiredViewAsType(source, R.id.tv_data_content, "field 'tv_data_content'", TextView.class);
    target.cl_content = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'cl_content'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HasDispatchDetailActivity target = this.target;
    // target is nulled below, so this check makes a repeated unbind fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rc_examine = null;
    target.iv_back = null;
    target.tv_title = null;
    target.tv_wh_content = null;
    target.tv_data_content = null;
    target.cl_content = null;
  }
}
