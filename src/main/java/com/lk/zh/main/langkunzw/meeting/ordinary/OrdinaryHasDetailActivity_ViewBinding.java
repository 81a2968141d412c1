/*
 * Connects OrdinaryHasDetailActivity's view fields to the views in its layout and later
 * disconnects them. The constructor looks up each id under a root view and stores the typed result
 * in the matching field. unbind nulls the same fields and clears its target, so the two run in
 * that order and unbind may run only once. OrdinaryHasDetailActivity.initView obtains this object
 * through ButterKnife.bind(this).
 */
package com.lk.zh.main.langkunzw.meeting.ordinary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lk.zh.main.langkunzw.R;

public class OrdinaryHasDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it becomes null after unbind, which is how a repeated unbind is detected.
   */
  private OrdinaryHasDetailActivity target;

  /**
   * Uses the window's decor view as the root, so the content view must already be set or the
   * lookups below fail.
   */
  @UiThread
  public OrdinaryHasDetailActivity_ViewBinding(OrdinaryHasDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is missing under source or the view found has a different type,
   * so every view listed here must exist in the layout.
   */
  @UiThread
  public OrdinaryHasDetailActivity_ViewBinding(OrdinaryHasDetailActivity target, View source) {
    this.target = target;

    // The quoted field description is used only in the error message when the view is missing or
    // of the wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.img_user = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'img_user'", ImageView.class);
    target.tv_user = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tv_user'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_user_state = Utils.findRequiredViewAsType(source, R.id.tv_user_state, "field 'tv_user_state'", TextView.class);
    target.tv_leave_title = Utils.findRequiredViewAsType(source, R.id.tv_leave_title, "field 'tv_leave_title'", TextView.class);
    target.tv_leave = Utils.findRequiredViewAsType(source, R.id.tv_leave, "field 'tv_leave'", TextView.class);
    target.tv_alternate_name = Utils.findRequiredViewAsType(source, R.id.tv_alternate_name, "field 'tv_alternate_name'", TextView.class);
    target.tv_meet_theme = Utils.findRequiredViewAsType(source, R.id.tv_meet_theme, "field 'tv_meet_theme'", TextView.class);
    target.tv_data = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tv_data'", TextView.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    target.tv_originator = Utils.findRequiredViewAsType(source, R.id.tv_originator, "field 'tv_originator'", TextView.class);
    target.tv_meet_time = Utils.findRequiredViewAsType(source, R.id.tv_meet_time, "field 'tv_meet_time'", TextView.class);
    target.tv_meet_place = Utils.findRequiredViewAsType(source, R.id.tv_meet_place, "field 'tv_meet_place'", TextView.class);
    target.tv_media = Utils.findRequiredViewAsType(source, R.id.tv_media, "field 'tv_media'", TextView.class);
    target.tv_meet_content = Utils.findRequiredViewAsType(source, R.id.tv_meet_content, "field 'tv_meet_content'", TextView.class);
    target.tv_meet_careful = Utils.findRequiredViewAsType(source, R.id.tv_meet_careful, "field 'tv_meet_careful'", TextView.class);
    target.tv_pic = Utils.findRequiredViewAsType(source, R.id.tv_pic, "field 'tv_pic'", TextView.class);
    target.rv_pic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'rv_pic'", RecyclerView.class);
    target.tv_careful = Utils.findRequiredViewAsType(source, R.id.tv_careful, "field 'tv_careful'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrdinaryHasDetailActivity target = this.target;
    // Guards against a second unbind, since target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding no longer references the activity.
    this.target = null;

    // Nulling every view field drops the activity's references to its views; any use of these
    // fields after unbind sees null.
    target.toolbar = null;
    target.img_user = null;
    target.tv_user = null;
    target.tv_time = null;
    target.tv_user_state = null;
    target.tv_leave_title = null;
    target.tv_leave = null;
    target.tv_alternate_name = null;
    target.tv_meet_theme = null;
    target.tv_data = null;
    target.tv_start_time = null;
    target.tv_originator = null;
    target.tv_meet_time = null;
    target.tv_meet_place = null;
    target.tv_media = null;
    target.tv_meet_content = null;
    target.tv_meet_careful = null;
    target.tv_pic = null;
    target.rv_pic = null;
    target.tv_careful = null;
  }
}
