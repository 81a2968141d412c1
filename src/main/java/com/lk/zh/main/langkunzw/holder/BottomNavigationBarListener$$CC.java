/*
 * Static counterparts of the three tab callbacks of BottomNavigationBarListener; each takes a
 * listener and a position and does nothing.
 */
package com.lk.zh.main.langkunzw.holder;

public abstract class BottomNavigationBarListener$$CC {


    public static void onTabSelected(BottomNavigationBarListener listener, int position) {

    }

    public static void onTabUnselected(BottomNavigationBarListener listener, int position) {

    }

    public static void onTabReselected(BottomNavigationBarListener listener, int position) {

    }
}
