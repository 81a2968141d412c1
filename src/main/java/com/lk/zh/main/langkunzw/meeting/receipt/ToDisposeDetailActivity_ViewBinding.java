/*
 * Binds the views of the detail screen's layout into the fields of a ToDisposeDetailActivity, and
 * clears them again later. The one-argument constructor searches from the activity window's decor
 * view and passes that view to the two-argument constructor. That constructor resolves each id
 * with Utils.findRequiredViewAsType and assigns the view straight into a field of the activity, so
 * those fields cannot be private. unbind nulls the same fields and the stored target, and it can
 * succeed only once for each binding.
 */
package com.lk.zh.main.langkunzw.meeting.receipt;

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

public class ToDisposeDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills; unbind sets it to null, and a null value is how a
   * later call sees that the binding is already cleared.
   */
  private ToDisposeDetailActivity target;

  @UiThread
  public ToDisposeDetailActivity_ViewBinding(ToDisposeDetailActivity target) {
    // The decor view is the root of the whole window, so the lookups below only find views after
    // the activity's layout has been set as its content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ToDisposeDetailActivity_ViewBinding(ToDisposeDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the id is not under source or
    // the view is not of the given class, so the layout must contain all nineteen ids with these
    // types.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tv_meet_theme = Utils.findRequiredViewAsType(source, R.id.tv_meet_theme, "field 'tv_meet_theme'", TextView.class);
    target.tv_data = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tv_data'", TextView.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    target.tv_originator = Utils.findRequiredViewAsType(source, R.id.tv_originator, "field 'tv_originator'", TextView.class);
    target.tv_meet_time = Utils.findRequiredViewAsType(source, R.id.tv_meet_time, "field 'tv_meet_time'", TextView.class);
    target.tv_meet_place = Utils.findRequiredViewAsType(source, R.id.tv_meet_place, "field 'tv_meet_place'", TextView.class);
    target.tv_media = Utils.findRequiredViewAsType(source, R.id.tv_media, "field 'tv_media'", TextView.class);
    target.tv_meet_content = Utils.findRequiredViewAsType(source, R.id.tv_meet_content, "field 'tv_meet_content'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.tv_attend = Utils.findRequiredViewAsType(source, R.id.tv_attend, "field 'tv_attend'", TextView.class);
    target.tv_not_attend = Utils.findRequiredViewAsType(source, R.id.tv_not_attend, "field 'tv_not_attend'", TextView.class);
    target.tv_meet_careful = Utils.findRequiredViewAsType(source, R.id.tv_meet_careful, "field 'tv_meet_careful'", TextView.class);
    target.rv_pic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'rv_pic'", RecyclerView.class);
    target.tv_pic = Utils.findRequiredViewAsType(source, R.id.tv_pic, "field 'tv_pic'", TextView.class);
    target.tv_careful = Utils.findRequiredViewAsType(source, R.id.tv_careful, "field 'tv_careful'", TextView.class);
    target.tv_select_person = Utils.findRequiredViewAsType(source, R.id.tv_select_person, "field 'tv_select_person'", TextView.class);
    target.rc_person = Utils.findRequiredViewAsType(source, R.id.rc_person, "field 'rc_person'", RecyclerView.class);
    target.tv_commit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tv_commit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToDisposeDetailActivity target = this.target;
    // A second call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views, so they can be released
    // with the window.
    target.toolbar = null;
    target.tv_meet_theme = null;
    target.tv_data = null;
    target.tv_start_time = null;
    target.tv_originator = null;
    target.tv_meet_time = null;
    target.tv_meet_place = null;
    target.tv_media = null;
    target.tv_meet_content = null;
    target.linearLayout = null;
    target.tv_attend = null;
    target.tv_not_attend = null;
    target.tv_meet_careful = null;
    target.rv_pic = null;
    target.tv_pic = null;
    target.tv_careful = null;
    target.tv_select_person = null;
    target.rc_person = null;
    target.tv_commit = null;
  }
}
