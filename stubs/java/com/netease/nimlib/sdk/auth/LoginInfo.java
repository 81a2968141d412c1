// Stand-in for the com.netease.nimlib IM SDK's LoginInfo: the IM cloud can't be reached here; account and token
// of an IM login.
package com.netease.nimlib.sdk.auth;

public class LoginInfo {
    private final String account;
    private final String token;

    public LoginInfo(String account, String token) {
        this.account = account;
        this.token = token;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }
}
