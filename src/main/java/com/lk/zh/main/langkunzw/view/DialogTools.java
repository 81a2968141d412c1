package com.lk.zh.main.langkunzw.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.utils.Tools;

/**
 * Confirm dialogs on a layout with the ids title, alert_message, delbtn (cancel) and qurtn (confirm).
 * Each is returned unshown and can't be cancelled by back or an outside tap; the caller's click
 * listener tells the two buttons apart by id.
 */
public class DialogTools {

    /** A new version is available: message is its description; qurtn updates, delbtn cancels. */
    public static AlertDialog viewUpdateApp(Context context, int layoutRes, String message,
                                            View.OnClickListener clickListener, DialogInterface.OnKeyListener keyListener) {
        return build(context, layoutRes, "发现新版本", message, "立即更新", true, clickListener, keyListener);
    }

    /** Confirms the logout: qurtn logs out, delbtn cancels. */
    public static AlertDialog viewTitleLayout(Context context, int layoutRes,
                                              View.OnClickListener clickListener, DialogInterface.OnKeyListener keyListener) {
        return build(context, layoutRes, "提示", "确定退出当前账号吗?", "退出", true, clickListener, keyListener);
    }

    /** Confirms deleting a note (noteFlag 2) or another entry: qurtn deletes, delbtn cancels. */
    public static AlertDialog dialogNote(Context context, int layoutRes, int noteFlag,
                                         View.OnClickListener clickListener, DialogInterface.OnKeyListener keyListener) {
        String message = noteFlag == 2 ? "确定删除这条笔记吗?" : "确定删除吗?";
        return build(context, layoutRes, "提示", message, "删除", true, clickListener, keyListener);
    }

    /**
     * The session has expired: one button, which logs out (to the login screen) and closes the
     * calling screen.
     */
    public static AlertDialog LoginAgain(final Context context, DialogInterface.OnKeyListener keyListener) {
        final AlertDialog[] dialog = new AlertDialog[1];
        dialog[0] = build(context, R.layout.dialog_delete, "提示", "登录已失效，请重新登录", "重新登录", false, v -> {
            dialog[0].dismiss();
            Tools.layout();
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }, keyListener);
        return dialog[0];
    }

    private static AlertDialog build(Context context, int layoutRes, String title, String message, String confirmText,
                                     boolean withCancel, View.OnClickListener clickListener, DialogInterface.OnKeyListener keyListener) {
        View view = LayoutInflater.from(context).inflate(layoutRes, null);
        ((TextView) view.findViewById(R.id.title)).setText(title);
        ((TextView) view.findViewById(R.id.alert_message)).setText(message);
        TextView confirm = view.findViewById(R.id.qurtn);
        confirm.setText(confirmText);
        confirm.setOnClickListener(clickListener);
        View cancel = view.findViewById(R.id.delbtn);
        cancel.setOnClickListener(clickListener);
        cancel.setVisibility(withCancel ? View.VISIBLE : View.GONE);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        builder.setOnKeyListener(keyListener);
        builder.setCancelable(false);
        return builder.create();
    }
}
