/*
 * Binds the detail activity's annotated view fields by looking each id up under a root view, and
 * clears them again on unbind. Each lookup throws if its view is missing or has another type. The
 * target reference is held until unbind, and a second unbind is refused.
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

/**
 * One instance per bind; it keeps the activity so unbind can null the same fields it set.
 */
public class HasDisposeNotAttendDetailActivity_ViewBinding implements Unbinder {
  private HasDisposeNotAttendDetailActivity target;

  @UiThread
  public HasDisposeNotAttendDetailActivity_ViewBinding(HasDisposeNotAttendDetailActivity target) {
    // With no source given, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HasDisposeNotAttendDetailActivity_ViewBinding(HasDisposeNotAttendDetailActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in the message, when the id is absent or the
    // view is not a Toolbar; the lines after this one work the same way.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tv_meet_name = Utils.findRequiredViewAsType(source, R.id.tv_meet_name, "field 'tv_meet_name'", TextView.class);
    target.tv_create_time = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tv_create_time'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_meet_theme = Utils.findRequiredViewAsType(source, R.id.tv_meet_theme, "field 'tv_meet_theme'", TextView.class);
    target.tv_data = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tv_data'", TextView.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    target.tv_originator = Utils.findRequiredViewAsType(source, R.id.tv_originator, "field 'tv_originator'", TextView.class);
    target.tv_send_time = Utils.findRequiredViewAsType(source, R.id.tv_send_time, "field 'tv_send_time'", TextView.class);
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
    HasDisposeNotAttendDetailActivity target = this.target;
    // A null target means unbind already ran, so calling it a second time throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so the activity is no longer held even though its fields are
    // cleared one by one after this.
    this.target = null;

    target.toolbar = null;
    target.tv_meet_name = null;
    target.tv_create_time = null;
    target.recyclerView = null;
    target.tv_meet_theme = null;
    target.tv_data = null;
    target.tv_start_time = null;
    target.tv_originator = null;
    target.tv_send_time = null;
    target.tv_meet_place = null;
    target.tv_media = null;
    target.tv_meet_content = null;
    target.tv_meet_careful = null;
    target.tv_pic = null;
    target.rv_pic = null;
    target.tv_careful = null;
  }
}
