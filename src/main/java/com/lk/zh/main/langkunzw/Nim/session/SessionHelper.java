package com.lk.zh.main.langkunzw.Nim.session;

import android.content.Context;
import android.widget.Toast;

import com.lk.zh.main.langkunzw.R;

/**
 * Would open a one-to-one chat. The IM service is a stand-in here and has no chat screen, so this
 * says so and opens nothing.
 */
public class SessionHelper {

    public static void startP2PSession(Context context, String account) {
        Toast.makeText(context, R.string.nim_chat_unavailable, Toast.LENGTH_SHORT).show();
    }
}
