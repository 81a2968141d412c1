/*
 * Binds views from an ExamineQjYbActivity layout to the activity's fields and later clears them.
 * The one-argument constructor takes the window's decor view as the root and hands off to the
 * two-argument one, which does every lookup in one pass. unbind then nulls the same fields and
 * drops the target. Lookups need the layout already inflated, and unbind may run only once per
 * binding.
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

public class ExamineQjYbActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind runs; null afterwards, which is how a repeated unbind
     * is detected.
     */
    private ExamineQjYbActivity target;

    @UiThread
    public ExamineQjYbActivity_ViewBinding(ExamineQjYbActivity target) {
        // Searches the whole window, so the activity's content view must be set before this runs
        // or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExamineQjYbActivity_ViewBinding(ExamineQjYbActivity target, View source) {
        // Stored before any lookup so that unbind can later reach the same activity whose fields
        // were filled.
        this.target = target;

        // Each lookup throws if the id is absent under source or the view is not of the requested
        // class, and the quoted string names the field in that error. Fields are assigned in
        // order, so a failure partway leaves the earlier fields set.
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
        // A plain View lookup with no cast, so any view type carrying this id is accepted.
        target.rl_root_hq = Utils.findRequiredView(source, R.id.rl_root_hq, "field 'rl_root_hq'");
        target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
        target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
        target.ll_operation = Utils.findRequiredViewAsType(source, R.id.ll_operation, "field 'll_operation'", LinearLayout.class);
        target.tv_t = Utils.findRequiredViewAsType(source, R.id.tv_t, "field 'tv_t'", TextView.class);
        target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
        target.ll_white_back = Utils.findRequiredViewAsType(source, R.id.ll_white_back, "field 'll_white_back'", LinearLayout.class);
        target.faBtn = Utils.findRequiredViewAsType(source, R.id.fa_btn, "field 'faBtn'", FloatingActionButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExamineQjYbActivity target = this.target;
        // A second call fails here instead of quietly nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so this binding keeps no reference to the activity once unbind
        // returns.
        this.target = null;

        // This list mirrors the constructor's assignments; a field added there must also be nulled
        // here or its view stays referenced.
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
