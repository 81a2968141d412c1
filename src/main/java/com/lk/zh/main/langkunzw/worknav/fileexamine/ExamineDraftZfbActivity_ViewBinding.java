/*
 * Connects ExamineDraftZfbActivity's annotated view fields to the views with matching ids, and
 * clears them again on unbind. The constructor fills all 22 fields from one root view. unbind sets
 * the same fields back to null and may run only once.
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

public class ExamineDraftZfbActivity_ViewBinding implements Unbinder {
    private ExamineDraftZfbActivity target;

    @UiThread
    public ExamineDraftZfbActivity_ViewBinding(ExamineDraftZfbActivity target) {
        // With no root given, the lookup starts at the window's decor view, so the layout must
        // already be set. ExamineDraftZfbActivity binds after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExamineDraftZfbActivity_ViewBinding(ExamineDraftZfbActivity target, View source) {
        this.target = target;

        // A view that is missing or of another type makes the lookup fail with an exception. The
        // quoted text names the field in that error.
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
        // The id and field names differ here: tv_title is bound to R.id.biaoti, and et_nbyj below
        // is bound to R.id.edit_nbyj.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.biaoti, "field 'tv_title'", TextView.class);
        target.nbyj = Utils.findRequiredViewAsType(source, R.id.nbyj, "field 'nbyj'", TextView.class);
        target.et_nbyj = Utils.findRequiredViewAsType(source, R.id.edit_nbyj, "field 'et_nbyj'", EditText.class);
        // beizhu must be a MarqueTextView in the layout, or the type check fails.
        target.beizhu = Utils.findRequiredViewAsType(source, R.id.beizhu, "field 'beizhu'", MarqueTextView.class);
        target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
        target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
        target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
        target.content_title = Utils.findRequiredViewAsType(source, R.id.content_title, "field 'content_title'", TextView.class);
        target.ll_dept = Utils.findRequiredViewAsType(source, R.id.ll_dept, "field 'll_dept'", LinearLayout.class);
        target.tv_t = Utils.findRequiredViewAsType(source, R.id.tv_t, "field 'tv_t'", TextView.class);
        target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
        target.ll_operation = Utils.findRequiredViewAsType(source, R.id.ll_operation, "field 'll_operation'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExamineDraftZfbActivity target = this.target;
        // A second call to unbind throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared before the fields, so the activity is no longer held by
        // this object.
        this.target = null;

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
        target.nbyj = null;
        target.et_nbyj = null;
        target.beizhu = null;
        target.pdfView = null;
        target.ll_title = null;
        target.ll_content = null;
        target.content_title = null;
        target.ll_dept = null;
        target.tv_t = null;
        target.tv_no = null;
        target.ll_operation = null;
    }
}
