package com.nj.wellsign.young.wellsignsdk.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Makes a ViewPager slide its pages up and down instead of sideways.
 */
public class VerticalPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(0f);
            return;
        }
        page.setAlpha(1f);
        page.setTranslationX(page.getWidth() * -position);
        page.setTranslationY(position * page.getHeight());
    }
}
