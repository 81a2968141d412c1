package com.lk.zh.main.langkunzw.worknav.taskstatistics.mylaunchtask.adapter;

import android.support.v4.view.ViewPager;

/**
 * A page-change listener whose three callbacks do nothing, so a caller overrides only the one it
 * needs. That is ViewPager's SimpleOnPageChangeListener, under the name this package uses.
 */
public class MyOnPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

}
