/*
 * Connects the view fields of an ExamineYbActivity to the views of its layout and later releases
 * them. A constructor fills every field by resource id from a root view, and unbind clears them
 * again. Unbind may run only once per binding object.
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

public class ExamineYbActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. It becomes null after unbind, which is how a second unbind
   * is detected.
   */
  private ExamineYbActivity target;

  @UiThread
  public ExamineYbActivity_ViewBinding(ExamineYbActivity target) {
    // Uses the window's decor view as the search root, so views anywhere in the activity's window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamineYbActivity_ViewBinding(ExamineYbActivity target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field when the id is absent under
    // source or the view has another type. A layout lacking any of these ids therefore cannot be
    // bound.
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
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.tv_shenhe = Utils.findRequiredViewAsType(source, R.id.tv_shenhe, "field 'tv_shenhe'", TextView.class);
    target.tv_chengban = Utils.findRequiredViewAsType(source, R.id.tv_chengban, "field 'tv_chengban'", TextView.class);
    // Kept as a plain View, so no type check applies to this id.
    target.rl_root_hq = Utils.findRequiredView(source, R.id.rl_root_hq, "field 'rl_root_hq'");
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.ll_operation = Utils.findRequiredViewAsType(source, R.id.ll_operation, "field 'll_operation'", LinearLayout.class);
    target.tv_t = Utils.findRequiredViewAsType(source, R.id.tv_t, "field 'tv_t'", TextView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    target.ll_white_back = Utils.findRequiredViewAsType(source, R.id.ll_white_back, "field 'll_white_back'", LinearLayout.class);
    // The layout id fa_btn fills the field faBtn; the quoted name only appears in the error
    // message.
    target.faBtn = Utils.findRequiredViewAsType(source, R.id.fa_btn, "field 'faBtn'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamineYbActivity target = this.target;
    // A second call finds target null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding stops referring to the activity as soon as unbind
    // starts.
    this.target = null;

    // Nulling each field drops the activity's references to its views.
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
    target.tv_content = null;
    target.et_content = null;
    target.tv_shenhe = null;
    target.tv_chengban = null;
    target.rl_root_hq = null;
    target.ll_title = null;
    target.ll_content = null;
    target.ll_operation = null;
    target.tv_t = null;
    target.tv_no = null;
    target.ll_white_back = null;
    target.faBtn = null;
  }
}
