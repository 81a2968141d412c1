// Stand-in for the com.netease.nimlib IM SDK's MsgService: the IM cloud can't be reached here; only the member
// this app calls.
package com.netease.nimlib.sdk.msg;

public interface MsgService {
    int getTotalUnreadCount();
}
