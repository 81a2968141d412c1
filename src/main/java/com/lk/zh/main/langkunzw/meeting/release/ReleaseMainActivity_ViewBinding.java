/*
 * Links a ReleaseMainActivity to its layout views: the constructor looks up each of the eight
 * views by id under a root view and stores it in the matching field, and unbind clears them again.
 * Construction must happen before any field is read, and unbind may run only once.
 */
package com.lk.zh.main.langkunzw.meeting.release;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lk.zh.main.langkunzw.R;

public class ReleaseMainActivity_ViewBinding implements Unbinder {
  private ReleaseMainActivity target;

  @UiThread
  public ReleaseMainActivity_ViewBinding(ReleaseMainActivity target) {
    // With no root given, the window's decor view is searched, covering the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseMainActivity_ViewBinding(ReleaseMainActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, naming the
    // quoted field in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tv_launch = Utils.findRequiredViewAsType(source, R.id.tv_launch, "field 'tv_launch'", TextView.class);
    target.tv_room = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'tv_room'", TextView.class);
    target.tv_list = Utils.findRequiredViewAsType(source, R.id.tv_list, "field 'tv_list'", TextView.class);
    target.tv_to_dispose = Utils.findRequiredViewAsType(source, R.id.tv_to_dispose, "field 'tv_to_dispose'", TextView.class);
    target.tv_dispose = Utils.findRequiredViewAsType(source, R.id.tv_dispose, "field 'tv_dispose'", TextView.class);
    target.tv_to_attend = Utils.findRequiredViewAsType(source, R.id.tv_to_attend, "field 'tv_to_attend'", TextView.class);
    target.tv_attend = Utils.findRequiredViewAsType(source, R.id.tv_attend, "field 'tv_attend'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseMainActivity target = this.target;
    // this.target is cleared first, so a second unbind finds null and throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tv_launch = null;
    target.tv_room = null;
    target.tv_list = null;
    target.tv_to_dispose = null;
    target.tv_dispose = null;
    target.tv_to_attend = null;
    target.tv_attend = null;
  }
}
