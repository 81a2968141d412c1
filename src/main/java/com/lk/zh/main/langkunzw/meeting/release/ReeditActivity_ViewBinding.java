/*
 * Binds the views of a ReeditActivity to its annotated fields and clears them again. The
 * one-argument constructor searches from the activity window's decor view, while the two-argument
 * one searches from any given root. That constructor looks up each field by its id and casts it to
 * the field's type, and a missing view or a wrong type fails with the quoted field name in the
 * message. unbind sets every bound field and the stored target to null, and a second call throws
 * because target is already null.
 */
package com.lk.zh.main.langkunzw.meeting.release;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lk.zh.main.langkunzw.R;
import com.suke.widget.SwitchButton;

public class ReeditActivity_ViewBinding implements Unbinder {
    private ReeditActivity target;

    @UiThread
    public ReeditActivity_ViewBinding(ReeditActivity target) {
        // The decor view is the root of the whole window, so every id in the activity's layout can
        // be found from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReeditActivity_ViewBinding(ReeditActivity target, View source) {
        this.target = target;

        // Each lookup must find a view; the quoted text names the field in the error raised when
        // it is absent or of another type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tv_originator = Utils.findRequiredViewAsType(source, R.id.tv_originator, "field 'tv_originator'", TextView.class);
        target.tv_select_data = Utils.findRequiredViewAsType(source, R.id.tv_select_data, "field 'tv_select_data'", TextView.class);
        target.tv_select_meetRoom = Utils.findRequiredViewAsType(source, R.id.tv_select_meetRoom, "field 'tv_select_meetRoom'", TextView.class);
        target.tv_device = Utils.findRequiredViewAsType(source, R.id.tv_device, "field 'tv_device'", TextView.class);
        target.ed_meetTheme = Utils.findRequiredViewAsType(source, R.id.ed_meetTheme, "field 'ed_meetTheme'", EditText.class);
        target.ed_content = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'ed_content'", EditText.class);
        target.ed_careful = Utils.findRequiredViewAsType(source, R.id.ed_careful, "field 'ed_careful'", EditText.class);
        target.tv_select_people = Utils.findRequiredViewAsType(source, R.id.tv_select_people, "field 'tv_select_people'", TextView.class);
        target.tv_select_remind = Utils.findRequiredViewAsType(source, R.id.tv_select_remind, "field 'tv_select_remind'", TextView.class);
        target.switch_button = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'switch_button'", SwitchButton.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tv_commit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tv_commit'", TextView.class);
        target.rv_add_picture = Utils.findRequiredViewAsType(source, R.id.rv_add_picture, "field 'rv_add_picture'", RecyclerView.class);
        target.tv_add_enclosure = Utils.findRequiredViewAsType(source, R.id.tv_add_enclosure, "field 'tv_add_enclosure'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReeditActivity target = this.target;
        // A null target marks an unbind that already ran, so a repeat call fails at once instead
        // of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tv_originator = null;
        target.tv_select_data = null;
        target.tv_select_meetRoom = null;
        target.tv_device = null;
        target.ed_meetTheme = null;
        target.ed_content = null;
        target.ed_careful = null;
        target.tv_select_people = null;
        target.tv_select_remind = null;
        target.switch_button = null;
        target.recyclerView = null;
        target.tv_commit = null;
        target.rv_add_picture = null;
        target.tv_add_enclosure = null;
    }
}
