// Stand-in for the com.igexin.sdk push SDK's PushManager: that SDK is served only from its maker's own repository and its
// push channel can't be reached here. initialize + registerPushIntentService give the registered
// intent service a client id generated for this installation; deliverTransmitMessage (not in the
// real SDK) is how a host or test hands it a push, as the push channel would. Callbacks run on the
// main thread.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.igexin.sdk.message.GTTransmitMessage;

import java.util.UUID;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private final String clientId = UUID.randomUUID().toString().replace("-", "");

    private Context appContext;
    private boolean initialized;
    private GTIntentService intentService;
    private boolean clientIdPending;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Starts the push client; userServiceClass is the app's (here idle) push service. */
    public synchronized void initialize(Context context, Class<? extends Service> userServiceClass) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        initialized = true;
        postClientId();
    }

    /** Creates the app's intent service once; it receives the client id and the messages. */
    public synchronized void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        Context ctx = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        appContext = ctx;
        if (intentService == null || intentService.getClass() != serviceClass || intentService.getBaseContext() != ctx) {
            GTIntentService service;
            try {
                service = serviceClass.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalArgumentException("can't create " + serviceClass.getName(), e);
            }
            service.attachContext(ctx);
            service.onCreate();
            intentService = service;
        }
        postClientId();
    }

    /**
     * Delivers a pass-through message with this payload to the registered intent service, on the main
     * thread. Returns false when no intent service is registered (the message is then lost, as it is
     * for an app that has not started its push client).
     */
    public synchronized boolean deliverTransmitMessage(byte[] payload) {
        final GTIntentService service = intentService;
        if (service == null || !initialized) {
            return false;
        }
        final Context ctx = appContext;
        final GTTransmitMessage msg = new GTTransmitMessage(newId(), newId(), newId(), payload);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                service.onReceiveMessageData(ctx, msg);
            }
        });
        return true;
    }

    private void postClientId() {
        if (!initialized || intentService == null || clientIdPending) {
            return;
        }
        clientIdPending = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GTIntentService service;
                Context ctx;
                synchronized (PushManager.this) {
                    clientIdPending = false;
                    service = intentService;
                    ctx = appContext;
                }
                service.onReceiveServicePid(ctx, Process.myPid());
                service.onReceiveClientId(ctx, clientId);
            }
        });
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
