/*
 * Binds TaskMainActivity's back button, its six menu TextViews and its three ConstraintLayout
 * sections to the activity's fields. unbind() clears them again. The constructor resolves each
 * view by id under the root and casts it. unbind() nulls the same ten fields and the stored
 * target, so it may be called only once.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.newtask;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lk.zh.main.langkunzw.R;

public class TaskMainActivity_ViewBinding implements Unbinder {
  private TaskMainActivity target;

  @UiThread
  public TaskMainActivity_ViewBinding(TaskMainActivity target) {
    // The window's decor view is the search root, so the activity's content view must be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskMainActivity_ViewBinding(TaskMainActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class throws, naming the field, so layout and field types
    // must match.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_new_task = Utils.findRequiredViewAsType(source, R.id.tv_new_task, "field 'tv_new_task'", TextView.class);
    target.tv_my_task = Utils.findRequiredViewAsType(source, R.id.tv_my_task, "field 'tv_my_task'", TextView.class);
    target.tv_my_receive = Utils.findRequiredViewAsType(source, R.id.tv_my_receive, "field 'tv_my_receive'", TextView.class);
    target.tv_task_hb = Utils.findRequiredViewAsType(source, R.id.tv_task_hb, "field 'tv_task_hb'", TextView.class);
    target.tv_task_detail = Utils.findRequiredViewAsType(source, R.id.tv_task_detail, "field 'tv_task_detail'", TextView.class);
    target.tv_gb = Utils.findRequiredViewAsType(source, R.id.tv_gb, "field 'tv_gb'", TextView.class);
    // These are the three sections whose visibility setUserRole sets from the role.
    target.constraint1 = Utils.findRequiredViewAsType(source, R.id.constraint1, "field 'constraint1'", ConstraintLayout.class);
    target.constraint2 = Utils.findRequiredViewAsType(source, R.id.constraint2, "field 'constraint2'", ConstraintLayout.class);
    target.constraint3 = Utils.findRequiredViewAsType(source, R.id.constraint3, "field 'constraint3'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskMainActivity target = this.target;
    // A second unbind() finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_new_task = null;
    target.tv_my_task = null;
    target.tv_my_receive = null;
    target.tv_task_hb = null;
    target.tv_task_detail = null;
    target.tv_gb = null;
    target.constraint1 = null;
    target.constraint2 = null;
    target.constraint3 = null;
  }
}
