package com.lk.zh.main.langkunzw.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by the main screen to keep the app's process alive in the background: a started
 * service that asks to be restarted if the system stops it, and does no work of its own.
 */
public class JobHandlerService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
