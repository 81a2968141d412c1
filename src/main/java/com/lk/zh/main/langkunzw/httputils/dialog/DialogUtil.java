/*
 * Static dialog helpers: a tracked loading dialog plus three custom-layout confirmation dialogs.
 * dialogShow and cancelAll share the static dialogs list, so every loading dialog shown since the
 * last cancelAll is dismissed together; BaseObserver relies on this to close them when a request
 * ends. The three AlertDialog builders each return a created but unshown, non-cancelable dialog
 * that the caller must show.
 */
package com.lk.zh.main.langkunzw.httputils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.lk.zh.main.langkunzw.R;

import java.util.ArrayList;
import java.util.List;

public class DialogUtil {
    private  static LoadingDailog.Builder loadBuilder;
    /**
     * Latest loading dialog created; cancelAll nulls it, but dismissal goes through the dialogs
     * list.
     */
    private static LoadingDailog dialog;
    /**
     * Every loading dialog shown and not yet cancelled, so several overlapping dialogShow calls
     * can still all be dismissed by one cancelAll.
     */
    private static  List<LoadingDailog> dialogs = new ArrayList<>();

    public static void dialogShow(Context mContext, String msg){
        loadBuilder=new LoadingDailog.Builder(mContext)
                .setMessage(msg)
                .setCancelable(true)
                .setCancelOutside(true);
        dialog=loadBuilder.create();
        if(dialog != null && mContext != null) {
            dialog.show();
            // A dialog is added only after show(), so cancelAll only dismisses dialogs that were
            // shown.
            dialogs.add(dialog);
        }
    }

    public static void cancelAll(){
        for (LoadingDailog dialog : dialogs) {
            dialog.dismiss();
        }
        // Clearing after the loop means a repeated cancelAll does nothing and dismissed dialogs
        // are no longer held.
        dialogs.clear();
        dialog = null;
    }
    
    /**
     *弹出对话框
     */
    public static AlertDialog popupDialog(Context context, String message, String title, View.OnClickListener clickListener, DialogInterface.OnKeyListener keyListener){
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_delete, null);
        TextView tv_message = view.findViewById(R.id.alert_message);
        tv_message.setText(message);
        TextView tv_title = view.findViewById(R.id.title);
        tv_title.setText(title);
        TextView tv_del = view.findViewById(R.id.delbtn);
        tv_del.setOnClickListener(clickListener);
        TextView tv_qur = view.findViewById(R.id.qurtn);
        // Both buttons share clickListener, so the listener must tell them apart by view id,
        // R.id.delbtn or R.id.qurtn.
        tv_qur.setOnClickListener(clickListener);
        dialog.setView(view);
        dialog.setOnKeyListener(keyListener);
        // Non-cancelable, so the back key and outside taps do not dismiss it; only keyListener and
        // the button handlers can.
        dialog.setCancelable(false);
        return dialog.create();
    }
    
    
    /**
     *升级APP
     */
    public static AlertDialog updateApp(Context context, String message, String title, View.OnClickListener clickListener, DialogInterface.OnKeyListener keyListener){
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tuichu, null);
        TextView tv_message = view.findViewById(R.id.alert_message);
        tv_message.setText(message);
        TextView tv_title = view.findViewById(R.id.title);
        tv_title.setText(title);
        TextView tv_update = view.findViewById(R.id.delbtn);
        tv_update.setOnClickListener(clickListener);
        // Replaces the layout's button label with a fixed confirm-update label; only this one
        // button gets the listener.
        tv_update.setText("确认更新");
        dialog.setView(view);
        dialog.setOnKeyListener(keyListener);
        dialog.setCancelable(false);
        return dialog.create();
    }

    public static AlertDialog byAndSign(Context context, String content, String strNo,
                                        String strYes, View.OnClickListener clickListener, DialogInterface.OnKeyListener keyListener){
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_item, null);
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText(content);
        TextView tvNo = view.findViewById(R.id.tv_no);
        tvNo.setOnClickListener(clickListener);
        // Unlike popupDialog, both button labels come from the caller, yet both buttons still
        // report to the single clickListener.
        tvNo.setText(strNo);
        TextView tvYes = view.findViewById(R.id.tv_yes);
        tvYes.setOnClickListener(clickListener);
        tvYes.setText(strYes);
        dialog.setView(view);
        dialog.setOnKeyListener(keyListener);
        dialog.setCancelable(false);
        return dialog.create();
    }

}
