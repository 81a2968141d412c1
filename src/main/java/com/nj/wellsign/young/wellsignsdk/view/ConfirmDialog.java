/*
 * Builds a standard AlertDialog with a coloured title, an optional message and two coloured
 * buttons, forwarding each press to a View.OnClickListener; colored is shared with PasswordDialog
 * in the same package.
 */
package com.nj.wellsign.young.wellsignsdk.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;

/**
 * Two-button question: the first listener is the confirm action, the second the cancel action.
 */
public class ConfirmDialog {
    private final Context context;

    public ConfirmDialog(Context context) {
        this.context = context;
    }

    public void show(String title, int titleColor, String message, int messageColor, String cancel, int cancelColor,
                     String ok, int okColor, final View.OnClickListener onOk, final View.OnClickListener onCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(colored(title, titleColor));
        // A null or empty message is left out, so only the title shows.
        if (message != null && message.length() > 0) builder.setMessage(colored(message, messageColor));
        builder.setPositiveButton(ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The listener receives a null View, as no view is involved; the dialog closes
                // after either button.
                if (onOk != null) onOk.onClick(null);
            }
        });
        builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (onCancel != null) onCancel.onClick(null);
            }
        });
        // Colours are set after show because AlertDialog creates its buttons only then; before
        // that getButton returns null.
        AlertDialog dialog = builder.show();
        Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button negative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (positive != null) positive.setTextColor(okColor);
        if (negative != null) negative.setTextColor(cancelColor);
    }

    public void show(String title, int titleColor, String message, String cancel, int cancelColor, String ok,
                     int okColor, View.OnClickListener onOk, View.OnClickListener onCancel) {
        // The message takes the title colour.
        show(title, titleColor, message, titleColor, cancel, cancelColor, ok, okColor, onOk, onCancel);
    }

    static CharSequence colored(String text, int color) {
        // Null stays null instead of failing on its length.
        if (text == null) return null;
        SpannableString s = new SpannableString(text);
        s.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }
}
