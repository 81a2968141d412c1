/*
 * Uses ButterKnife to look up the views of an ExamineQjCbActivity layout by resource id and store
 * them in that activity's fields, and to clear those fields again later. A constructor does every
 * lookup at once, and unbind() later sets each of the same fields back to null. The activity is
 * kept in target between the two calls. unbind() fails if it is called after target has been
 * cleared.
 */
package com.lk.zh.main.langkunzw.worknav.fileexamine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lk.zh.main.langkunzw.R;

public class ExamineQjCbActivity_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind() can reach the same fields; it becomes null after unbind(), which marks
   * the bindings as cleared.
   */
  private ExamineQjCbActivity target;

  @UiThread
  public ExamineQjCbActivity_ViewBinding(ExamineQjCbActivity target) {
    // Searches from the window's decor view, so every view in the activity's window can be found;
    // the content view must already be set or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamineQjCbActivity_ViewBinding(ExamineQjCbActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name in its message if the id is absent under
    // source or the view is not of the given class, so binding stops at the first mismatch.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_enclosure = Utils.findRequiredViewAsType(source, R.id.tv_enclosure, "field 'tv_enclosure'", TextView.class);
    target.tv_cyd = Utils.findRequiredViewAsType(source, R.id.tv_cyd, "field 'tv_cyd'", TextView.class);
    target.tv_nr = Utils.findRequiredViewAsType(source, R.id.tv_nr, "field 'tv_nr'", TextView.class);
    target.tv_yzh = Utils.findRequiredViewAsType(source, R.id.tv_yzh, "field 'tv_yzh'", TextView.class);
    target.tv_data = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tv_data'", TextView.class);
    target.lwdw = Utils.findRequiredViewAsType(source, R.id.lwdw, "field 'lwdw'", TextView.class);
    target.tv_lwzh = Utils.findRequiredViewAsType(source, R.id.tv_lwzh, "field 'tv_lwzh'", TextView.class);
    target.tv_dengji = Utils.findRequiredViewAsType(source, R.id.tv_dengji, "field 'tv_dengji'", TextView.class);
    target.tv_miji = Utils.findRequiredViewAsType(source, R.id.tv_miji, "field 'tv_miji'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ed_content = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'ed_content'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_shenhe = Utils.findRequiredViewAsType(source, R.id.tv_shenhe, "field 'tv_shenhe'", TextView.class);
    target.tv_chengban = Utils.findRequiredViewAsType(source, R.id.tv_chengban, "field 'tv_chengban'", TextView.class);
    // Only checks that the view exists and assigns it without a class check, unlike the other
    // lookups.
    target.rl_root_hq = Utils.findRequiredView(source, R.id.rl_root_hq, "field 'rl_root_hq'");
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.ll_operation = Utils.findRequiredViewAsType(source, R.id.ll_operation, "field 'll_operation'", LinearLayout.class);
    target.tv_t = Utils.findRequiredViewAsType(source, R.id.tv_t, "field 'tv_t'", TextView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    target.tv_fs_yj = Utils.findRequiredViewAsType(source, R.id.tv_fs_yj, "field 'tv_fs_yj'", TextView.class);
    target.et_fs_yj = Utils.findRequiredViewAsType(source, R.id.et_fs_yj, "field 'et_fs_yj'", EditText.class);
    target.ll_white_back = Utils.findRequiredViewAsType(source, R.id.ll_white_back, "field 'll_white_back'", LinearLayout.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    // The resource id fa_btn differs from the field name, and the error text reports the field
    // name faBtn.
    target.faBtn = Utils.findRequiredViewAsType(source, R.id.fa_btn, "field 'faBtn'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamineQjCbActivity target = this.target;
    // A second unbind() finds target already null and throws instead of clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call fails the check above.
    this.target = null;

    // Dropping the view references lets the views be reclaimed; any activity code that reads these
    // fields after unbind() gets null.
    target.iv_back = null;
    target.tv_enclosure = null;
    target.tv_cyd = null;
    target.tv_nr = null;
    target.tv_yzh = null;
    target.tv_data = null;
    target.lwdw = null;
    target.tv_lwzh = null;
    target.tv_dengji = null;
    target.tv_miji = null;
    target.tv_title = null;
    target.ed_content = null;
    target.tv_content = null;
    target.tv_shenhe = null;
    target.tv_chengban = null;
    target.rl_root_hq = null;
    target.ll_title = null;
    target.ll_operation = null;
    target.tv_t = null;
    target.tv_no = null;
    target.tv_fs_yj = null;
    target.et_fs_yj = null;
    target.ll_white_back = null;
    target.ll_content = null;
    target.faBtn = null;
  }
}
