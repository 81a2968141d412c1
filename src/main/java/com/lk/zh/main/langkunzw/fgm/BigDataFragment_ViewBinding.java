/*
 * Copies the pbProgress ProgressBar from the inflated view into the BigDataFragment field, and
 * clears it again in unbind.
 */
package com.lk.zh.main.langkunzw.fgm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lk.zh.main.langkunzw.R;

public class BigDataFragment_ViewBinding implements Unbinder {
  private BigDataFragment target;

  @UiThread
  public BigDataFragment_ViewBinding(BigDataFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with id pbProgress or if that view is not a ProgressBar.
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pbProgress, "field 'pbProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BigDataFragment target = this.target;
    // target is set to null below, so a second unbind call throws instead of clearing the field
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pbProgress = null;
  }
}
