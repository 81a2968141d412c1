// Stand-in for the com.netease.nimlib IM SDK's ResponseCode: the IM cloud can't be reached here and the served
// basesdk 3.2.0 needs Android-only native parts; only the codes this app and the stand-ins use.
package com.netease.nimlib.sdk;

public class ResponseCode {
    /** The request succeeded. */
    public static final int RES_SUCCESS = 200;
    /** Account or token wrong (a login with an empty account or token). */
    public static final int RES_EPASSWORD = 302;
}
