package com.lk.zh.main.langkunzw.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.lk.zh.main.langkunzw.R;

import org.junit.Test;

public class ShellPrivacyTest extends AppTest {

    @Test
    public void theLinksOnTheLoginScreenOpenThePrivacyPolicyAndTheUserAgreement() {
        tapLink("《隐私策略》");
        assertEquals("PrivacyActivity", activity());
        assertEquals("隐私策略", driver.text("tv_title"));
        assertTrue(driver.text("html_text").length() > 20);
        driver.click("iv_back");
        assertEquals("AppLoginActivity", activity());

        tapLink("《用户协议》");
        assertEquals("PrivacyActivity", activity());
        assertEquals("用户协议", driver.text("tv_title"));
        assertTrue(driver.text("html_text").startsWith("用户协议"));
        driver.back();
        assertEquals("AppLoginActivity", activity());
    }

    /** Touches the link of the agreement line that covers that text, as a finger on it would. */
    private void tapLink(String text) {
        TextView line = driver.current().findViewById(R.id.tvAlreadyRead);
        Spanned spanned = (Spanned) line.getText();
        int start = spanned.toString().indexOf(text);
        ClickableSpan[] links = spanned.getSpans(start, start + text.length(), ClickableSpan.class);
        assertEquals(text, 1, links.length);
        links[0].onClick(line);
        driver.waitMs(300);
    }
}
