package com.lk.zh.main.langkunzw.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.lk.zh.main.langkunzw.R;

import org.junit.Test;

/** A server menu entry whose URL type is not "0" opens its page in PublicWebActivity. */
public class ShellWebMenuTest extends AppTest {

    @Test
    public void aWebMenuEntryOpensItsPage() {
        logIn("13800000001");
        driver.click("通知公告");
        assertEquals("PublicWebActivity", activity());
        assertEquals("通知公告", driver.text("maintitle"));
        WebView web = driver.current().findViewById(R.id.web_view);
        assertEquals(backend.url() + "files/notice.html", shadowOf(web).getLastLoadedUrl());
    }
}
