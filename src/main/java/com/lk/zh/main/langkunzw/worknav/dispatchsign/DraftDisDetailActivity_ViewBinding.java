/*
 * Connects DraftDisDetailActivity's view fields to the views in its layout and routes taps on
 * cl_content to seeMore. The constructor looks up each view by id under a root view, casts it to
 * the field's type and assigns it. cl_content also gets a click listener that is kept so unbind
 * can detach it. unbind nulls every field and the listener; a second call throws.
 */
package com.lk.zh.main.langkunzw.worknav.dispatchsign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lk.zh.main.langkunzw.R;

public class DraftDisDetailActivity_ViewBinding implements Unbinder {
  private DraftDisDetailActivity target;

  private View clContentView;

  @UiThread
  public DraftDisDetailActivity_ViewBinding(DraftDisDetailActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DraftDisDetailActivity_ViewBinding(final DraftDisDetailActivity target, View source) {
    this.target = target;

    target.rc_examine = Utils.findRequiredViewAsType(source, R.id.rc_examine, "field 'rc_examine'", RecyclerView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_wh_content = Utils.findRequiredViewAsType(source, R.id.tv_wh_content, "field 'tv_wh_content'", TextView.class);
    target.tv_data_content = Utils.findRequiredViewAsType(source, R.id.tv_data_content, "field 'tv_data_content'", TextView.class);
    View view;
    // The description string names the field and the method, and goes into the error raised when
    // the id is missing.
    view = Utils.findRequiredView(source, R.id.cl_content, "field 'cl_content' and method 'seeMore'");
    target.cl_content = Utils.castView(view, R.id.cl_content, "field 'cl_content'", ConstraintLayout.class);
    clContentView = view;
    // A DebouncingOnClickListener ignores a repeated tap that comes right after the first one, so
    // one quick double tap does not open the viewer twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seeMore();
      }
    });
    target.tv_ps = Utils.findRequiredViewAsType(source, R.id.tv_ps, "field 'tv_ps'", TextView.class);
    target.tv_wc = Utils.findRequiredViewAsType(source, R.id.tv_wc, "field 'tv_wc'", TextView.class);
    target.tv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    target.tv_wh = Utils.findRequiredViewAsType(source, R.id.tv_wh, "field 'tv_wh'", TextView.class);
    target.tv_data = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tv_data'", TextView.class);
    target.ll_cz = Utils.findRequiredViewAsType(source, R.id.ll_cz, "field 'll_cz'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DraftDisDetailActivity target = this.target;
    // target is cleared below, so a second unbind reaches this check and throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rc_examine = null;
    target.iv_back = null;
    target.tv_title = null;
    target.tv_wh_content = null;
    target.tv_data_content = null;
    target.cl_content = null;
    target.tv_ps = null;
    target.tv_wc = null;
    target.tv_edit = null;
    target.tv_wh = null;
    target.tv_data = null;
    target.ll_cz = null;

    // Detaching the listener drops the view's hold on the lambda that calls back into the
    // activity.
    clContentView.setOnClickListener(null);
    clContentView = null;
  }
}
