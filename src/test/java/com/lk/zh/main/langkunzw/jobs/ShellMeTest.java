/*
 * Tests the me tab: the profile name, the avatar upload, the version entry checked against the
 * backend's seed, and logout with its confirmation dialog. Each test logs in through AppTest's
 * normal flow first. The version test edits the shared seed inside try/finally, so other tests
 * keep the original latest version.
 */
package com.lk.zh.main.langkunzw.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.lk.zh.main.langkunzw.httputils.TokenCache;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

public class ShellMeTest extends AppTest {

    @Test
    public void meShowsTheUserAndUploadsTheAvatarPicked() throws Exception {
        logIn("13800000001");
        driver.click("我的");
        assertEquals("张伟", driver.text("name"));
        driver.click("headedit");
        File picture = File.createTempFile("avatar", ".png");
        // The bytes are compared one for one with the stored upload, so the file must reach the
        // backend unchanged.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3};
        Files.write(picture.toPath(), bytes);
        driver.pick(picture);
        driver.waitMs(800);
        String icon = backend.store.userById("u1").ICON;
        // The icon must be a URL under the backend's files path; the message shows its actual
        // value when the check fails.
        assertTrue(String.valueOf(icon), icon != null && icon.startsWith(backend.url() + "files/"));
        File stored = new File(backend.filesDir, icon.substring(icon.lastIndexOf('/') + 1));
        assertArrayEquals(bytes, Files.readAllBytes(stored.toPath()));
        // The same URL must also be cached in TokenCache as the head path.
        assertEquals(icon, TokenCache.getHeadPath());
    }

    @Test
    public void theVersionEntryChecksForANewVersion() {
        logIn("13800000001");
        driver.click("我的");
        driver.click("version");
        driver.waitMs(500);
        // With the seed at its starting version, the check only toasts the current version.
        assertTrue(driver.toasts().contains("当前为最新版本:1.0"));
        JsonObject version = backend.store.seed.getAsJsonObject("version");
        version.addProperty("latest", "2.0");
        try {
            driver.click("version");
            driver.waitMs(500);
            assertTrue(driver.screen().contains("修复已知问题"));
            // qurtn confirms the update dialog, which hands the download to the system viewer.
            driver.click("qurtn");
            String screen = driver.screen();
            // The system viewer is asked to open the download (the log shortens the URL to its server).
            assertTrue(screen, screen.contains("act=android.intent.action.VIEW dat=" + backend.url()));
        } finally {
            version.addProperty("latest", "1.0");
        }
    }

    @Test
    public void logoutAsksFirstThenGoesBackToTheLoginScreen() {
        logIn("13800000001");
        driver.click("我的");
        driver.click("layout");
        assertTrue(driver.screen().contains("确定退出当前账号吗?"));
        // delbtn cancels, leaving the main screen and profile untouched. The later qurtn confirms,
        // clears the token and opens login.
        driver.click("delbtn");
        assertEquals("MainActivity2", activity());
        assertEquals("张伟", driver.text("name"));
        driver.click("layout");
        driver.click("qurtn");
        assertEquals("AppLoginActivity", activity());
        assertEquals("", TokenCache.getHttpToken());
    }
}
