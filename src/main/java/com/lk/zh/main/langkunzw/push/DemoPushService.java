package com.lk.zh.main.langkunzw.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service handed to the push SDK's initialize; the SDK runs its work in it. It offers no
 * binding of its own.
 */
public class DemoPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
