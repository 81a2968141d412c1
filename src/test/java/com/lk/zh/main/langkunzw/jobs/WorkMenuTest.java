package com.lk.zh.main.langkunzw.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lk.zh.main.langkunzw.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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

    /** The names of the work tab's entries that show their dot, in the grids' order. */
    private List<String> dots() {
        List<String> names = new ArrayList<>();
        for (View badge : driver.views(view -> view.getId() == R.id.tv_badge)) {
            names.add(((TextView) ((View) badge.getParent().getParent()).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void dotsMarkTheEntriesWhoseListsHoldSomethingNewForTheUser() throws Exception {
        MeetingAppTest.publish("红点会议", "u2:112"); // a receipt for 李娜 to answer
        asUser("13800000002");
        assertEquals(Arrays.asList("我的文件", "文件审核", "文件下发", "会议助手"), dots());
        asUser("13800000003");
        assertEquals(Arrays.asList("我的文件", "收文签批", "发文签批"), dots());
        asUser("13800000001");
        assertEquals(Arrays.asList("工作汇报", "我的文件", "上级来文", "文件上报"), dots());

        open("文件上报");
        driver.click("规划科2026年11月工作情况报告"); // opening the report reads it, in 我的文件 too
        driver.waitMs(1500);
        driver.back();
        driver.back();
        ((List<String>) doc("d2").get("UNREAD")).add("u1"); // the review and the signing came back to their creator
        ((List<String>) doc("d7").get("UNREAD")).add("u1");
        driver.click("交流");
        driver.click("工作台");
        driver.waitMs(600);
        assertEquals(Arrays.asList("工作汇报", "收文管理", "上级来文", "发文管理"), dots());
    }
}
