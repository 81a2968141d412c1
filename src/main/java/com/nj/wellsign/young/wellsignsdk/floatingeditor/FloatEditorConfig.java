package com.nj.wellsign.young.wellsignsdk.floatingeditor;

import java.io.Serializable;

/**
 * The editor's layout and the ids of its parts: submit button, text field and the three style
 * buttons (left, centre, right). themeRes 0 keeps the activity's theme.
 */
public class FloatEditorConfig implements Serializable {
    final int layoutRes;
    final int themeRes;
    final int submitId;
    final int editId;
    final int leftId;
    final int centerId;
    final int rightId;

    public FloatEditorConfig(int layoutRes, int themeRes, int submitId, int editId, int leftId, int centerId, int rightId) {
        this.layoutRes = layoutRes;
        this.themeRes = themeRes;
        this.submitId = submitId;
        this.editId = editId;
        this.leftId = leftId;
        this.centerId = centerId;
        this.rightId = rightId;
    }
}
