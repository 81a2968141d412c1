/*
 * Looks up each annotated view of ExamineDraftQwbActivity by id, casts it to the field's type and
 * assigns it. unbind sets those same fields back to null. The constructor does all lookups at
 * once, so the layout must already be set.
 */
package com.lk.zh.main.langkunzw.worknav.fileexamine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.lk.zh.main.langkunzw.R;

/**
 * Holds the activity only until unbind, which is what makes a second unbind detectable.
 */
public class ExamineDraftQwbActivity_ViewBinding implements Unbinder {
  private ExamineDraftQwbActivity target;

  @UiThread
  public ExamineDraftQwbActivity_ViewBinding(ExamineDraftQwbActivity target) {
    // The window's decor view is the search root, so views anywhere in the activity's hierarchy
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamineDraftQwbActivity_ViewBinding(ExamineDraftQwbActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted field name
    // identifies the failing field in that error.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_enclosure = Utils.findRequiredViewAsType(source, R.id.tv_enclosure, "field 'tv_enclosure'", TextView.class);
    target.tv_cyd = Utils.findRequiredViewAsType(source, R.id.tv_cyd, "field 'tv_cyd'", TextView.class);
    target.tv_nr = Utils.findRequiredViewAsType(source, R.id.tv_nr, "field 'tv_nr'", TextView.class);
    target.text_yzh = Utils.findRequiredViewAsType(source, R.id.text_yzh, "field 'text_yzh'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.lwdw = Utils.findRequiredViewAsType(source, R.id.lwdw, "field 'lwdw'", TextView.class);
    target.tv_lwzh = Utils.findRequiredViewAsType(source, R.id.tv_lwzh, "field 'tv_lwzh'", TextView.class);
    target.dengji = Utils.findRequiredViewAsType(source, R.id.dengji, "field 'dengji'", TextView.class);
    target.fenshu = Utils.findRequiredViewAsType(source, R.id.fenshu, "field 'fenshu'", TextView.class);
    target.biaoti = Utils.findRequiredViewAsType(source, R.id.biaoti, "field 'biaoti'", TextView.class);
    target.edit_nbyj = Utils.findRequiredViewAsType(source, R.id.edit_nbyj, "field 'edit_nbyj'", EditText.class);
    target.tv_nbyj = Utils.findRequiredViewAsType(source, R.id.tv_nbyj, "field 'tv_nbyj'", TextView.class);
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    target.ll_linear1 = Utils.findRequiredViewAsType(source, R.id.ll_linear1, "field 'll_linear1'", LinearLayout.class);
    target.ll_linear2 = Utils.findRequiredViewAsType(source, R.id.ll_linear2, "field 'll_linear2'", LinearLayout.class);
    target.qwb_title = Utils.findRequiredViewAsType(source, R.id.qwb_title, "field 'qwb_title'", TextView.class);
    target.tv_t = Utils.findRequiredViewAsType(source, R.id.tv_t, "field 'tv_t'", TextView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    target.ll_operation = Utils.findRequiredViewAsType(source, R.id.ll_operation, "field 'll_operation'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamineDraftQwbActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, so any later use of them fails.
    target.iv_back = null;
    target.tv_enclosure = null;
    target.tv_cyd = null;
    target.tv_nr = null;
    target.text_yzh = null;
    target.tv_date = null;
    target.lwdw = null;
    target.tv_lwzh = null;
    target.dengji = null;
    target.fenshu = null;
    target.biaoti = null;
    target.edit_nbyj = null;
    target.tv_nbyj = null;
    target.pdfView = null;
    target.ll_linear1 = null;
    target.ll_linear2 = null;
    target.qwb_title = null;
    target.tv_t = null;
    target.tv_no = null;
    target.ll_operation = null;
  }
}
