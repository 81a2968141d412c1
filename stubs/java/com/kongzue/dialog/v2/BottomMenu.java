// Stand-in for kongzue dialog v2's BottomMenu: the library is not served by Maven Central; only the
// members this app calls. An android.app.AlertDialog list at the bottom of the screen; a tapped
// entry closes it and calls the listener with its text and index. An optional cancel button.
package com.kongzue.dialog.v2;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;

import com.kongzue.dialog.listener.OnMenuItemClickListener;

import java.util.List;

public class BottomMenu {

    private final AlertDialog dialog;

    private BottomMenu(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public static BottomMenu show(Context context, List<String> menuText,
                                  OnMenuItemClickListener onMenuItemClickListener, boolean isShowCancelButton) {
        final String[] items = menuText.toArray(new String[0]);
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setItems(items, (d, which) -> {
                    if (onMenuItemClickListener != null) {
                        onMenuItemClickListener.onClick(items[which], which);
                    }
                });
        if (isShowCancelButton) {
            builder.setNegativeButton("取消", null);
        }
        AlertDialog dialog = builder.create();
        Window window = dialog.getWindow();
        if (window != null) window.setGravity(Gravity.BOTTOM);
        dialog.show();
        return new BottomMenu(dialog);
    }
}
