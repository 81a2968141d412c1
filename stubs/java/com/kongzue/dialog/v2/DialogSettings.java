// Stand-in for kongzue dialog v2's DialogSettings: the library is not served by Maven Central;
// only the members this app calls. The style is kept; the stand-in dialogs have one look.
package com.kongzue.dialog.v2;

public final class DialogSettings {

    public static final int STYLE_IOS = 2;

    /** Look of the dialogs shown after it is set. */
    public static int style;

    private DialogSettings() {
    }
}
