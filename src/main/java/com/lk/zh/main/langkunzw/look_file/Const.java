package com.lk.zh.main.langkunzw.look_file;

import java.util.HashMap;

/**
 * State shared by the address-book tree and the people pickers.
 */
public class Const {
    /** Picked people: ID -> "NAME&&ORG_NAME&&PID&&false&&true". */
    public static HashMap<String, String> selected = new HashMap<>();
    /** True while a picker allows one person only. */
    public static boolean isSingleElection = false;
    /** True while the tree shows search results (rows then show the person's unit). */
    public static boolean isSerach = false;
}
