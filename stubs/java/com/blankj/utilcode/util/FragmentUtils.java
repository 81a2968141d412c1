// Stand-in for blankj utilcode's FragmentUtils: the served utilcode builds are AndroidX-only and
// take androidx Fragments, so this app (android.support) gets this small replacement; only the
// members this app calls. Transactions are run at once, so isAdded() is true on return.
package com.blankj.utilcode.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

public final class FragmentUtils {

    private FragmentUtils() {
    }

    /** Adds the fragment to the container, hidden when isHide is true. */
    public static void add(FragmentManager fm, Fragment add, int containerId, boolean isHide) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(containerId, add, add.getClass().getName());
        if (isHide) ft.hide(add);
        ft.commitNowAllowingStateLoss();
    }

    /** Shows the fragment at showIndex and hides the other added fragments of the same manager. */
    public static void showHide(int showIndex, List<Fragment> fragments) {
        Fragment show = fragments.get(showIndex);
        FragmentManager fm = show.getFragmentManager();
        if (fm == null) return;
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment f = fragments.get(i);
            if (f.getFragmentManager() != fm) continue;
            if (i == showIndex) {
                ft.show(f);
            } else {
                ft.hide(f);
            }
        }
        ft.commitNowAllowingStateLoss();
    }
}
