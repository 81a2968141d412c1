/*
 * Connects each @BindView field of WorkNavFragment to its view in the given root view and clears
 * those fields again on unbind. The constructor is meant to run on the UI thread, and unbind works
 * only once per binding.
 */
package com.lk.zh.main.langkunzw.worknav;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lk.zh.main.langkunzw.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class WorkNavFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private WorkNavFragment target;

  @UiThread
  public WorkNavFragment_ViewBinding(WorkNavFragment target, View source) {
    this.target = target;

    // Each lookup is required. A missing id, or a view of another type, makes the call throw with
    // the field name in its message.
    target.profile_image = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profile_image'", CircleImageView.class);
    target.tv_dep = Utils.findRequiredViewAsType(source, R.id.tv_dep, "field 'tv_dep'", TextView.class);
    target.rc_message = Utils.findRequiredViewAsType(source, R.id.rc_message, "field 'rc_message'", RecyclerView.class);
    target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", TextView.class);
    target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", TextView.class);
    target.line3 = Utils.findRequiredViewAsType(source, R.id.line3, "field 'line3'", TextView.class);
    target.line4 = Utils.findRequiredViewAsType(source, R.id.line4, "field 'line4'", TextView.class);
    target.rc_helper = Utils.findRequiredViewAsType(source, R.id.rc_helper, "field 'rc_helper'", RecyclerView.class);
    target.rc_coordination = Utils.findRequiredViewAsType(source, R.id.rc_coordination, "field 'rc_coordination'", RecyclerView.class);
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
    target.tv_together = Utils.findRequiredViewAsType(source, R.id.tv_together, "field 'tv_together'", TextView.class);
    target.tv_helper = Utils.findRequiredViewAsType(source, R.id.tv_helper, "field 'tv_helper'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkNavFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profile_image = null;
    target.tv_dep = null;
    target.rc_message = null;
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;
    target.line4 = null;
    target.rc_helper = null;
    target.rc_coordination = null;
    target.tv_msg = null;
    target.tv_together = null;
    target.tv_helper = null;
    target.iv_head = null;
  }
}
