// Stand-in for kongzue dialog v2's WaitDialog: the library is not served by Maven Central; only the
// members this app calls. A dialog with a spinning progress bar and a message; one is shown at a
// time, and the static dismiss() closes it.
package com.kongzue.dialog.v2;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class WaitDialog {

    private static WaitDialog current;

    private final Dialog dialog;

    private WaitDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    /** Shows a new wait dialog with the message, closing the one already shown; not cancelable. */
    public static WaitDialog show(Context context, String tip) {
        dismiss();
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(tip);
        text.setPadding(pad, 0, 0, 0);
        layout.addView(text, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        WaitDialog waitDialog = new WaitDialog(dialog);
        dialog.setOnDismissListener(d -> {
            if (current == waitDialog) current = null;
        });
        current = waitDialog;
        dialog.show();
        return waitDialog;
    }

    /** Whether back or a touch outside closes the dialog. */
    public WaitDialog setCanCancel(boolean canCancel) {
        dialog.setCancelable(canCancel);
        dialog.setCanceledOnTouchOutside(canCancel);
        return this;
    }

    /** Closes the wait dialog that is shown, if any. */
    public static void dismiss() {
        WaitDialog shown = current;
        current = null;
        if (shown != null && shown.dialog.isShowing()) {
            try {
                shown.dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // The window's activity is already gone.
            }
        }
    }
}
