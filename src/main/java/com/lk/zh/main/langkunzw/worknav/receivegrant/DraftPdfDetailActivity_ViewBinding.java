/*
 * Binds DraftPdfDetailActivity's annotated view fields to views found by id under a root view, and
 * clears them again on unbind. The one-argument constructor uses the activity window's decor view
 * as that root. Each lookup goes through findRequiredViewAsType, which throws when an id is absent
 * or the view has another type. The quoted field name is what appears in that error message.
 * unbind nulls the same fields and may run only once per binding.
 */
package com.lk.zh.main.langkunzw.worknav.receivegrant;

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

public class DraftPdfDetailActivity_ViewBinding implements Unbinder {
  private DraftPdfDetailActivity target;

  @UiThread
  public DraftPdfDetailActivity_ViewBinding(DraftPdfDetailActivity target) {
    // The decor view covers the whole window, so every id in the content layout can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DraftPdfDetailActivity_ViewBinding(DraftPdfDetailActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_enclosure = Utils.findRequiredViewAsType(source, R.id.tv_enclosure, "field 'tv_enclosure'", TextView.class);
    target.tv_cyd = Utils.findRequiredViewAsType(source, R.id.tv_cyd, "field 'tv_cyd'", TextView.class);
    target.tv_nr = Utils.findRequiredViewAsType(source, R.id.tv_nr, "field 'tv_nr'", TextView.class);
    // Several ids differ from their field names here (text_yzh, biaoti, edit_nbyj), so renaming a
    // field or an id means changing both this line and the annotation.
    target.yzh = Utils.findRequiredViewAsType(source, R.id.text_yzh, "field 'yzh'", TextView.class);
    target.dengji = Utils.findRequiredViewAsType(source, R.id.dengji, "field 'dengji'", TextView.class);
    target.lwzh = Utils.findRequiredViewAsType(source, R.id.tv_lwzh, "field 'lwzh'", TextView.class);
    target.lwdw = Utils.findRequiredViewAsType(source, R.id.lwdw, "field 'lwdw'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.biaoti, "field 'tv_title'", TextView.class);
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    target.ll_linear1 = Utils.findRequiredViewAsType(source, R.id.ll_linear1, "field 'll_linear1'", LinearLayout.class);
    target.ll_linear2 = Utils.findRequiredViewAsType(source, R.id.ll_linear2, "field 'll_linear2'", LinearLayout.class);
    target.et_nbyj = Utils.findRequiredViewAsType(source, R.id.edit_nbyj, "field 'et_nbyj'", EditText.class);
    target.qwb_title = Utils.findRequiredViewAsType(source, R.id.qwb_title, "field 'qwb_title'", TextView.class);
    target.fenshu = Utils.findRequiredViewAsType(source, R.id.fenshu, "field 'fenshu'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_nbyj = Utils.findRequiredViewAsType(source, R.id.tv_nbyj, "field 'tv_nbyj'", TextView.class);
    target.tv_toolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tv_toolbar'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DraftPdfDetailActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views, so none of them may be used
    // after unbind.
    target.iv_back = null;
    target.tv_enclosure = null;
    target.tv_cyd = null;
    target.tv_nr = null;
    target.yzh = null;
    target.dengji = null;
    target.lwzh = null;
    target.lwdw = null;
    target.tv_title = null;
    target.pdfView = null;
    target.ll_linear1 = null;
    target.ll_linear2 = null;
    target.et_nbyj = null;
    target.qwb_title = null;
    target.fenshu = null;
    target.tv_date = null;
    target.tv_nbyj = null;
    target.tv_toolbar = null;
  }
}
