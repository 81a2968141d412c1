/*
 * UI tests for the tasks the logged-in user launched. Each test seeds the backend store, opens the
 * task screen for a phone number, taps 我发布的, then checks which activity opens and what its views
 * show. The first test follows one task into its detail, the picture viewer and the report detail.
 * The second checks that a piece made under a split root task is listed with its root, and the
 * third switches the list filter between two task types. The waitMs pause after each tap that
 * loads data lets the requests answer before the screen is read.
 */
package com.lk.zh.main.langkunzw.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Map;

public class LaunchedTaskTest extends TaskAppTest {

    @Test
    public void aLaunchedTaskShowsItsPersonProgressReportsPicturesAndRequirement() {
        addPictureReport();
        // Sets the progress on record t2 straight in the store so the detail can be checked for
        // one exact value: 35 shows as 任务进度:35%.
        backend.store.record("tasks", "t2").put("progress", 35);
        openTasks("13800000001");
        driver.click("我发布的");
        driver.waitMs(500);
        assertEquals("MyLaunchTaskActivity", activity());
        driver.click("冬季安全生产检查");
        driver.waitMs(500);
        assertEquals("RootTaskDetailActivity", activity());
        assertEquals("任务进度:35%", driver.text("tv_pro"));
        assertEquals("责任人:刘洋", driver.text("tv_responsibility"));
        assertEquals("职务:科员", driver.text("tv_post"));
        assertEquals("第二周检查情况", driver.text("tv_task_name"));
        // The report text sits behind the iv_drop toggle, so after the tap it is looked for in the
        // whole-screen dump rather than read from a single view.
        driver.click("iv_drop");
        assertTrue(driver.screen().contains("tv_task_detail: 发现隐患两处"));
        driver.click("iv_report");
        driver.waitMs(300);
        assertEquals("TaskBigPictureActivity", activity());
        // The toolbar shows position over total, so 1/1 means the viewer holds a single picture.
        assertEquals("1/1", driver.text("tv_toolbar_title"));
        driver.click("iv_back");
        driver.click("tv_task_detail");
        driver.waitMs(500);
        assertEquals("ReportDetailActivity", activity());
        assertEquals("检查辖区重点企业", driver.text("tv_req_content"));
        assertEquals("周期汇报(按周汇报)", driver.text("tv_report_type"));
    }

    @Test
    public void thePiecesOfASplitTaskAreListedUnderIt() {
        Map<String, Object> root = issuedTask("文明城市创建", "u3", "4");
        // The piece gets issuerId u3, the same launcher as its root, so both show in the launched
        // list of phone 13800000003.
        pieceOf(root, "背街小巷整治", "u4", "1").put("issuerId", "u3");
        openTasks("13800000003");
        driver.click("我发布的");
        driver.waitMs(500);
        String screen = driver.screen();
        assertTrue(screen, screen.contains("文明城市创建") && screen.contains("背街小巷整治"));
        driver.click("背街小巷整治");
        driver.waitMs(500);
        assertEquals("RootTaskDetailActivity", activity());
        // A piece's detail names its root task in tv_parent_name.
        assertEquals("文明城市创建", driver.text("tv_parent_name"));
        assertEquals("责任人:刘洋", driver.text("tv_responsibility"));
    }

    @Test
    public void theLaunchedListIsFilteredByTaskType() {
        Map<String, Object> annual = issuedTask("全年招商引资", "u3", "1");
        // taskType 5 is what the tv_year filter keeps; the seeded 冬季安全生产检查 task is of the type
        // that tv_ls shows, as the two screen checks below prove.
        annual.put("taskType", "5");
        openTasks("13800000001");
        driver.click("我发布的");
        driver.waitMs(500);
        driver.click("tv_screen");
        driver.click("tv_year");
        driver.waitMs(300);
        String screen = driver.screen();
        assertTrue(screen, screen.contains("全年招商引资") && !screen.contains("冬季安全生产检查"));
        driver.click("tv_screen");
        driver.click("tv_ls");
        driver.waitMs(300);
        screen = driver.screen();
        assertTrue(screen, !screen.contains("全年招商引资") && screen.contains("冬季安全生产检查"));
    }
}
