/*
 * Walks the annual-task flow through the task app's screens: it picks an annual task, edits and
 * commits each of its two child tasks with a requirement and a leader, then commits the list to
 * issue them together. It then reads the backend records of both children and checks that tapping
 * an issued child only shows a toast.
 */
package com.lk.zh.main.langkunzw.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Map;

public class YearTaskTest extends TaskAppTest {

    @Test
    public void theChildrenOfAnAnnualTaskAreIssuedTogetherAndThenLocked() {
        openTasks("13800000002");
        driver.click("新建任务");
        driver.waitMs(500);
        assertEquals("YearTaskListActivity", activity());
        driver.click("2026年度重点工作");
        driver.click("tv_next");
        driver.waitMs(500);
        assertEquals("TaskDownListActivity", activity());
        // Two passes, one for each child; the checks below expect exactly t11 and t12 to carry the
        // typed requirement and the chosen leader.
        for (int i = 0; i < 2; i++) {
            driver.click("编辑");
            driver.waitMs(500);
            assertEquals("TaskDirectActivity", activity());
            driver.type("et_requirement", "按季度推进");
            fillRequirement("王强");
            driver.click("tv_commit");
            driver.waitMs(500);
        }
        driver.click("tv_commit");
        driver.waitMs(800);
        assertEquals("YearTaskListActivity", activity());
        for (String id : new String[]{"t11", "t12"}) {
            Map<String, Object> child = backend.store.record("tasks", id);
            assertEquals(true, child.get("send"));
            assertEquals("u3", child.get("respLeadership"));
            assertEquals("按季度推进", child.get("requirement"));
        }
        driver.click("优化营商环境");
        assertTrue(driver.toasts().contains("此任务已下发"));
    }
}
