/*
 * Stand-in for the document reader view of the X5 browser SDK. The served tbssdk jar refuses to build this view
 * ("Current SDK not support TbsReaderView") and its reader core is downloaded onto a device at run time, which
 * can't happen here. This plain view lets EnclosurePdfActivity run: it shows which file was opened. Only the
 * members the app calls.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;

public class TbsReaderView extends FrameLayout {

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    private final TextView label;

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Whether a file of that type (its extension) can be opened: any named type. */
    public boolean preOpen(String fileType, boolean download) {
        return fileType != null && !fileType.isEmpty();
    }

    public void openFile(Bundle bundle) {
        File file = new File(bundle.getString("filePath", ""));
        label.setText(file.isFile() ? file.getName() + " (" + file.length() + " B)" : file.getName());
    }

    public void onStop() {
        label.setText("");
    }
}
