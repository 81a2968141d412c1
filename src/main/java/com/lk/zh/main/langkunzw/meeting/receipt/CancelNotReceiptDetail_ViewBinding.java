/*
 * Binds the views of the CancelNotReceiptDetail screen into that activity's fields and clears
 * those fields again in unbind. The constructor looks up each view under a root view, checks its
 * type and stores it on the target. unbind nulls each field it set and can run only once, because
 * it drops its reference to the target first.
 */
package com.lk.zh.main.langkunzw.meeting.receipt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lk.zh.main.langkunzw.R;

public class CancelNotReceiptDetail_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields were filled by the constructor; unbind sets it to null, and
   * that null is how a second unbind call is detected.
   */
  private CancelNotReceiptDetail target;

  @UiThread
  public CancelNotReceiptDetail_ViewBinding(CancelNotReceiptDetail target) {
    // The one-argument form uses the activity window's decor view as the root, so each id is
    // searched in the whole window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancelNotReceiptDetail_ViewBinding(CancelNotReceiptDetail target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is not found under source or the view
    // has another type, so a layout lacking any of these ids fails at bind time. The quoted field
    // name only serves that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tv_meet_name = Utils.findRequiredViewAsType(source, R.id.tv_meet_name, "field 'tv_meet_name'", TextView.class);
    target.tv_create_time = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tv_create_time'", TextView.class);
    target.tv_originator = Utils.findRequiredViewAsType(source, R.id.tv_originator, "field 'tv_originator'", TextView.class);
    target.tv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    target.tv_send_time = Utils.findRequiredViewAsType(source, R.id.tv_send_time, "field 'tv_send_time'", TextView.class);
    target.tv_meet_theme = Utils.findRequiredViewAsType(source, R.id.tv_meet_theme, "field 'tv_meet_theme'", TextView.class);
    target.tv_data = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tv_data'", TextView.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    target.tv_meet_place = Utils.findRequiredViewAsType(source, R.id.tv_meet_place, "field 'tv_meet_place'", TextView.class);
    target.tv_media = Utils.findRequiredViewAsType(source, R.id.tv_media, "field 'tv_media'", TextView.class);
    target.tv_meet_content = Utils.findRequiredViewAsType(source, R.id.tv_meet_content, "field 'tv_meet_content'", TextView.class);
    target.tv_attend_num = Utils.findRequiredViewAsType(source, R.id.tv_attend_num, "field 'tv_attend_num'", TextView.class);
    target.tv_edit_again = Utils.findRequiredViewAsType(source, R.id.tv_edit_again, "field 'tv_edit_again'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_attend = Utils.findRequiredViewAsType(source, R.id.tv_attend, "field 'tv_attend'", TextView.class);
    target.tv_meet_careful = Utils.findRequiredViewAsType(source, R.id.tv_meet_careful, "field 'tv_meet_careful'", TextView.class);
    target.tv_pic = Utils.findRequiredViewAsType(source, R.id.tv_pic, "field 'tv_pic'", TextView.class);
    // Two RecyclerViews are bound here, recyclerView and rv_pic; every other bound view is a
    // TextView or the Toolbar.
    target.rv_pic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'rv_pic'", RecyclerView.class);
    target.tv_careful = Utils.findRequiredViewAsType(source, R.id.tv_careful, "field 'tv_careful'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelNotReceiptDetail target = this.target;
    // A second call, or a call after the constructor failed to set target, ends here with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field keeps the activity from holding view references after unbinding.
    target.toolbar = null;
    target.tv_meet_name = null;
    target.tv_create_time = null;
    target.tv_originator = null;
    target.tv_edit = null;
    target.tv_send_time = null;
    target.tv_meet_theme = null;
    target.tv_data = null;
    target.tv_start_time = null;
    target.tv_meet_place = null;
    target.tv_media = null;
    target.tv_meet_content = null;
    target.tv_attend_num = null;
    target.tv_edit_again = null;
    target.recyclerView = null;
    target.tv_attend = null;
    target.tv_meet_careful = null;
    target.tv_pic = null;
    target.rv_pic = null;
    target.tv_careful = null;
  }
}
