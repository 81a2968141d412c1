/*
 * Two shared string constants, read elsewhere as SN and signKey.
 */
package com.lk.zh.main.langkunzw.worknav.filesign.repository;

public class SignKey {
    public static final String SN = "YOUR_SIGN_SN";
    public final static String signKey = "YOUR_SIGN_KEY";
}
