// Stand-in for kongzue dialog v2's InputDialog: the library is not served by Maven Central; only
// the members this app calls. An android.app.AlertDialog with a title, a tip and one EditText.
// The OK button hands the text to the listener and leaves the dialog open (the listener closes it);
// the cancel button calls its listener and closes the dialog.
package com.kongzue.dialog.v2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.kongzue.dialog.listener.InputDialogOkButtonClickListener;

public class InputDialog {

    private final AlertDialog dialog;
    private final EditText editText;

    private InputDialog(AlertDialog dialog, EditText editText) {
        this.dialog = dialog;
        this.editText = editText;
    }

    public static InputDialog show(Context context, String title, String tips,
                                   String okButtonText, InputDialogOkButtonClickListener onOkButtonClickListener,
                                   String cancelButtonText, DialogInterface.OnClickListener onCancelButtonClickListener) {
        EditText editText = new EditText(context);
        editText.setSingleLine(true);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(tips)
                .setView(editText)
                .setPositiveButton(okButtonText, null)
                .setNegativeButton(cancelButtonText, onCancelButtonClickListener)
                .create();
        dialog.show();
        // Set after show() so that a tap does not close the dialog by itself.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (onOkButtonClickListener != null) {
                onOkButtonClickListener.onClick(dialog, editText.getText().toString());
            }
        });
        return new InputDialog(dialog, editText);
    }

    /** Puts the text into the input field, with the cursor at its end. */
    public InputDialog setDefaultInputText(String text) {
        editText.setText(text);
        if (text != null) editText.setSelection(text.length());
        return this;
    }
}
