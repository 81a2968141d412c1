package com.lk.zh.main.langkunzw.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.lk.zh.main.langkunzw.R;

/**
 * A modal "please wait" window with a spinner and a message.
 */
public class LoadingWindow extends Dialog {

    private final TextView message;

    public LoadingWindow(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.loading_window);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        message = findViewById(R.id.loading_message);
    }

    /** Shows the window with this message (or updates the message while it shows). */
    public void shows(String msg) {
        message.setText(msg);
        if (!isShowing()) {
            show();
        }
    }

    public void dissmiss() {
        if (isShowing()) {
            dismiss();
        }
    }
}
