/*
 * Binds the views of ExamineCbActivity's layout to that activity's fields, and later clears them.
 * The constructor finds each view id under a root view and assigns it to the matching field.
 * unbind then sets the same fields back to null and drops its own reference, so it must follow
 * binding and may run only once.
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

public class ExamineCbActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind, which is how a second unbind call is
   * detected.
   */
  private ExamineCbActivity target;

  @UiThread
  public ExamineCbActivity_ViewBinding(ExamineCbActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamineCbActivity_ViewBinding(ExamineCbActivity target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException if the id is not found under source or the
    // view is not of the given class; the quoted field text appears only in that error message.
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
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_nbyj = Utils.findRequiredViewAsType(source, R.id.tv_nbyj, "field 'tv_nbyj'", TextView.class);
    target.tv_shenhe = Utils.findRequiredViewAsType(source, R.id.tv_shenhe, "field 'tv_shenhe'", TextView.class);
    target.tv_chengban = Utils.findRequiredViewAsType(source, R.id.tv_chengban, "field 'tv_chengban'", TextView.class);
    // Looked up without a class check, so rl_root_hq receives a plain View.
    target.rl_root_hq = Utils.findRequiredView(source, R.id.rl_root_hq, "field 'rl_root_hq'");
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.ll_operation = Utils.findRequiredViewAsType(source, R.id.ll_operation, "field 'll_operation'", LinearLayout.class);
    target.tv_t = Utils.findRequiredViewAsType(source, R.id.tv_t, "field 'tv_t'", TextView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    target.ll_white_back = Utils.findRequiredViewAsType(source, R.id.ll_white_back, "field 'll_white_back'", LinearLayout.class);
    target.et_nbyj = Utils.findRequiredViewAsType(source, R.id.et_nbyj, "field 'et_nbyj'", EditText.class);
    // The field is named faBtn while the id is fa_btn; the message text uses the field name.
    target.faBtn = Utils.findRequiredViewAsType(source, R.id.fa_btn, "field 'faBtn'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamineCbActivity target = this.target;
    // A second unbind fails loudly here instead of silently nulling fields on an activity that is
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the view tree be released while the activity object lives on;
    // this list must match the fields assigned in the constructor.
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
    target.et_content = null;
    target.tv_content = null;
    target.tv_nbyj = null;
    target.tv_shenhe = null;
    target.tv_chengban = null;
    target.rl_root_hq = null;
    target.ll_title = null;
    target.ll_content = null;
    target.ll_operation = null;
    target.tv_t = null;
    target.tv_no = null;
    target.ll_white_back = null;
    target.et_nbyj = null;
    target.faBtn = null;
  }
}
