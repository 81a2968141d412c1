/*
 * Looks up each view that SuperiorHasDealDetailActivity declares with @BindView and assigns it to
 * the matching field, and unbind later sets them all back to null. The one-argument constructor
 * searches the activity window's decor view; the two-argument one searches any given root view.
 * Utils.findRequiredViewAsType throws when an id is missing from the tree or its view is not of
 * the requested class, so the layout must contain all 25 ids with matching view types.
 */
package com.lk.zh.main.langkunzw.worknav.superiorfile;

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

public class SuperiorHasDealDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings have already been cleared.
   */
  private SuperiorHasDealDetailActivity target;

  @UiThread
  public SuperiorHasDealDetailActivity_ViewBinding(SuperiorHasDealDetailActivity target) {
    // Uses the whole window's decor view as the root, so any view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuperiorHasDealDetailActivity_ViewBinding(SuperiorHasDealDetailActivity target,
      View source) {
    this.target = target;

    // The quoted field name is used only in the error message when the lookup fails.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.tv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    target.tv_wh_content = Utils.findRequiredViewAsType(source, R.id.tv_wh_content, "field 'tv_wh_content'", TextView.class);
    target.tv_data_content = Utils.findRequiredViewAsType(source, R.id.tv_data_content, "field 'tv_data_content'", TextView.class);
    target.cl_content = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'cl_content'", ConstraintLayout.class);
    target.rc_sh_jd = Utils.findRequiredViewAsType(source, R.id.rc_sh_jd, "field 'rc_sh_jd'", RecyclerView.class);
    target.rc_qp_jd = Utils.findRequiredViewAsType(source, R.id.rc_qp_jd, "field 'rc_qp_jd'", RecyclerView.class);
    target.rc_lz_jd = Utils.findRequiredViewAsType(source, R.id.rc_lz_jd, "field 'rc_lz_jd'", RecyclerView.class);
    target.tv_sh_title = Utils.findRequiredViewAsType(source, R.id.tv_sh_title, "field 'tv_sh_title'", TextView.class);
    target.tv_qp_title = Utils.findRequiredViewAsType(source, R.id.tv_qp_title, "field 'tv_qp_title'", TextView.class);
    target.tv_lz_title = Utils.findRequiredViewAsType(source, R.id.tv_lz_title, "field 'tv_lz_title'", TextView.class);
    target.tv_p = Utils.findRequiredViewAsType(source, R.id.tv_p, "field 'tv_p'", TextView.class);
    target.tv_l = Utils.findRequiredViewAsType(source, R.id.tv_l, "field 'tv_l'", TextView.class);
    target.tv_w = Utils.findRequiredViewAsType(source, R.id.tv_w, "field 'tv_w'", TextView.class);
    target.cl_zj = Utils.findRequiredViewAsType(source, R.id.cl_zj, "field 'cl_zj'", ConstraintLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_com = Utils.findRequiredViewAsType(source, R.id.tv_com, "field 'tv_com'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_reason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tv_reason'", TextView.class);
    target.tv_edit_again = Utils.findRequiredViewAsType(source, R.id.tv_edit_again, "field 'tv_edit_again'", TextView.class);
    target.tv_wh = Utils.findRequiredViewAsType(source, R.id.tv_wh, "field 'tv_wh'", TextView.class);
    target.tv_data = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tv_data'", TextView.class);
    target.ll_operation = Utils.findRequiredViewAsType(source, R.id.ll_operation, "field 'll_operation'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuperiorHasDealDetailActivity target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so this binding no longer holds the activity
    // once unbind returns.
    this.target = null;

    // After unbind every bound field reads null, so activity code that touches a view after this
    // point fails with a NullPointerException.
    target.iv_back = null;
    target.tv_title = null;
    target.tv_state = null;
    target.tv_edit = null;
    target.tv_wh_content = null;
    target.tv_data_content = null;
    target.cl_content = null;
    target.rc_sh_jd = null;
    target.rc_qp_jd = null;
    target.rc_lz_jd = null;
    target.tv_sh_title = null;
    target.tv_qp_title = null;
    target.tv_lz_title = null;
    target.tv_p = null;
    target.tv_l = null;
    target.tv_w = null;
    target.cl_zj = null;
    target.tv_name = null;
    target.tv_com = null;
    target.tv_date = null;
    target.tv_reason = null;
    target.tv_edit_again = null;
    target.tv_wh = null;
    target.tv_data = null;
    target.ll_operation = null;
  }
}
