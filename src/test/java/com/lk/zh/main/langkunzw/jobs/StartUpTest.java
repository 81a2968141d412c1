/*
 * Checks where the launcher leads, with and without a stored session. startApp is left empty so
 * each test can store a session, or none, before starting AppDriver itself.
 */
package com.lk.zh.main.langkunzw.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lk.zh.main.langkunzw.host.AppDriver;

import org.junit.Test;

public class StartUpTest extends AppTest {

    @Override
    public void startApp() {
        // Each test sets up what is stored before the launcher runs.
    }

    @Test
    public void withoutAStoredSessionTheLauncherOpensTheLoginScreen() {
        driver = new AppDriver().start();
        assertEquals("WelcomeActivity", activity());
        // The welcome screen shows first and moves on by itself after a delay, so the test waits
        // before checking the next activity.
        driver.waitMs(1200);
        assertEquals("AppLoginActivity", activity());
    }

    @Test
    public void withAStoredSessionTheLauncherOpensTheMainScreenWithItsFourTabs() {
        storeSession("13800000001");
        driver = new AppDriver().start();
        driver.waitMs(1200);
        assertEquals("MainActivity2", activity());
        String screen = driver.screen();
        // Each bottom tab label must appear in the screen dump; the message carries the dump for
        // diagnosis.
        for (String tab : new String[]{"交流", "通讯录", "工作台", "我的"}) {
            assertTrue(tab + " in " + screen, screen.contains(tab));
        }
    }
}
