/*
 * Asks for Android runtime permissions through AndPermission and explains any refusal to the user
 * in a dialog. Both public entry points pass their arguments to request. On grant, request runs
 * the caller's action. On denial, it turns the refused permission names into readable text and
 * shows one of two dialogs: one that can open the app's permission settings when a permission is
 * permanently denied, or a plain warning otherwise.
 */
package com.lk.zh.main.langkunzw.meeting.common.util;

import android.content.Context;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.AppUtils;
import com.google.common.base.Joiner;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.yanzhenjie.permission.runtime.PermissionRequest;

import java.util.List;

public class PermissionUtil {

    private PermissionUtil() {

    }

    /**
     * Request code passed to the settings screen when the user taps the go-to-settings button in
     * showSettingDialog.
     */
    private static final int REQ_CODE_PERMISSION = 1987;

    /**
     * Builds and starts one runtime request. grantedAction receives the granted permission list;
     * the denial path is handled entirely here, and the caller gets no callback for it.
     */
    private static void request(Context context, Action<List<String>> grantedAction,
                                String[]... permissions) {
        PermissionRequest request = AndPermission.with(context)
                .runtime()
                .permission(permissions)
                .onGranted(grantedAction);
        request.onDenied(permissionsList -> {

            // Readable names of the refused permissions, joined with the Chinese enumeration
            // comma; e.g. two refused permissions become "A、B", which both dialogs splice into
            // their message.
            String permissionName = Joiner.on("、")
                    .join(Permission.transformText(context, permissionsList));
            // A permission refused with do-not-ask-again cannot be requested again from inside the
            // app, so only the settings route is offered for it; otherwise a warning is enough.
            if (AndPermission.hasAlwaysDeniedPermission(context, permissionsList)) {
                showSettingDialog(context, permissionName);
            } else {
                showWarnDialog(context, permissionName);
            }

        }).start();

    }

    private static void showSettingDialog(Context context, String permissionName) {

        // Non-cancelable with auto-dismiss off, so this dialog closes only through the explicit
        // dismiss calls in its two button handlers.
        new MaterialDialog.Builder(context)
                .cancelable(false)
                .autoDismiss(false)
                .title("权限申请")
                .content("请您在设置-应用-" + AppUtils.getAppName() + "-权限中开启" +
                        permissionName + "权限，以正常使用功能")
                .positiveText("去设置")
                .onPositive((dialog, which) -> {
                    // Opens the system permission page for this app, then closes the dialog.
                    AndPermission.with(context).runtime().setting().start(REQ_CODE_PERMISSION);
                    dialog.dismiss();

                })
                .negativeText("取消")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();

    }


    private static void showWarnDialog(Context context, String permissionName) {
        // Same non-cancelable, manual-dismiss setup as showSettingDialog, but with a single
        // acknowledge button and no route to settings.
        new MaterialDialog.Builder(context)
                .cancelable(false)
                .autoDismiss(false)
                .title("权限申请")
                .content("请您允许" + permissionName +
                        "权限，以正常使用功能")
                .positiveText("我知道了")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();

    }

    /**
     * Requests a flat list of permissions, e.g. requestPermission(ctx, granted,
     * Permission.CAMERA); the whole array is forwarded to request as one group.
     */
    public static void requestPermission(Context context, Action<List<String>>
            grantedAction,
                                         String... permissions) {
        request(context, grantedAction, permissions);
    }

    /**
     * Requests whole permission groups, such as the String arrays AndPermission defines in
     * Permission.Group.
     */
    public static void requestPermissionGroup(Context context, Action<List<String>>
            grantedAction,
                                              String[]... permissions) {
        request(context, grantedAction, permissions);
    }

}
