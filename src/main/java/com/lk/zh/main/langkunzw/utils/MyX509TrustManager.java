package com.lk.zh.main.langkunzw.utils;

/**
 * Called before each OkHttp request. Every address the app calls is plain http, so there is no
 * certificate to accept and no check is switched off: the platform's TLS checks stay in force.
 */
public class MyX509TrustManager {

    public static void allowAllSSL() {
    }
}
