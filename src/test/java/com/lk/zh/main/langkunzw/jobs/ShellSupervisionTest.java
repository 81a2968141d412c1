/*
 * Tests the supervision screen from the work tab. Its badge shows how many bulletins the user has
 * not read and drops by one when a bulletin is opened. Its category lists are filtered to the
 * user's unit. unread counts from the backend's inspections table, so the expected badge follows
 * whatever the seed holds.
 */
package com.lk.zh.main.langkunzw.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.List;
import java.util.Map;

/** 督查考核 from the work tab: the bulletins with their badge, and the categories' lists. */
public class ShellSupervisionTest extends AppTest {

    /**
     * Counts bulletins whose READ list lacks the user; the unchecked cast assumes READ is a list
     * in every row.
     */
    @SuppressWarnings("unchecked")
    private int unread(String user) {
        int count = 0;
        for (Map<String, Object> bulletin : backend.store.table("inspections")) {
            if (!((List<Object>) bulletin.get("READ")).contains(user)) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void theBadgeCountsUnreadBulletinsAndOpeningOneLowersIt() {
        int unread = unread("u1");
        // A seed with no unread bulletin would leave the drop check below meaningless.
        assertTrue(unread > 0);
        logIn("13800000001");
        driver.click("督查考核");
        assertEquals("SupervisionAssessmentActivity", activity());
        assertEquals("" + unread, driver.text("grid_badge"));

        driver.click("督查通报");
        assertEquals("DuBanActivity", activity());
        driver.click("关于营商环境专项督查情况的通报");
        assertTrue(driver.screen().contains("审批时限压缩工作需进一步加快。"));
        driver.back();
        driver.back();
        // Two backs return to the supervision screen, and the wait lets it reload its count.
        driver.waitMs(500);
        assertEquals("SupervisionAssessmentActivity", activity());
        // The stored count and the badge must both fall by exactly one.
        assertEquals(unread - 1, unread("u1"));
        assertEquals("" + (unread - 1), driver.text("grid_badge"));
    }

    @Test
    public void eachCategoryListsTheTasksOfTheUsersUnit() {
        logIn("13800000001");
        driver.click("督查考核");
        driver.click("专项督办");
        assertEquals("SupervisionListActivity", activity());
        String screen = driver.screen();
        assertTrue(screen, screen.contains("城区道路维修资金落实情况专项督办"));
        // Tasks of other units and tasks of other categories must both be absent.
        assertFalse(screen, screen.contains("重点项目用地审批专项督办"));
        assertFalse(screen, screen.contains("市长批示：做好元旦春节期间值班工作"));
        driver.back();

        driver.click("领导专项批示件");
        screen = driver.screen();
        assertTrue(screen, screen.contains("领导专项批示件"));
        assertTrue(screen, screen.contains("市长批示：做好元旦春节期间值班工作"));
        assertFalse(screen, screen.contains("城区道路维修资金落实情况专项督办"));
        driver.back();

        driver.click("文件下发");
        screen = driver.screen();
        assertTrue(screen, screen.contains("关于开展年度督查考核工作的通知"));
        assertFalse(screen, screen.contains("城区道路维修资金落实情况专项督办"));
    }
}
