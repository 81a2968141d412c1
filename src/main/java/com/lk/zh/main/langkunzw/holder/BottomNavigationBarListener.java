/*
 * Lets an implementer override only the tab callbacks it needs, because each of the three
 * OnTabSelectedListener methods defaults to doing nothing.
 */
package com.lk.zh.main.langkunzw.holder;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;

public interface BottomNavigationBarListener extends BottomNavigationBar.OnTabSelectedListener {
    @Override
    default void onTabSelected(int position) {
    }

    @Override
    default void onTabUnselected(int position) {

    }

    @Override
    default void onTabReselected(int position) {

    }
}
