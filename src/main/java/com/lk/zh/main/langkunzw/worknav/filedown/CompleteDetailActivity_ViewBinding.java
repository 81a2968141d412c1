/*
 * Binds the ten views of CompleteDetailActivity to its fields by id and clears them again. The
 * one-argument constructor searches the activity's decor view, so it needs the layout to be set
 * first. unbind nulls every field and works only once.
 */
package com.lk.zh.main.langkunzw.worknav.filedown;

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

public class CompleteDetailActivity_ViewBinding implements Unbinder {
  private CompleteDetailActivity target;

  @UiThread
  public CompleteDetailActivity_ViewBinding(CompleteDetailActivity target) {
    // The decor view is the root of the whole window, so any id in the content layout is found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompleteDetailActivity_ViewBinding(CompleteDetailActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is missing from the layout or the
    // view is not of the stated class, so a layout change that drops or retypes a view fails here
    // at bind time.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.cl_content = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'cl_content'", ConstraintLayout.class);
    target.tv_wh_content = Utils.findRequiredViewAsType(source, R.id.tv_wh_content, "field 'tv_wh_content'", TextView.class);
    target.tv_data_content = Utils.findRequiredViewAsType(source, R.id.tv_data_content, "field 'tv_data_content'", TextView.class);
    target.rc_examine = Utils.findRequiredViewAsType(source, R.id.rc_examine, "field 'rc_examine'", RecyclerView.class);
    target.tv_edit_again = Utils.findRequiredViewAsType(source, R.id.tv_edit_again, "field 'tv_edit_again'", TextView.class);
    target.tv_name_state = Utils.findRequiredViewAsType(source, R.id.tv_name_state, "field 'tv_name_state'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_zj = Utils.findRequiredViewAsType(source, R.id.tv_zj, "field 'tv_zj'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompleteDetailActivity target = this.target;
    // A null target means unbind has already run, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so this binding object no
    // longer points at the activity.
    this.target = null;

    // Nulling each field releases the views, even while the activity instance is still referenced.
    target.iv_back = null;
    target.tv_title = null;
    target.cl_content = null;
    target.tv_wh_content = null;
    target.tv_data_content = null;
    target.rc_examine = null;
    target.tv_edit_again = null;
    target.tv_name_state = null;
    target.tv_time = null;
    target.tv_zj = null;
  }
}
