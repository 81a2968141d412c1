// Stand-in for the com.netease.nimlib IM SDK's AbortableFuture: the IM cloud can't be reached here; the future
// AuthService.login returns.
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
    /** Stops the pending call: its callback is then never called. */
    boolean abort();
}
