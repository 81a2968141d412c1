// Stand-in for the com.netease.nim.uikit IM UI kit's NimUIKit: the UI kit is a source module that no registry
// serves; only the member this app calls. Logging out ends the IM SDK session.
package com.netease.nim.uikit.api;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

public final class NimUIKit {

    private NimUIKit() {
    }

    public static void logout() {
        NIMClient.getService(AuthService.class).logout();
    }
}
