// Stand-in for kongzue dialog v2's OK-button listener of InputDialog: the library is not served by
// Maven Central; only what this app calls (used as a lambda (dialog, inputText) -> ...).
package com.kongzue.dialog.listener;

import android.app.Dialog;

public interface InputDialogOkButtonClickListener {
    /** The dialog stays open; the listener closes it (dialog.cancel()) when the input is accepted. */
    void onClick(Dialog dialog, String inputText);
}
