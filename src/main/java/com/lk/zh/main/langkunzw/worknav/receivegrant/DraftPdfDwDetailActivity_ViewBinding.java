/*
 * Connects the twenty view fields of DraftPdfDwDetailActivity to views in its layout by id, and
 * clears them again. ButterKnife.bind(this) in the activity goes through the one-argument
 * constructor, which searches the activity's decor view; the two-argument constructor searches any
 * given root. unbind may run only once: it drops the target reference before nulling the fields,
 * so a second call fails at once.
 */
package com.lk.zh.main.langkunzw.worknav.receivegrant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.lk.zh.main.langkunzw.R;

public class DraftPdfDwDetailActivity_ViewBinding implements Unbinder {
  private DraftPdfDwDetailActivity target;

  @UiThread
  public DraftPdfDwDetailActivity_ViewBinding(DraftPdfDwDetailActivity target) {
    // The decor view is the window's top view, so every id from the layout set by setContentView
    // can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DraftPdfDwDetailActivity_ViewBinding(DraftPdfDwDetailActivity target, View source) {
    // Kept so that unbind can later null the same fields.
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, and the
    // quoted field name goes into that error message; the ids must exist in the layout passed to
    // setContentView.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_enclosure = Utils.findRequiredViewAsType(source, R.id.tv_enclosure, "field 'tv_enclosure'", TextView.class);
    target.tv_cyd = Utils.findRequiredViewAsType(source, R.id.tv_cyd, "field 'tv_cyd'", TextView.class);
    target.tv_nr = Utils.findRequiredViewAsType(source, R.id.tv_nr, "field 'tv_nr'", TextView.class);
    target.bianhao = Utils.findRequiredViewAsType(source, R.id.bianhao, "field 'bianhao'", TextView.class);
    target.riqi = Utils.findRequiredViewAsType(source, R.id.riqi, "field 'riqi'", TextView.class);
    target.miji = Utils.findRequiredViewAsType(source, R.id.miji, "field 'miji'", TextView.class);
    target.fenshu = Utils.findRequiredViewAsType(source, R.id.fenshu, "field 'fenshu'", TextView.class);
    target.lwdw = Utils.findRequiredViewAsType(source, R.id.lwdw, "field 'lwdw'", TextView.class);
    target.lwwh = Utils.findRequiredViewAsType(source, R.id.lwwh, "field 'lwwh'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_nbyj = Utils.findRequiredViewAsType(source, R.id.et_nbyj, "field 'et_nbyj'", TextView.class);
    target.nbyj = Utils.findRequiredViewAsType(source, R.id.nbyj, "field 'nbyj'", TextView.class);
    target.beizhu = Utils.findRequiredViewAsType(source, R.id.beizhu, "field 'beizhu'", TextView.class);
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.content_title = Utils.findRequiredViewAsType(source, R.id.content_title, "field 'content_title'", TextView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.ll_operation = Utils.findRequiredViewAsType(source, R.id.ll_operation, "field 'll_operation'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DraftPdfDwDetailActivity target = this.target;
    // A second unbind throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases every view reference so the activity no longer holds its views after unbinding.
    target.iv_back = null;
    target.tv_enclosure = null;
    target.tv_cyd = null;
    target.tv_nr = null;
    target.bianhao = null;
    target.riqi = null;
    target.miji = null;
    target.fenshu = null;
    target.lwdw = null;
    target.lwwh = null;
    target.tv_title = null;
    target.et_nbyj = null;
    target.nbyj = null;
    target.beizhu = null;
    target.pdfView = null;
    target.ll_title = null;
    target.content_title = null;
    target.ll_content = null;
    target.toolbar_title = null;
    target.ll_operation = null;
  }
}
