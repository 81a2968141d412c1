/*
 * Starts an OkGo GET download of a PDF URL and tags it with the given context, so callers can
 * cancel it by that tag. Results go to the caller's FileCallback, which sets the target folder and
 * file name. An empty url shows a toast and dismisses the wait dialog instead of sending a
 * request.
 */
package com.lk.zh.main.langkunzw.worknav.signutils;

import android.content.Context;

import com.blankj.utilcode.util.StringUtils;
import com.kongzue.dialog.v2.WaitDialog;
import com.lk.zh.main.langkunzw.httputils.TokenCache;
import com.lk.zh.main.langkunzw.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;

import java.io.File;

/**
 * pdf下载
 */
public class PdfDownUtil {
    public static void downloadFile(Context context, String url, FileCallback fileCallback) {
        if (StringUtils.isEmpty(url)) {
            ToastUtils.show("未添加正文");
            WaitDialog.dismiss();
            return;
        }
        OkGo.<File>get(url)
                .tag(context)
                .headers("x-access-token", TokenCache.getHttpToken())
                .headers("Authorization", TokenCache.getINTEGRATED_TOKEN())
                .headers("api-version", "1")
                .headers("Connection", "close")
                .execute(fileCallback);
    }
}
