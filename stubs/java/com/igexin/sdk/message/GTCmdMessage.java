// Stand-in for the com.igexin.sdk push SDK's GTCmdMessage: that SDK is served only from its maker's own repository and its
// push channel can't be reached here; the app only prints it.
package com.igexin.sdk.message;

public class GTCmdMessage {
    private final int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }

    @Override
    public String toString() {
        return "GTCmdMessage{action=" + action + "}";
    }
}
