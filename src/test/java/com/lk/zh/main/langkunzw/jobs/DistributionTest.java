/*
 * Checks the distribution entry as U1. It covers the list with its draft tag and drawer filter, a
 * sent distribution's readers, adding and withdrawing readers, completing with a summary, and
 * deleting a draft. Tests that change data act on a record from copyDoc under their own title,
 * then check the stored fields and reader steps in the backend store. One test adds sixteen extra
 * users to the store for its own run and takes them out again in a finally block.
 */
package com.lk.zh.main.langkunzw.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import backend.Store;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** 文件下发: 张伟's distributions and their readers. */
public class DistributionTest extends WorkJobs {

    private static final String U1 = "13800000001";

    @Test
    public void myDistributionsShowTheDraftTag() {
        asUser(U1);
        open("文件下发");
        assertEquals("FileDownActivity", activity());
        driver.type("et_search", "元旦春节");
        driver.click("iv_search");
        driver.waitMs(500);
        assertEquals("草稿", driver.text("tv_draft"));
    }

    @Test
    public void drawerFilterListsOnlyDistributionsSent() {
        asUser(U1);
        open("文件下发");
        driver.click("tv_screen");
        driver.click("签批中");
        driver.click("tv_sure");
        driver.waitMs(800);
        assertEquals("FileDownScreenActivity", activity());
        String screen = driver.screen();
        assertTrue(screen, screen.contains("关于转发全省安全生产大检查方案的通知"));
        assertFalse(screen, screen.contains("关于做好元旦春节期间值班工作的通知"));
    }

    @Test
    public void detailShowsTheReadersAndWhetherTheyRead() {
        asUser(U1);
        open("文件下发");
        openRow("关于转发全省安全生产大检查方案的通知");
        assertEquals("CirculationDetailActivity", activity());
        String screen = driver.screen();
        assertTrue(screen, screen.contains("请各单位于12月25日前反馈落实情况"));
        assertTrue(screen, screen.contains("已送达")); // 李娜 has not read it
        assertTrue(screen, screen.contains("已阅")); // 王强 has
    }

    @Test
    public void addedRecipientGetsTheDistribution() {
        String id = copyDoc("d9", "追加人员的下发文件");
        asUser(U1);
        open("文件下发");
        openRow("追加人员的下发文件");
        driver.click("tv_l");
        driver.click("ll_add");
        pickPerson("市人民政府", "市发展和改革委员会", "规划科", "刘洋");
        driver.click("tv_commit");
        driver.waitMs(800);
        assertEquals(Arrays.asList("u2:03:0", "u3:03:0", "u4:03:0"), steps(id, "reader"));
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp") // a phone's height: the list of sixteen people scrolls
    public void aRecipientsSmsSwitchTurnedOffStaysOffWhenItsRowScrollsBack() {
        // Sixteen clerks, c10 to c25, are all placed in 规划科 with ORG_ID 121; each phone is
        // "139000000" plus i, eleven digits such as 13900000010.
        List<Store.User> clerks = new ArrayList<>();
        for (int i = 10; i < 26; i++) {
            Store.User clerk = new Store.User();
            clerk.CONTACTS_ID = "c" + i;
            clerk.NAME = "科员" + i;
            clerk.CELLPHONE = "139000000" + i;
            clerk.ORG_ID = "121";
            clerk.ORG_NAME = "规划科";
            clerks.add(clerk);
        }
        // The shared user list is changed only under its own lock, and the same clerks are removed
        // in finally, so later tests see the seed users alone.
        synchronized (backend.store.users) {
            backend.store.users.addAll(clerks);
        }
        try {
            copyDoc("d9", "追加多人的下发文件");
            asUser(U1);
            open("文件下发");
            openRow("追加多人的下发文件");
            driver.click("tv_l");
            driver.click("ll_add");
            for (String unit : new String[]{"市人民政府", "市发展和改革委员会", "规划科"}) {
                driver.click(unit);
            }
            for (Store.User clerk : clerks) {
                // Only part of the sixteen fit on screen, so the list is swiped by -300 whenever
                // the next clerk's name is not yet visible.
                if (!driver.screen().contains(clerk.NAME)) {
                    driver.swipe("rv_content", -300);
                }
                driver.click(clerk.NAME);
            }
            driver.click("xuanze");
            driver.waitMs(300);
            // Records the name on the first recipient row, whose switch is tapped next.
            String first = driver.text("tv_name");
            driver.tap("switch_button");
            // Swiping far one way and back takes that row out of sight and brings it back, so its
            // views are bound anew and must still show the switch as it was left.
            driver.swipe("rc_link", -3000);
            driver.swipe("rc_link", 3000);
            String screen = driver.screen();
            // The screen lists a row's name, the 短信 label and the switch state in that order, so
            // the switch must read [off] right after that name.
            assertTrue(screen, screen.contains("tv_name: " + first + "\n短信\n[switch_button] [off]"));
        } finally {
            synchronized (backend.store.users) {
                backend.store.users.removeAll(clerks);
            }
        }
    }

    @Test
    public void completingNeedsASummaryAndStopsTheDistribution() {
        String id = copyDoc("d9", "要归档的下发文件");
        asUser(U1);
        open("文件下发");
        openRow("要归档的下发文件");
        driver.click("tv_w");
        driver.click("tv_commit");
        assertTrue(driver.toasts().contains("请填写归档总结！"));
        driver.type("et_content", "各单位均已反馈");
        driver.click("tv_commit");
        driver.waitMs(800);
        // Completing sets STATE_STOP to "1" and stores the summary, which the detail then shows.
        assertEquals("1", field(id, "STATE_STOP"));
        assertEquals("各单位均已反馈", field(id, "SUMMARY"));
        assertTrue(driver.screen().contains("各单位均已反馈"));
    }

    @Test
    public void withdrawnReaderIsTakenOffAndADraftIsDeleted() {
        String sent = copyDoc("d9", "撤回人员的下发文件");
        String draft = copyDoc("d10", "要删除的下发草稿");
        asUser(U1);
        open("文件下发");
        openRow("撤回人员的下发文件");
        driver.click("tv_edit");
        driver.click("文件撤回");
        driver.waitMs(500);
        driver.click("李娜");
        driver.click("tv_commit");
        driver.waitMs(800);
        // Once 李娜 is withdrawn, only the other reader's step remains.
        assertEquals(Collections.singletonList("u3:03:0"), steps(sent, "reader"));
        assertEquals("FileDownActivity", activity()); // the detail closed when the withdrawal opened
        openRow("要删除的下发草稿");
        driver.click("tv_edit");
        driver.click("删除文件");
        driver.click("确定");
        driver.waitMs(800);
        // Deleting removes the draft's record from the store, so doc gives null.
        assertNull(doc(draft));
        assertEquals("FileDownActivity", activity());
    }
}
