// Stand-in for the com.netease.nimlib IM SDK's AuthService: the IM cloud can't be reached here. NIMClient's
// implementation accepts any non-empty account and token (there is no IM server to ask).
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

public interface AuthService {
    AbortableFuture<LoginInfo> login(LoginInfo info);

    /** Ends the current IM session (called by the UI kit's logout). */
    void logout();
}
