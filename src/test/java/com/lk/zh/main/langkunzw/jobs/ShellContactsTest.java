/*
 * Exercises the address book from the main screen. It covers the cached contacts file, the
 * collapsible org tree, search by name or department with a recent-contacts list, the user's own
 * groups, and the forward picker that hands back account ids. startApp is emptied so each test can
 * prepare state first. The private start helper then stores a fresh token and role values in
 * TokenCache before starting the driver, and every test calls it before touching the screen.
 */
package com.lk.zh.main.langkunzw.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lk.zh.main.langkunzw.host.AppDriver;
import com.lk.zh.main.langkunzw.httputils.TokenCache;
import com.lk.zh.main.langkunzw.mian.MainActivity2;
import com.lk.zh.main.langkunzw.utils.BitmapHelper;
import com.lk.zh.main.langkunzw.utils.FileUtils;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShellContactsTest extends AppTest {

    @Override
    public void startApp() {
        // The address book file is checked from an empty cache: the app starts in each test.
    }

    /**
     * A fresh login code from the store yields a token the backend accepts. The 1500 ms wait gives
     * the main screen time to load contacts and write the cache file.
     */
    private void startAsZhangWei() {
        TokenCache.setHttpToken(backend.store.logIn("13800000001", backend.store.newLoginCode("13800000001")));
        TokenCache.setMeetRole("2");
        TokenCache.setROLE_TYPE("1");
        driver = new AppDriver().start();
        driver.waitMs(1500);
    }

    @Test
    public void theMainScreenCachesTheAddressBookAndItsTabShowsTheOrgTree() {
        File cache = new File(BitmapHelper.getImageCacheDir() + "yqtongXunLun.txt");
        // Deleting the file before start makes the check prove the app wrote it during this start,
        // not that a leftover was found.
        cache.delete();
        startAsZhangWei();
        String content = FileUtils.getFileContent(cache);
        assertTrue(content, content.contains("市发展和改革委员会") && content.contains("李娜"));

        driver.click("通讯录");
        driver.waitMs(500);
        assertTrue(driver.screen().contains("市人民政府"));
        // The tree starts collapsed, with only the top unit shown, so each level below has to be
        // opened in turn before people appear.
        assertFalse(driver.screen().contains("市政府办公室"));
        driver.click("市人民政府");
        driver.click("市政府办公室");
        driver.click("督查科");
        String screen = driver.screen();
        assertTrue(screen, screen.contains("市发展和改革委员会") && screen.contains("李娜"));
    }

    @Test
    public void searchFindsPeopleByNameOrDepartmentAndRemembersTheOneOpened() {
        startAsZhangWei();
        driver.click("通讯录");
        driver.click("search");
        driver.type("et_search", "规划");
        String found = driver.screen();
        // A department fragment matches people by department. Result rows join name and department
        // with two spaces, which the later click target relies on.
        assertTrue(found, found.contains("王强  规划科") && found.contains("刘洋  规划科"));
        assertFalse(found, found.contains("李娜"));
        driver.type("et_search", "李");
        // Opening a result records it as a recent contact. After going back, zuijin opens the
        // recents screen, which must hold only that person.
        driver.click("李娜  督查科");
        driver.back();
        driver.click("zuijin");
        assertEquals("ZuiJinActivity", activity());
        String recent = driver.screen();
        assertTrue(recent, recent.contains("李娜") && recent.contains("督查科"));
        assertFalse(recent, recent.contains("王强"));
    }

    @Test
    public void groupsListTheUsersOwnGroupsAndTheirMembers() {
        startAsZhangWei();
        driver.click("通讯录");
        driver.click("qunzu_button");
        driver.waitMs(500);
        String groups = driver.screen();
        assertTrue(groups, groups.contains("综合科工作群"));
        // Only groups the user belongs to are listed; another group in the seed data must stay
        // absent.
        assertFalse(groups, groups.contains("规划项目组"));
        driver.click("综合科工作群");
        driver.waitMs(500);
        assertTrue(driver.screen().contains("张伟、李娜、王强"));
    }

    @Test
    public void forwardingPicksPeopleAndHandsTheirAccountsToTheChat() {
        startAsZhangWei();
        List<String> picked = new ArrayList<>();
        ((MainActivity2) driver.current()).selectZhuanFa(picked::addAll);
        driver.waitMs(300);
        assertEquals("JianBaoSelectActivity", activity());
        assertEquals("选择转发的人", driver.text("maintitle"));
        driver.click("确定");
        // An empty confirm only toasts and stays on the picker, leaving the callback unused.
        assertTrue(driver.toasts().contains("请选择人员"));
        driver.click("李娜  督查科");
        driver.click("确定");
        assertEquals("MainActivity2", activity());
        // One picked row yields exactly one account id, and control returns to the main screen.
        assertEquals(Collections.singletonList("u2"), picked);
    }
}
