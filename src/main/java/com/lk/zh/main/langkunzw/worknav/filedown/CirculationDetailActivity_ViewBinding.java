/*
 * Binds CirculationDetailActivity's view fields: the constructor looks up each view by id under a
 * root view and stores it in the matching activity field, and unbind clears them all. The
 * one-argument constructor uses the window's decor view as that root. Each lookup fails with an
 * exception if the view is missing or of another type, with the quoted field text naming it in the
 * message. unbind works once; the target field doubles as the bound flag, so a second call throws.
 */
package com.lk.zh.main.langkunzw.worknav.filedown;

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

public class CirculationDetailActivity_ViewBinding implements Unbinder {
  private CirculationDetailActivity target;

  @UiThread
  public CirculationDetailActivity_ViewBinding(CirculationDetailActivity target) {
    // The decor view contains the whole window, so any id laid out in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CirculationDetailActivity_ViewBinding(CirculationDetailActivity target, View source) {
    this.target = target;

    // Each line pairs an id with one @BindView field of the activity; the quoted string only feeds
    // the error message.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.cl_content = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'cl_content'", ConstraintLayout.class);
    target.tv_wh_content = Utils.findRequiredViewAsType(source, R.id.tv_wh_content, "field 'tv_wh_content'", TextView.class);
    target.tv_data_content = Utils.findRequiredViewAsType(source, R.id.tv_data_content, "field 'tv_data_content'", TextView.class);
    target.rc_examine = Utils.findRequiredViewAsType(source, R.id.rc_examine, "field 'rc_examine'", RecyclerView.class);
    target.tv_l = Utils.findRequiredViewAsType(source, R.id.tv_l, "field 'tv_l'", TextView.class);
    target.tv_w = Utils.findRequiredViewAsType(source, R.id.tv_w, "field 'tv_w'", TextView.class);
    target.tv_lz_jd = Utils.findRequiredViewAsType(source, R.id.tv_lz_jd, "field 'tv_lz_jd'", TextView.class);
    // line2 is declared as a plain View, so no type check or cast is needed.
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.tv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    target.cl_zj = Utils.findRequiredViewAsType(source, R.id.cl_zj, "field 'cl_zj'", ConstraintLayout.class);
    target.tv_edit_again = Utils.findRequiredViewAsType(source, R.id.tv_edit_again, "field 'tv_edit_again'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_com = Utils.findRequiredViewAsType(source, R.id.tv_com, "field 'tv_com'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_reason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tv_reason'", TextView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.tv_xg_content = Utils.findRequiredViewAsType(source, R.id.tv_xg_content, "field 'tv_xg_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CirculationDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind hits the check above.
    this.target = null;

    // Dropping these references stops the activity from keeping views after unbinding.
    target.iv_back = null;
    target.tv_title = null;
    target.cl_content = null;
    target.tv_wh_content = null;
    target.tv_data_content = null;
    target.rc_examine = null;
    target.tv_l = null;
    target.tv_w = null;
    target.tv_lz_jd = null;
    target.line2 = null;
    target.tv_edit = null;
    target.cl_zj = null;
    target.tv_edit_again = null;
    target.tv_name = null;
    target.tv_com = null;
    target.tv_date = null;
    target.tv_reason = null;
    target.ll_content = null;
    target.tv_xg_content = null;
  }
}
