/*
 * Connects the seven view fields of AppLoginActivity to views looked up by id, and nulls them
 * again when unbind is called. ButterKnife.bind in AppLoginActivity finds this class by name. A
 * view that is missing or of the wrong type fails at bind time, with the quoted field name in the
 * error message.
 */
package com.lk.zh.main.langkunzw.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lk.zh.main.langkunzw.R;

public class AppLoginActivity_ViewBinding implements Unbinder {
  private AppLoginActivity target;

  @UiThread
  public AppLoginActivity_ViewBinding(AppLoginActivity target) {
    // Uses the window's decor view as the search root, so every view in the activity's layout can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppLoginActivity_ViewBinding(AppLoginActivity target, View source) {
    this.target = target;

    target.et_user_name = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'et_user_name'", EditText.class);
    target.et_pass_word = Utils.findRequiredViewAsType(source, R.id.et_pass_word, "field 'et_pass_word'", EditText.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
    target.tv_login = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_login'", TextView.class);
    target.tvAlreadyRead = Utils.findRequiredViewAsType(source, R.id.tvAlreadyRead, "field 'tvAlreadyRead'", TextView.class);
    target.iv_check = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'iv_check'", ImageView.class);
    target.ll_privacy = Utils.findRequiredViewAsType(source, R.id.ll_privacy, "field 'll_privacy'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppLoginActivity target = this.target;
    // unbind can run only once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is released first, so the binding no longer holds the activity.
    this.target = null;

    target.et_user_name = null;
    target.et_pass_word = null;
    target.tv_code = null;
    target.tv_login = null;
    target.tvAlreadyRead = null;
    target.iv_check = null;
    target.ll_privacy = null;
  }
}
