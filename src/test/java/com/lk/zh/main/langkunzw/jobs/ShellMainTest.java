/*
 * Checks the main screen as it starts from a stored session. It covers the background service it
 * starts, the four tabs, and the refresh event posted when the work tab comes back. It also covers
 * the update prompt that can force a new login on the next start, and the fall back to login when
 * the stored token is rejected. startApp is emptied so each test writes TokenCache before starting
 * AppDriver itself.
 */
package com.lk.zh.main.langkunzw.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lk.zh.main.langkunzw.host.AppDriver;
import com.lk.zh.main.langkunzw.httputils.TokenCache;
import com.lk.zh.main.langkunzw.service.JobHandlerService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ShellMainTest extends AppTest {

    @Override
    public void startApp() {
        // Each test sets up what is stored before the launcher runs.
    }

    /**
     * Stores the given token and fixed role values, then starts the app. The token may be one the
     * backend issued or one it does not know.
     */
    private void startWithStoredSession(String token) {
        TokenCache.setHttpToken(token);
        TokenCache.setMeetRole("2");
        TokenCache.setROLE_TYPE("1");
        driver = new AppDriver().start();
        driver.waitMs(1500);
    }

    @Test
    public void theMainScreenStartsItsServiceAndSwitchesTabs() {
        startWithStoredSession(backend.store.logIn("13800000001", backend.store.newLoginCode("13800000001")));
        assertEquals("MainActivity2", activity());
        // Robolectric records started services on the application's shadow, and the first one
        // recorded must be JobHandlerService.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(JobHandlerService.class.getName(), service.getComponent().getClassName());
        // The work tab is shown first.
        assertTrue(driver.screen().contains("督查考核"));
        // A one-element array lets the lambda count events, since a captured local has to be
        // effectively final.
        int[] refreshes = {0};
        LiveEventBus.get().with("refreshWork", String.class)
                .observe((LifecycleOwner) driver.current(), value -> refreshes[0]++);

        driver.click("通讯录");
        String contacts = driver.screen();
        assertTrue(contacts, contacts.contains("最近联系人"));
        assertFalse(contacts, contacts.contains("督查考核"));
        driver.click("我的");
        assertTrue(driver.screen().contains("退出登录"));
        driver.click("交流");
        assertTrue(driver.screen().contains("暂无会话"));
        // Moving among the other three tabs must not post refreshWork. Returning to the work tab
        // posts it exactly once, as checked next.
        assertEquals(0, refreshes[0]);
        // Coming back to the work tab asks it to refresh.
        driver.click("工作台");
        assertEquals(1, refreshes[0]);
        String work = driver.screen();
        assertTrue(work, work.contains("督查考核"));
        assertFalse(work, work.contains("退出登录"));
    }

    @Test
    public void aNewVersionIsOfferedAndTheUpgradeCanForceANewLogin() {
        // The shared seed's version object is edited in place to offer a newer release that
        // demands a new login. The finally block restores both values so other tests see the
        // original seed.
        JsonObject version = backend.store.seed.getAsJsonObject("version");
        version.addProperty("latest", "2.0");
        version.addProperty("login", "1");
        try {
            // No session is stored, so the app reaches login. logIn then runs the normal flow,
            // after which the version check shows its dialog.
            driver = new AppDriver().start();
            driver.waitMs(1200);
            logIn("13800000001");
            String screen = driver.screen();
            assertTrue(screen, screen.contains("您有新的版本!") && screen.contains("修复已知问题"));
            // Offering this upgrade records the relogin flag in TokenCache, and the next start
            // reads that flag.
            assertEquals("1", TokenCache.getISLOGINAGAIN());
            driver.click("确认更新");
            screen = driver.screen();
            // The system viewer is asked to open the download (the log shortens the URL to its server).
            assertTrue(screen, screen.contains("act=android.intent.action.VIEW dat=" + backend.url()));
        } finally {
            version.addProperty("latest", "1.0");
            version.addProperty("login", "0");
        }
        // The next start, on the new version, logs out once.
        driver = new AppDriver().start();
        driver.waitMs(1500);
        assertEquals("AppLoginActivity", activity());
        assertEquals("", TokenCache.getHttpToken());
        assertEquals("0", TokenCache.getISLOGINAGAIN());
    }

    @Test
    public void anExpiredSessionGoesBackToTheLoginScreen() {
        // The backend rejects an unknown token, so the app clears the stored token and returns to
        // the login screen.
        startWithStoredSession("a-token-the-server-no-longer-knows");
        assertEquals("AppLoginActivity", activity());
        assertEquals("", TokenCache.getHttpToken());
    }
}
