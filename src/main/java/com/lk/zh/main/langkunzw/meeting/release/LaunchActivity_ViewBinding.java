/*
 * Connects LaunchActivity's view fields to its layout and disconnects them again. The constructor
 * looks up each id inside source, casts the view to the field's type and assigns it to target. The
 * one-argument form uses the activity window's decor view as source. unbind clears target and then
 * sets every field to null, so a second call finds no target and throws IllegalStateException.
 * LaunchActivity passes the result of ButterKnife.bind to setUnbinder.
 */
package com.lk.zh.main.langkunzw.meeting.release;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lk.zh.main.langkunzw.R;
import com.suke.widget.SwitchButton;

public class LaunchActivity_ViewBinding implements Unbinder {
  private LaunchActivity target;

  @UiThread
  public LaunchActivity_ViewBinding(LaunchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LaunchActivity_ViewBinding(LaunchActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, if an id is missing from the layout
    // or has another view type. Every id here must therefore exist in activity_launch_meet.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tv_originator = Utils.findRequiredViewAsType(source, R.id.tv_originator, "field 'tv_originator'", TextView.class);
    target.tv_select_data = Utils.findRequiredViewAsType(source, R.id.tv_select_data, "field 'tv_select_data'", TextView.class);
    target.tv_select_meetRoom = Utils.findRequiredViewAsType(source, R.id.tv_select_meetRoom, "field 'tv_select_meetRoom'", TextView.class);
    target.ed_meetTheme = Utils.findRequiredViewAsType(source, R.id.ed_meetTheme, "field 'ed_meetTheme'", EditText.class);
    target.ed_content = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'ed_content'", EditText.class);
    target.ed_careful = Utils.findRequiredViewAsType(source, R.id.ed_careful, "field 'ed_careful'", EditText.class);
    target.tv_select_people = Utils.findRequiredViewAsType(source, R.id.tv_select_people, "field 'tv_select_people'", TextView.class);
    target.tv_select_remind = Utils.findRequiredViewAsType(source, R.id.tv_select_remind, "field 'tv_select_remind'", TextView.class);
    target.switch_button = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'switch_button'", SwitchButton.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_commit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tv_commit'", TextView.class);
    target.rv_add_picture = Utils.findRequiredViewAsType(source, R.id.rv_add_picture, "field 'rv_add_picture'", RecyclerView.class);
    target.tv_add_enclosure = Utils.findRequiredViewAsType(source, R.id.tv_add_enclosure, "field 'tv_add_enclosure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LaunchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the guard above trips on any repeated call.
    this.target = null;

    target.toolbar = null;
    target.tv_originator = null;
    target.tv_select_data = null;
    target.tv_select_meetRoom = null;
    target.ed_meetTheme = null;
    target.ed_content = null;
    target.ed_careful = null;
    target.tv_select_people = null;
    target.tv_select_remind = null;
    target.switch_button = null;
    target.recyclerView = null;
    target.tv_commit = null;
    target.rv_add_picture = null;
    target.tv_add_enclosure = null;
  }
}
