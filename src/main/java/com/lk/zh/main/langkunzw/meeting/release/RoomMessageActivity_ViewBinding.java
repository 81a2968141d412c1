/*
 * Connects a RoomMessageActivity to its layout: the constructor looks up the toolbar, two image
 * views, four edit fields and two text views by id under a root view and writes them into the
 * activity's fields, and unbind nulls them again. The binding must exist before the activity reads
 * these fields, and unbind may be called only once.
 */
package com.lk.zh.main.langkunzw.meeting.release;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lk.zh.main.langkunzw.R;

public class RoomMessageActivity_ViewBinding implements Unbinder {
  private RoomMessageActivity target;

  @UiThread
  public RoomMessageActivity_ViewBinding(RoomMessageActivity target) {
    // With no root given, the window's decor view is searched, covering the entire content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoomMessageActivity_ViewBinding(RoomMessageActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the requested class, naming
    // the field in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.img_delete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'img_delete'", ImageView.class);
    target.ed_name = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'ed_name'", EditText.class);
    target.ed_position = Utils.findRequiredViewAsType(source, R.id.ed_position, "field 'ed_position'", EditText.class);
    target.ed_size = Utils.findRequiredViewAsType(source, R.id.ed_size, "field 'ed_size'", EditText.class);
    target.ed_equipment = Utils.findRequiredViewAsType(source, R.id.ed_equipment, "field 'ed_equipment'", EditText.class);
    target.tv_add_img = Utils.findRequiredViewAsType(source, R.id.tv_add_img, "field 'tv_add_img'", TextView.class);
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
    target.img_room_pic = Utils.findRequiredViewAsType(source, R.id.img_room_pic, "field 'img_room_pic'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomMessageActivity target = this.target;
    // Reading then clearing this.target makes any repeat call fail with this exception instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.img_delete = null;
    target.ed_name = null;
    target.ed_position = null;
    target.ed_size = null;
    target.ed_equipment = null;
    target.tv_add_img = null;
    target.tv_save = null;
    target.img_room_pic = null;
  }
}
