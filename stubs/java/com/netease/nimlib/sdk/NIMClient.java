// Stand-in for the com.netease.nimlib IM SDK's NIMClient: the IM cloud can't be reached here and the served
// basesdk 3.2.0 needs Android-only native parts. Local, in-process services: a login succeeds for a
// non-empty account and token, there are no messages, notification settings are kept in memory.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;

public class NIMClient {

    private static final AuthService AUTH_SERVICE = new LocalAuthService();
    private static final MsgService MSG_SERVICE = new LocalMsgService();

    /** Account of the current IM session, null when logged out. */
    private static volatile String account;
    private static volatile boolean notificationEnabled = true;
    private static volatile StatusBarNotificationConfig statusBarConfig;

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        if (clazz == AuthService.class) {
            return (T) AUTH_SERVICE;
        }
        if (clazz == MsgService.class) {
            return (T) MSG_SERVICE;
        }
        throw new IllegalArgumentException("no such service: " + clazz.getName());
    }

    public static void toggleNotification(boolean on) {
        notificationEnabled = on;
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        statusBarConfig = config;
    }

    private static class LocalAuthService implements AuthService {
        @Override
        public AbortableFuture<LoginInfo> login(LoginInfo info) {
            boolean ok = info != null && !TextUtils.isEmpty(info.getAccount()) && !TextUtils.isEmpty(info.getToken());
            if (ok) {
                account = info.getAccount();
            }
            return new MainThreadFuture<>(ok ? ResponseCode.RES_SUCCESS : ResponseCode.RES_EPASSWORD, info);
        }

        @Override
        public void logout() {
            account = null;
        }
    }

    private static class LocalMsgService implements MsgService {
        @Override
        public int getTotalUnreadCount() {
            // No message can arrive without the IM cloud, so nothing is ever unread.
            return 0;
        }
    }

    /** A finished call whose outcome reaches the callback on the main thread, unless aborted first. */
    private static class MainThreadFuture<T> implements AbortableFuture<T> {
        private final int code;
        private final T result;
        private volatile boolean aborted;

        MainThreadFuture(int code, T result) {
            this.code = code;
            this.result = result;
        }

        @Override
        public void setCallback(final RequestCallback<T> callback) {
            if (callback == null) {
                return;
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (aborted) {
                        return;
                    }
                    if (code == ResponseCode.RES_SUCCESS) {
                        callback.onSuccess(result);
                    } else {
                        callback.onFailed(code);
                    }
                }
            });
        }

        @Override
        public boolean abort() {
            aborted = true;
            return true;
        }
    }
}
