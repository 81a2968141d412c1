/*
 * Assigns each view field of AgreeAndSignActivity by looking up its id in a root view, and clears
 * them again on unbind. The required lookups throw when a view is missing, and the typed ones also
 * throw when it has the wrong class, naming the field in the message.
 */
package com.lk.zh.main.langkunzw.worknav.fileexamine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lk.zh.main.langkunzw.R;

public class AgreeAndSignActivity_ViewBinding implements Unbinder {
  private AgreeAndSignActivity target;

  @UiThread
  public AgreeAndSignActivity_ViewBinding(AgreeAndSignActivity target) {
    // Uses the window's decor view as root, so all bound views must be in the activity's content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgreeAndSignActivity_ViewBinding(AgreeAndSignActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_enclosure = Utils.findRequiredViewAsType(source, R.id.tv_enclosure, "field 'tv_enclosure'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.pizhu = Utils.findRequiredViewAsType(source, R.id.pizhu, "field 'pizhu'", RadioButton.class);
    target.shezhi = Utils.findRequiredViewAsType(source, R.id.shezhi, "field 'shezhi'", RadioButton.class);
    target.cachu = Utils.findRequiredViewAsType(source, R.id.cachu, "field 'cachu'", RadioButton.class);
    target.qingkong = Utils.findRequiredViewAsType(source, R.id.qingkong, "field 'qingkong'", RadioButton.class);
    target.tijiao = Utils.findRequiredViewAsType(source, R.id.tijiao, "field 'tijiao'", RadioButton.class);
    target.shouye = Utils.findRequiredViewAsType(source, R.id.shouye, "field 'shouye'", RadioButton.class);
    // shezhi_view is looked up without a type check because the field is declared as a plain View.
    target.shezhi_view = Utils.findRequiredView(source, R.id.shezhi_view, "field 'shezhi_view'");
    target.ll_toolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'll_toolbar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgreeAndSignActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so the binding no longer holds
    // the activity.
    this.target = null;

    target.iv_back = null;
    target.tv_enclosure = null;
    target.radioGroup = null;
    target.pizhu = null;
    target.shezhi = null;
    target.cachu = null;
    target.qingkong = null;
    target.tijiao = null;
    target.shouye = null;
    target.shezhi_view = null;
    target.ll_toolbar = null;
  }
}
