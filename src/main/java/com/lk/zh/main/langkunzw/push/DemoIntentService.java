/*
 * Handles callbacks from the Getui push SDK through its GTIntentService base class. A pass-through
 * message carries a JSON payload: its "type" value picks the activity to open, `notification`
 * posts a system notification whose tap starts that activity, and a "refreshWork" event then goes
 * out on LiveEventBus. The client id callback saves the id in TokenCache. The other callbacks only
 * log. `notification` numbers its notifications from the static counter NOTIFICATION_ID.
 */
package com.lk.zh.main.langkunzw.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lk.zh.main.langkunzw.JianBaoAcitivity;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.httputils.TokenCache;
import com.lk.zh.main.langkunzw.meeting.ordinary.OrdinaryMainActivity;
import com.lk.zh.main.langkunzw.meeting.receipt.ReceiptMainActivity;
import com.lk.zh.main.langkunzw.meeting.release.ReleaseMainActivity;
import com.lk.zh.main.langkunzw.utils.Tools;
import com.lk.zh.main.langkunzw.worknav.dispatchsign.DispatchActivity;
import com.lk.zh.main.langkunzw.worknav.filedown.FileDownActivity;
import com.lk.zh.main.langkunzw.worknav.fileexamine.FileExamineActivity;
import com.lk.zh.main.langkunzw.worknav.filereport.FileReportActivity;
import com.lk.zh.main.langkunzw.worknav.filesign.ReceiveActivity;
import com.lk.zh.main.langkunzw.worknav.filesign.SendActivity;
import com.lk.zh.main.langkunzw.worknav.myfile.MyFileActivity;
import com.lk.zh.main.langkunzw.worknav.receivegrant.ReceiveGrantActivity;
import com.lk.zh.main.langkunzw.worknav.superiorfile.SuperiorActivity;

import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 继承 GTIntentService 接收来自个推的消息
 * onReceiveMessageData 处理透传消息
 * onReceiveClientId 接收 cid
 * onReceiveOnlineState cid 离线上线通知
 * onReceiveCommandResult 各种事件处理回执
 */
public class DemoIntentService extends GTIntentService {
    
    /**
     * Process-wide id source for posted notifications. It is seeded from the current time cast to
     * int, so the start value changes between process starts and may be negative.
     * `incrementAndGet` is atomic, so concurrent callbacks still get distinct ids.
     */
    private static final AtomicInteger NOTIFICATION_ID = new AtomicInteger((int) System.currentTimeMillis());
    
    @Override
    public void onCreate() {
        super.onCreate();
    }
    
    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }
    
    
    /**
     * Decodes the payload into a flat string map and routes it by "type". A non-empty payload
     * always goes through the switch, then posts one notification. A payload without a type key
     * throws from `requireNonNull` before anything is posted or broadcast. An empty payload skips
     * both the switch and the notification, but still broadcasts.
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        Log.e("GTIntentService", "onReceiveClientId -> onReceiveMessageData");
        Log.e("GTIntentService", msg.getMessageId());
        Log.e("GTIntentService", msg.getPayloadId());
        Log.e("GTIntentService", new String(msg.getPayload()));
        Log.e("GTIntentService", msg.getTaskId());
        // Decodes the bytes with the platform default charset, which is UTF-8 on Android.
        String strjson = new String(msg.getPayload());
        if (!TextUtils.isEmpty(strjson)) {
            // The anonymous TypeToken subclass keeps the generic map type at runtime, so Gson
            // builds a `HashMap<String, String>` rather than a raw map.
            HashMap<String, String> map = Tools.mGson()
                    .fromJson(strjson, new TypeToken<HashMap<String, String>>() {
                    }.getType());
            Intent intent = new Intent();
            // Limits the intent to this app's package, which is all the intent carries when the
            // type matches no case.
            intent.setPackage(getPackageName());
            switch (Objects.requireNonNull(map.get("type"))) {
                case "wdwj":
                    intent.setClass(getApplicationContext(), MyFileActivity.class);
                    break;
                case "wdwjsjlw":
                    //角色类型为5时进入上级来文页面，否则进入我的文件页面
                    if ("5".equals(TokenCache.getROLE_TYPE())) {
                        intent.setClass(getApplicationContext(), SuperiorActivity.class);
                    } else {
                        intent.setClass(getApplicationContext(), MyFileActivity.class);
                    }
                    break;
                case "sjlw":
                    intent.setClass(getApplicationContext(), SuperiorActivity.class);
                    break;
                case "sh":
                    intent.setClass(getApplicationContext(), FileExamineActivity.class);
                    break;
                case "qp":
                    intent.setClass(getApplicationContext(), ReceiveActivity.class);
                    break;
                case "qpf":
                    intent.setClass(getApplicationContext(), SendActivity.class);
                    break;
                case "hy":
                    // Meet role "0" opens the ordinary meeting screen and "1" the receipt screen.
                    // Any other value, including null, falls to the release screen.
                    String meetRole = TokenCache.getMeetRole();
                    if ("0".equals(meetRole)) {
                        intent.setClass(getApplicationContext(), OrdinaryMainActivity.class);
                    } else if ("1".equals(meetRole)) {
                        intent.setClass(getApplicationContext(), ReceiptMainActivity.class);
                    } else {
                        intent.setClass(getApplicationContext(), ReleaseMainActivity.class);
                    }
                    break;
                case "up":
                    intent.setClass(getApplicationContext(), FileReportActivity.class);
                    break;
                case "jb":
                    intent.setClass(getApplicationContext(), JianBaoAcitivity.class);
                    break;
                case "down":
                    intent.setClass(getApplicationContext(), FileDownActivity.class);
                    break;
                case "yqps":
                    intent.setClass(getApplicationContext(), ReceiveGrantActivity.class);
                    break;
                case "yqpf":
                    intent.setClass(getApplicationContext(), DispatchActivity.class);
                    break;
                // An unknown type leaves the intent without a target class, yet the notification
                // below is still posted with it.
                default:
                    break;
            }
            // Each notification takes the next id, so it does not replace a still-visible one.
            notification(map.get("title"), map.get("content"), intent, NOTIFICATION_ID.incrementAndGet());
            Log.d("DDDD", "通知标题" + map.get("title") + "通知内容" + map.get("content"));
        }
        // This runs whether or not a notification was posted, so listeners on "refreshWork" reload
        // on every pass-through message.
        LiveEventBus.get().with("refreshWork").broadcast("refreshWork");
    }
    
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e("GTIntentService", "onReceiveClientId -> " + "clientid = " + clientid);
        // This is the only callback here that keeps state: the client id is written to TokenCache
        // on each callback, and each write replaces the previous one.
        TokenCache.setCID(clientid);
    }
    
    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.e("GTIntentService", "onReceiveOnlineState" + (online ? "在线" : "离线"));
    }
    
    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.d("GTIntentService", "onReceiveCommandResult -> " + cmdMessage);
    }
    
    /**
     * The SDK reports its own notification messages here. Nothing is shown or routed for them; the
     * fields are only logged.
     */
    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        Log.d("GTIntentService",
                "onNotificationMessageArrived -> " + "appid = " + msg.getAppid() + "\ntaskid = " + msg.getTaskId() + "\nmessageid = " + msg.getMessageId() + "\npkg = " + msg.getPkgName() + "\ncid = " + msg
                        .getClientId() + "\ntitle = " + msg.getTitle() + "\ncontent = " + msg.getContent());
    }
    
    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        Log.d("GTIntentService",
                "onNotificationMessageClicked -> " + "appid = " + msg.getAppid() + "\ntaskid = " + msg.getTaskId() + "\nmessageid = " + msg.getMessageId() + "\npkg = " + msg.getPkgName() + "\ncid = " + msg
                        .getClientId() + "\ntitle = " + msg.getTitle() + "\ncontent = " + msg.getContent());
    }
    
    /**
     * Builds and posts one auto-cancelling notification that opens `intent` when tapped. It reuses
     * `notificationid`, so a repeated id replaces the earlier notification.
     */
    public void notification(String title, String content, Intent intent, int notificationid) {
        try {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            String channelId = Tools.getRandom("");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Channel importance and sound are fixed once the channel is created. Here they
                // are set from the current message on every call.
                NotificationChannel mChannel = new NotificationChannel(channelId, "政务通", NotificationManager.IMPORTANCE_DEFAULT);
                mChannel.setDescription(content);
                Uri sound = Settings.System.DEFAULT_NOTIFICATION_URI;
                mChannel.setSound(sound, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                notificationManager.createNotificationChannel(mChannel);
            }
            Notification.Builder builder = new Notification.Builder(getApplicationContext());
            //通知小图标
            builder.setSmallIcon(R.mipmap.ic_launcher);
            //通知首次出现在通知栏，带上升动画效果的
            builder.setTicker("政务通:您的新消息");
            //通知产生的时间，会在通知信息里显示，通常是系统获取到的时间
            builder.setWhen(System.currentTimeMillis());
            builder.setContentTitle(title);
            //设置通知的内容
            builder.setContentText(content);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setChannelId(channelId);
            }
            // From API 23 on, the PendingIntent is marked immutable, which Android 12 and later
            // require a flag for. Older releases get no mutability flag.
            int pendingFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
            // Request code 0 is shared by every call. Android matches PendingIntents by intent and
            // request code, so two messages with the same target class share one PendingIntent.
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, pendingFlags);
            builder.setContentIntent(pendingIntent);
            //默认声音、振动和灯光
            builder.setDefaults(Notification.DEFAULT_SOUND);
            builder.setDefaults(Notification.DEFAULT_LIGHTS);
            builder.setDefaults(Notification.DEFAULT_VIBRATE);
            builder.setDefaults(Notification.DEFAULT_ALL);
            Notification n = builder.build();
            //设置这个标志当用户单击面板就可以让通知将自动取消
            n.flags |= Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify(notificationid, n);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
