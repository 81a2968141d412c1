/*
 * Connects AddMeetRoomActivity's annotated fields to views found under a root view, wires their
 * click handlers, and undoes both on unbind. The one-argument constructor uses the activity's
 * decor view as that root. tv_add_img and img_select_pic both call addPicture, and tv_save calls
 * saveRoom. Each goes through DebouncingOnClickListener, which ignores taps that come too close
 * together. The three clickable views are also kept here so unbind can still remove their
 * listeners after the activity's fields are nulled.
 */
package com.lk.zh.main.langkunzw.meeting.release;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lk.zh.main.langkunzw.R;

public class AddMeetRoomActivity_ViewBinding implements Unbinder {
  private AddMeetRoomActivity target;

  /**
   * Kept only so unbind can detach this view's listener after the activity field pointing to the
   * same view is cleared.
   */
  private View tvAddImgView;

  private View tvSaveView;

  private View imgSelectPicView;

  @UiThread
  public AddMeetRoomActivity_ViewBinding(AddMeetRoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMeetRoomActivity_ViewBinding(final AddMeetRoomActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ed_name = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'ed_name'", EditText.class);
    target.ed_position = Utils.findRequiredViewAsType(source, R.id.ed_position, "field 'ed_position'", EditText.class);
    target.ed_size = Utils.findRequiredViewAsType(source, R.id.ed_size, "field 'ed_size'", EditText.class);
    target.ed_equipment = Utils.findRequiredViewAsType(source, R.id.ed_equipment, "field 'ed_equipment'", EditText.class);
    // findRequiredView fails with a message naming the field and the method when the id is missing
    // from the layout, so a layout that loses this view breaks at bind time.
    view = Utils.findRequiredView(source, R.id.tv_add_img, "field 'tv_add_img' and method 'addPicture'");
    target.tv_add_img = Utils.castView(view, R.id.tv_add_img, "field 'tv_add_img'", TextView.class);
    tvAddImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPicture();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'saveRoom'");
    target.tv_save = Utils.castView(view, R.id.tv_save, "field 'tv_save'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveRoom();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_select_pic, "field 'img_select_pic' and method 'addPicture'");
    target.img_select_pic = Utils.castView(view, R.id.img_select_pic, "field 'img_select_pic'", ImageView.class);
    imgSelectPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPicture();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMeetRoomActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ed_name = null;
    target.ed_position = null;
    target.ed_size = null;
    target.ed_equipment = null;
    target.tv_add_img = null;
    target.recyclerView = null;
    target.tv_save = null;
    target.img_select_pic = null;

    // The listeners reference target, so removing them stops the views from holding onto the
    // activity.
    tvAddImgView.setOnClickListener(null);
    tvAddImgView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    imgSelectPicView.setOnClickListener(null);
    imgSelectPicView = null;
  }
}
