/*
 * Null-or-empty test and whole-text colouring with spans.
 */
package com.nj.wellsign.young.wellsignsdk.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class StringUtil {
    public static boolean isEmpty(String s) {
        // Only null and length 0 count; " " is not empty.
        return s == null || s.length() == 0;
    }

    /**
     * The text in the given colour.
     */
    public static SpannableStringBuilder colorText(String text, int color) {
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        // The span covers the whole text, which therefore must not be null; EXCLUSIVE_EXCLUSIVE
        // leaves text later inserted at either end uncoloured.
        sb.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }
}
