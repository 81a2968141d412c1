/*
 * Binds AddTaskReportActivity's twelve annotated view fields to views found by id and clears them
 * again on unbind. The one-argument constructor searches the window's decor view. The two-argument
 * constructor looks up each id under the given root and assigns the view to the matching field,
 * using Utils.findRequiredViewAsType, which requires each view to exist with the stated type.
 * unbind works only once: it nulls target first, so a second call throws IllegalStateException.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.taskreport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lk.zh.main.langkunzw.R;

public class AddTaskReportActivity_ViewBinding implements Unbinder {
  private AddTaskReportActivity target;

  @UiThread
  public AddTaskReportActivity_ViewBinding(AddTaskReportActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddTaskReportActivity_ViewBinding(AddTaskReportActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_child_name = Utils.findRequiredViewAsType(source, R.id.tv_child_name, "field 'tv_child_name'", TextView.class);
    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
    target.progress_bar_h = Utils.findRequiredViewAsType(source, R.id.progress_bar_h, "field 'progress_bar_h'", ProgressBar.class);
    target.tv_pro = Utils.findRequiredViewAsType(source, R.id.tv_pro, "field 'tv_pro'", TextView.class);
    target.et_pro = Utils.findRequiredViewAsType(source, R.id.et_pro, "field 'et_pro'", EditText.class);
    target.tv_jd = Utils.findRequiredViewAsType(source, R.id.tv_jd, "field 'tv_jd'", TextView.class);
    target.et_report_problem = Utils.findRequiredViewAsType(source, R.id.et_report_problem, "field 'et_report_problem'", EditText.class);
    target.et_problem = Utils.findRequiredViewAsType(source, R.id.et_problem, "field 'et_problem'", EditText.class);
    target.iv_add_pic = Utils.findRequiredViewAsType(source, R.id.iv_add_pic, "field 'iv_add_pic'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_commit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tv_commit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddTaskReportActivity target = this.target;
    // Guards against a second unbind, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the views so that, after unbinding, they are no longer
    // reachable through it.
    target.iv_back = null;
    target.tv_child_name = null;
    target.et_title = null;
    target.progress_bar_h = null;
    target.tv_pro = null;
    target.et_pro = null;
    target.tv_jd = null;
    target.et_report_problem = null;
    target.et_problem = null;
    target.iv_add_pic = null;
    target.recyclerView = null;
    target.tv_commit = null;
  }
}
