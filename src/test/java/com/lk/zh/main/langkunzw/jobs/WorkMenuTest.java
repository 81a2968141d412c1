package com.lk.zh.main.langkunzw.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.Test;

/** The work tab's menu: the server's entries and codes, their gates and the refresh. */
public class WorkMenuTest extends WorkJobs {

    @Test
    public void menuHoldsTheEntriesTheServerGrantsAndOpensThem() {
        asUser("13800000001");
        String screen = driver.screen();
        for (String entry : new String[]{"通知公告", "笔记", "收文管理", "文件审核", "发文管理", "文件下发", "文件上报"}) {
            assertTrue(entry + " in " + screen, screen.contains(entry));
        }
        open("通知公告"); // a server entry with a URL opens the web page
        assertEquals("PublicWebActivity", activity());
    }

    @Test
    public void reselectingTheWorkTabReloadsTheCodes() {
        asUser("13800000001");
        JsonObject menus = backend.store.seed.getAsJsonObject("menus");
        String codes = menus.get("codes").getAsString();
        try {
            menus.addProperty("codes", codes.replace("#SWGL#", ""));
            driver.click("交流");
            driver.click("工作台");
            driver.waitMs(600);
            String screen = driver.screen();
            assertFalse(screen, screen.contains("收文管理"));
            assertTrue(screen, screen.contains("文件审核"));
        } finally {
            menus.addProperty("codes", codes);
        }
    }
}
