/*
 * ButterKnife view binder for MajorProjectActivity. The constructor looks up each annotated view
 * by its id in the given root view and assigns it to the activity field. unbind nulls those fields
 * so the activity no longer holds its views. It works only once per binder.
 */
package com.lk.zh.main.langkunzw.worknav.majorprojects;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lk.zh.main.langkunzw.R;

public class MajorProjectActivity_ViewBinding implements Unbinder {
  private MajorProjectActivity target;

  @UiThread
  public MajorProjectActivity_ViewBinding(MajorProjectActivity target) {
    // With no root given, the window's decor view is searched, so it covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MajorProjectActivity_ViewBinding(MajorProjectActivity target, View source) {
    this.target = target;

    // ButterKnife throws if the id is missing or the view has the wrong type; the quoted field
    // name appears in that error message.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_project_num = Utils.findRequiredViewAsType(source, R.id.tv_project_num, "field 'tv_project_num'", TextView.class);
    target.tv_investment_num = Utils.findRequiredViewAsType(source, R.id.tv_investment_num, "field 'tv_investment_num'", TextView.class);
    target.tv_start_num = Utils.findRequiredViewAsType(source, R.id.tv_start_num, "field 'tv_start_num'", TextView.class);
    target.tv_rate_num = Utils.findRequiredViewAsType(source, R.id.tv_rate_num, "field 'tv_rate_num'", TextView.class);
    target.tv_complete_num = Utils.findRequiredViewAsType(source, R.id.tv_complete_num, "field 'tv_complete_num'", TextView.class);
    target.tv_complete_tz_num = Utils.findRequiredViewAsType(source, R.id.tv_complete_tz_num, "field 'tv_complete_tz_num'", TextView.class);
    target.tv_kg_px = Utils.findRequiredViewAsType(source, R.id.tv_kg_px, "field 'tv_kg_px'", TextView.class);
    target.tv_tz_px = Utils.findRequiredViewAsType(source, R.id.tv_tz_px, "field 'tv_tz_px'", TextView.class);
    target.tv_tz_complete = Utils.findRequiredViewAsType(source, R.id.tv_tz_complete, "field 'tv_tz_complete'", TextView.class);
    target.tv_project_detail = Utils.findRequiredViewAsType(source, R.id.tv_project_detail, "field 'tv_project_detail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MajorProjectActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binder drops its reference before clearing the fields, so it no longer points at the
    // activity.
    this.target = null;

    target.iv_back = null;
    target.tv_project_num = null;
    target.tv_investment_num = null;
    target.tv_start_num = null;
    target.tv_rate_num = null;
    target.tv_complete_num = null;
    target.tv_complete_tz_num = null;
    target.tv_kg_px = null;
    target.tv_tz_px = null;
    target.tv_tz_complete = null;
    target.tv_project_detail = null;
  }
}
