package com.nj.wellsign.young.wellsignsdk.floatingeditor;

import android.view.ViewGroup;

/**
 * Result of the floating text editor: the text with its colour and style (0 left, 1 centre,
 * 2 right), or cancel. onAttach hands over the editor's layout when it opens.
 */
public interface FloatingEditorListener {
    void onTextConfirmed(String text, int color, int style);

    void onCancel();

    void onAttach(ViewGroup layout);
}
