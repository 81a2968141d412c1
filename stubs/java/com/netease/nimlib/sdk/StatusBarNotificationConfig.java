// Stand-in for the com.netease.nimlib IM SDK's StatusBarNotificationConfig: the IM cloud can't be reached here;
// a plain settings holder that NIMClient.updateStatusBarNotificationConfig keeps.
package com.netease.nimlib.sdk;

public class StatusBarNotificationConfig {
    /** Play a sound for a new message. */
    public boolean ring = true;
    /** Vibrate for a new message. */
    public boolean vibrate = true;
}
