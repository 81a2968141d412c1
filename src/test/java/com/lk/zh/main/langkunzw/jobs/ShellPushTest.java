/*
 * Checks how pushed messages become notifications and which screen each notification opens. push
 * builds a JSON payload and hands it to the driver's push channel. It then searches the
 * notifications Robolectric recorded for one with a matching title, and screenOf reads the
 * component of that notification's saved content intent. Each test first stores a session for a
 * seeded user, because routing depends on that user's role values in TokenCache.
 */
package com.lk.zh.main.langkunzw.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.lk.zh.main.langkunzw.host.AppDriver;
import com.lk.zh.main.langkunzw.httputils.TokenCache;
import com.lk.zh.main.langkunzw.meeting.ordinary.OrdinaryMainActivity;
import com.lk.zh.main.langkunzw.meeting.receipt.ReceiptMainActivity;
import com.lk.zh.main.langkunzw.worknav.superiorfile.SuperiorActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ShellPushTest extends AppTest {

    @Override
    public void startApp() {
        // Each test starts with its own stored user.
    }

    /**
     * The role values come from the backend's record for the phone, so different phones route
     * differently.
     */
    private void startWithStoredSession(String phone) {
        TokenCache.setHttpToken(backend.store.logIn(phone, backend.store.newLoginCode(phone)));
        TokenCache.setMeetRole(backend.store.userByPhone(phone).meetRole);
        TokenCache.setROLE_TYPE(backend.store.userByPhone(phone).ROLE_TYPE);
        driver = new AppDriver().start();
        driver.waitMs(1500);
    }

    /** Has the push channel deliver a message and returns the notification posted for it. */
    private Notification push(String type, String title) {
        // The type and title are spliced into the JSON as they are, so the values passed here
        // contain no quote characters.
        String payload = "{\"type\":\"" + type + "\",\"title\":\"" + title + "\",\"content\":\"请及时处理\"}";
        driver.push(payload);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Matching by title lets several pushes in one test each find their own notification; if
        // none matches, the test fails.
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            if (title.equals(notification.extras.getString(Notification.EXTRA_TITLE))) {
                return notification;
            }
        }
        throw new AssertionError("no notification " + title);
    }

    private static String screenOf(Notification notification) {
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        // An intent that names no component yields null, as it does for an unknown type.
        return intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void aPushedMessageIsNotifiedAndItsTapOpensItsScreen() throws Exception {
        startWithStoredSession("13800000001");
        Notification notification = push("wdwj", "您有新的文件");
        assertEquals("请及时处理", notification.extras.getString(Notification.EXTRA_TEXT));
        // Tapping the wdwj notification through the driver opens MyFileActivity.
        driver.notification("您有新的文件");
        driver.waitMs(800);
        assertEquals("MyFileActivity", activity());
        assertNotNull(driver.text("tv_title"));
    }

    @Test
    public void theScreenDependsOnTheTypeAndTheUsersRoles() {
        startWithStoredSession("13800000003");
        assertEquals(SuperiorActivity.class.getName(), screenOf(push("wdwjsjlw", "上级来文")));
        assertEquals(OrdinaryMainActivity.class.getName(), screenOf(push("hy", "会议通知一")));
        // No restart is needed: after meetRole changes, the same hy type resolves to the receipt
        // screen.
        TokenCache.setMeetRole("1");
        assertEquals(ReceiptMainActivity.class.getName(), screenOf(push("hy", "会议通知二")));
        // The unrecognised type other yields a content intent with no component.
        assertNull(screenOf(push("other", "其他消息")));
    }
}
