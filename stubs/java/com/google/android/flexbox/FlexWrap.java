// Stand-in for com.google.android.flexbox.FlexWrap: the served releases take a Context in
// FlexboxLayoutManager's constructor and use androidx; only the values this app uses.
package com.google.android.flexbox;

/**
 * Whether a FlexboxLayoutManager keeps its items on one row or wraps them onto new rows.
 */
public final class FlexWrap {
    public static final int NOWRAP = 0;
    public static final int WRAP = 1;

    private FlexWrap() {
    }
}
