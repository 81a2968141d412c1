/*
 * Shows an AlertDialog with a masked text field; confirm hands the typed text to a
 * PasswordCallback, cancel calls a View.OnClickListener. Title and message are coloured with
 * ConfirmDialog.colored.
 */
package com.nj.wellsign.young.wellsignsdk.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.nj.wellsign.young.wellsignsdk.callback.PasswordCallback;

/**
 * Asks for a document password.
 */
public class PasswordDialog {
    private final Context context;

    public PasswordDialog(Context context) {
        this.context = context;
    }

    public void show(String title, int titleColor, String message, int messageColor, String cancel, int cancelColor,
                     String ok, int okColor, final PasswordCallback callback, final View.OnClickListener onCancel) {
        final EditText input = new EditText(context);
        // The password variation masks characters as they are typed.
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(ConfirmDialog.colored(title, titleColor));
        builder.setMessage(ConfirmDialog.colored(message, messageColor));
        builder.setView(input);
        // Back and outside taps do not close it; only the two buttons do.
        builder.setCancelable(false);
        builder.setPositiveButton(ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The text is passed as typed, possibly empty; nothing checks it here.
                if (callback != null) callback.onPasswordInput(input.getText().toString());
            }
        });
        builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The listener receives a null View.
                if (onCancel != null) onCancel.onClick(null);
            }
        });
        AlertDialog dialog = builder.show();
        // Buttons exist only after show, so their colours are applied here.
        Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button negative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (positive != null) positive.setTextColor(okColor);
        if (negative != null) negative.setTextColor(cancelColor);
    }
}
