package com.lk.zh.main.langkunzw;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.lk.zh.main.langkunzw.preference.DemoCache;

/**
 * The app's Application: sets the context that DemoCache and the utility library read.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        DemoCache.setContext(this);
        Utils.init(this);
    }
}
