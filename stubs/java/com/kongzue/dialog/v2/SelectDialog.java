// Stand-in for kongzue dialog v2's SelectDialog: the library is not served by Maven Central; only
// the members this app calls. An android.app.AlertDialog with a title, a message and two buttons;
// each button calls its listener and closes the dialog.
package com.kongzue.dialog.v2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class SelectDialog {

    private final AlertDialog dialog;

    private SelectDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public static SelectDialog show(Context context, String title, String message,
                                    String okButtonText, DialogInterface.OnClickListener onOkButtonClickListener,
                                    String cancelButtonText, DialogInterface.OnClickListener onCancelButtonClickListener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okButtonText, onOkButtonClickListener)
                .setNegativeButton(cancelButtonText, onCancelButtonClickListener)
                .create();
        dialog.show();
        return new SelectDialog(dialog);
    }
}
