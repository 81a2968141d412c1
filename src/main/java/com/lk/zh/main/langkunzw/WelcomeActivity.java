/*
 * Splash screen that registers the push services and, on first run, stores screen metrics and a
 * default value in preferences. After a one-second delay it opens the login screen or the main
 * screen, depending on the cached token and roles, and finishes itself.
 */
package com.lk.zh.main.langkunzw;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.blankj.utilcode.util.StringUtils;
import com.igexin.sdk.PushManager;
import com.lk.zh.main.langkunzw.data.DataSharedPreferences;
import com.lk.zh.main.langkunzw.httputils.TokenCache;
import com.lk.zh.main.langkunzw.login.AppLoginActivity;
import com.lk.zh.main.langkunzw.mian.MainActivity2;
import com.lk.zh.main.langkunzw.push.DemoIntentService;
import com.lk.zh.main.langkunzw.push.DemoPushService;

public class WelcomeActivity extends AppCompatActivity {
    /**
     * Delay in milliseconds before routing.
     */
    long timer = 1000;
    DataSharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both push registrations use the application context and run on every launch, before
        // routing.
        PushManager.getInstance().initialize(this.getApplicationContext(), DemoPushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), DemoIntentService.class);
        sharedPreferences = DataSharedPreferences.getInstance(this);
        // Metrics are measured and saved only while the first stored value equals "0"; once saved,
        // later launches skip this.
        if (sharedPreferences.getDisplay()[0].equals("0")) {
            sharedPreferences.addDisplay(initDisplay());
        }
        // Writes "21" only when the stored value is empty, so an existing value is kept.
        if ("".equals(sharedPreferences.get21())){
            sharedPreferences.add21("21");
        }
        new Handler().postDelayed(() -> {
            Intent intent;
            // If any of the token, meet role or role type is empty, the login screen opens; only
            // when all three are present does the main screen open.
            if (TextUtils.isEmpty(TokenCache.getHttpToken()) || StringUtils.isEmpty(TokenCache.getMeetRole()) ||
                    StringUtils.isEmpty(TokenCache.getROLE_TYPE())) {
                intent = new Intent(WelcomeActivity.this, AppLoginActivity.class);
            } else {

                intent = new Intent(WelcomeActivity.this, MainActivity2.class);
            }
            startActivity(intent);
            finish();

        }, timer);
    }



    /**
     * 获取屏幕宽高、密度和状态栏高度
     */
    private String[] initDisplay() {
        // Values are stored as strings in the order width, height, density and status bar height;
        // a density of 3.0 becomes "3.0".
        String[] strvalue = new String[4];
        DisplayMetrics outMetrics = new DisplayMetrics();
//获取主窗口所在的显示对象
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
//屏幕宽度
        strvalue[0] = outMetrics.widthPixels + "";
//屏幕高度
        strvalue[1] = outMetrics.heightPixels + "";
//屏幕密度
        strvalue[2] = outMetrics.density + "";


        int resourceId = getResources().getIdentifier("status_bar_height","dimen", "android");
        //获取statusBarHeight高度
        int statusBarHeight=-1;
        // getIdentifier returns 0 when the resource is missing, so the height then stays -1.
        if(resourceId>0){
            statusBarHeight=getResources().getDimensionPixelSize(resourceId);
        }
        strvalue[3]=statusBarHeight+"";

        return strvalue;
    }
}
