// Stand-in for OkGo 3.x's Response: not served by Maven Central; only the members this app calls.
// Carries the converted body of a successful request (none after a failure).
package com.lzy.okgo.model;

public final class Response<T> {

    private final T body;

    private Response(T body) {
        this.body = body;
    }

    public static <T> Response<T> success(T body) {
        return new Response<>(body);
    }

    public static <T> Response<T> error() {
        return new Response<>(null);
    }

    /** The result (the downloaded file), or null after a failure. */
    public T body() {
        return body;
    }
}
