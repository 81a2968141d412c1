/*
 * Hands back a password string through its single callback method.
 */
package com.nj.wellsign.young.wellsignsdk.callback;

public interface PasswordCallback {
    void onPasswordInput(String password);
}
