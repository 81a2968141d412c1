/*
 * Checks the read-only views of issued tasks: the 任务明晰 overview with its search, a task's
 * progress, reports and pictures, and the 干部履职 list. Tests that need extra data put it into the
 * backend before openTasks starts the app, so the screens load it on opening.
 */
package com.lk.zh.main.langkunzw.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Map;

public class TaskOverviewTest extends TaskAppTest {

    @Test
    public void theOverviewFindsAnIssuedTaskAndShowsItsProgressAndReports() {
        openTasks("13800000001");
        driver.click("任务明晰");
        driver.waitMs(500);
        assertEquals("TaskDevelopActivity", activity());
        assertTrue(driver.screen().contains("城区道路维修方案"));
        // The search filters the list, so a task whose title lacks 冬季 disappears.
        driver.type("et_search", "冬季");
        driver.click("iv_search");
        driver.waitMs(500);
        assertFalse(driver.screen().contains("城区道路维修方案"));
        driver.click("冬季安全生产检查");
        driver.waitMs(800);
        assertEquals("TaskDevelopDetailActivity", activity());
        assertEquals("冬季安全生产检查", driver.text("tv_title"));
        assertEquals("任务进度:20%", driver.text("tv_pro"));
        assertEquals("责任人:刘洋", driver.text("tv_name"));
        assertEquals("职务:科员", driver.text("tv_post"));
        assertTrue(driver.screen().contains("第一周检查情况"));
    }

    @Test
    public void theOverviewShowsAReportsPicturesAndOpensThem() {
        // The picture report is stored before the app starts, so the detail lists it next to the
        // seeded 第一周检查情况.
        addPictureReport();
        openTasks("13800000001");
        driver.click("任务明晰");
        driver.waitMs(500);
        driver.click("冬季安全生产检查");
        driver.waitMs(800);
        assertEquals("TaskDevelopDetailActivity", activity());
        assertEquals("第二周检查情况", driver.text("tv_task_name"));
        // The report row is expanded first, which makes its picture clickable.
        driver.click("iv_drop");
        driver.click("iv_report");
        driver.waitMs(300);
        assertEquals("TaskBigPictureActivity", activity());
        // One picture gives the counter "1/1".
        assertEquals("1/1", driver.text("tv_toolbar_title"));
    }

    @Test
    public void theCadresDutiesListTheUsersTasksWithTheirProgress() {
        // The task is issued to u1 itself with status "3", so it counts among this user's duties,
        // and its progress is set to 70 for the percentage check.
        Map<String, Object> task = issuedTask("机关作风建设", "u1", "3");
        task.put("progress", 70);
        openTasks("13800000001");
        driver.click("干部履职");
        driver.waitMs(800);
        assertEquals("CadresDutiesDetailActivity", activity());
        assertEquals("张伟", driver.text("tv_name"));
        assertEquals("单位:综合科", driver.text("tv_dept"));
        assertEquals("职务:主任", driver.text("tv_post"));
        assertEquals("机关作风建设", driver.text("tv_task_name"));
        assertEquals("任务完成进度:70%", driver.text("tv_task_pro"));
    }
}
