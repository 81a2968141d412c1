/*
 * Opens the privacy policy and the user agreement from their links on the login screen, which
 * AppTest shows at start. After each, the test checks that login returns, once via the back icon
 * and once via system back.
 */
package com.lk.zh.main.langkunzw.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ShellPrivacyTest extends AppTest {

    @Test
    public void theLinksOnTheLoginScreenOpenThePrivacyPolicyAndTheUserAgreement() {
        driver.click("《隐私策略》");
        assertEquals("PrivacyActivity", activity());
        assertEquals("隐私策略", driver.text("tv_title"));
        // The policy text is only checked for length, while the agreement text must begin with its
        // title.
        assertTrue(driver.text("html_text").length() > 20);
        driver.click("iv_back");
        assertEquals("AppLoginActivity", activity());

        driver.click("《用户协议》");
        assertEquals("PrivacyActivity", activity());
        assertEquals("用户协议", driver.text("tv_title"));
        assertTrue(driver.text("html_text").startsWith("用户协议"));
        driver.back();
        assertEquals("AppLoginActivity", activity());
    }
}
