/*
 * Links OrdinaryToDetailActivity's @BindView fields to the views of its layout and clears them
 * again. Constructing a binding looks up all 17 views under a root view, by default the window's
 * decor view, and stores each one in the activity. unbind sets every one of those fields to null
 * and forgets the activity, so it can succeed only once.
 */
package com.lk.zh.main.langkunzw.meeting.ordinary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lk.zh.main.langkunzw.R;

public class OrdinaryToDetailActivity_ViewBinding implements Unbinder {
  private OrdinaryToDetailActivity target;

  @UiThread
  public OrdinaryToDetailActivity_ViewBinding(OrdinaryToDetailActivity target) {
    // ButterKnife.bind(activity) arrives through this constructor. The decor view contains the
    // content view, so the layout must already be set when binding happens.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrdinaryToDetailActivity_ViewBinding(OrdinaryToDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing from the layout or its view is not of
    // the given class; the quoted field name is used in that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tv_meet_theme = Utils.findRequiredViewAsType(source, R.id.tv_meet_theme, "field 'tv_meet_theme'", TextView.class);
    target.tv_data = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tv_data'", TextView.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    target.tv_originator = Utils.findRequiredViewAsType(source, R.id.tv_originator, "field 'tv_originator'", TextView.class);
    target.tv_meet_time = Utils.findRequiredViewAsType(source, R.id.tv_meet_time, "field 'tv_meet_time'", TextView.class);
    target.tv_meet_place = Utils.findRequiredViewAsType(source, R.id.tv_meet_place, "field 'tv_meet_place'", TextView.class);
    target.tv_media = Utils.findRequiredViewAsType(source, R.id.tv_media, "field 'tv_media'", TextView.class);
    target.tv_meet_content = Utils.findRequiredViewAsType(source, R.id.tv_meet_content, "field 'tv_meet_content'", TextView.class);
    target.ll_operation = Utils.findRequiredViewAsType(source, R.id.ll_operation, "field 'll_operation'", LinearLayout.class);
    target.tv_attend = Utils.findRequiredViewAsType(source, R.id.tv_attend, "field 'tv_attend'", TextView.class);
    target.tv_alternate = Utils.findRequiredViewAsType(source, R.id.tv_alternate, "field 'tv_alternate'", TextView.class);
    target.tv_leave = Utils.findRequiredViewAsType(source, R.id.tv_leave, "field 'tv_leave'", TextView.class);
    target.tv_meet_careful = Utils.findRequiredViewAsType(source, R.id.tv_meet_careful, "field 'tv_meet_careful'", TextView.class);
    target.tv_careful = Utils.findRequiredViewAsType(source, R.id.tv_careful, "field 'tv_careful'", TextView.class);
    target.tv_pic = Utils.findRequiredViewAsType(source, R.id.tv_pic, "field 'tv_pic'", TextView.class);
    target.rv_pic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'rv_pic'", RecyclerView.class);
  }

  /**
   * A subclass that overrides unbind must call this version so that the fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrdinaryToDetailActivity target = this.target;
    // A second call to unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first marks the binding as spent, so any later call hits the check
    // above.
    this.target = null;

    // After this the activity holds no view references, and any code reading these fields gets
    // null.
    target.toolbar = null;
    target.tv_meet_theme = null;
    target.tv_data = null;
    target.tv_start_time = null;
    target.tv_originator = null;
    target.tv_meet_time = null;
    target.tv_meet_place = null;
    target.tv_media = null;
    target.tv_meet_content = null;
    target.ll_operation = null;
    target.tv_attend = null;
    target.tv_alternate = null;
    target.tv_leave = null;
    target.tv_meet_careful = null;
    target.tv_careful = null;
    target.tv_pic = null;
    target.rv_pic = null;
  }
}
