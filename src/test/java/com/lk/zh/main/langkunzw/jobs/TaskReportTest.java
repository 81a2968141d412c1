/*
 * Covers reporting on a claimed task as user 13800000004: the report list and detail, adding a
 * report with a picture, and the limits on progress. Tests create their own tasks with issuedTask
 * before openTasks. They then check the same maps, because the server updates those rows in place,
 * for example the plan's progress.
 */
package com.lk.zh.main.langkunzw.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

public class TaskReportTest extends TaskAppTest {

    @Test
    public void theReportsOfAClaimedTaskShowWhereItCameFromAndWhatWasReported() {
        openTasks("13800000004");
        driver.click("任务汇报");
        driver.waitMs(500);
        assertEquals("TaskReportActivity", activity());
        driver.click("冬季安全生产检查");
        driver.waitMs(500);
        assertEquals("TaskReportDetailActivity", activity());
        assertEquals("任务来自:张伟", driver.text("tv_task_from"));
        assertEquals("单位:综合科", driver.text("tv_dept"));
        assertEquals("第一周检查情况", driver.text("tv_task_name"));
        assertEquals("任务进度:20%", driver.text("tv_pro"));
    }

    @Test
    public void aProgressReportWithAPictureIsStoredAndListed() throws Exception {
        // A claimed task issued to u4, so it appears in u4's report list.
        Map<String, Object> plan = issuedTask("消防通道整治", "u4", "3");
        openTasks("13800000004");
        driver.click("任务汇报");
        driver.waitMs(500);
        driver.click("消防通道整治");
        driver.waitMs(500);
        driver.click("tv_add_report");
        assertEquals("AddTaskReportActivity", activity());
        assertEquals("汇报给:张伟", driver.text("tv_child_name"));
        driver.type("et_title", "清理完成一半");
        driver.type("et_pro", "50");
        driver.type("et_report_problem", "已清理三条通道");
        driver.click("iv_add_pic");
        // A temporary file with a few fixed bytes lets the uploaded picture be compared byte for
        // byte.
        File photo = File.createTempFile("scene", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        driver.pick(photo);
        driver.click("tv_commit");
        driver.waitMs(800);
        assertEquals("TaskReportDetailActivity", activity());
        assertEquals("清理完成一半", driver.text("tv_task_name"));
        // A stored report raises the task's own progress to the reported 50.
        assertEquals(50, plan.get("progress"));
        // The newest report is the last row of taskReports.
        Map<String, Object> report = backend.store.table("taskReports").get(backend.store.table("taskReports").size() - 1);
        assertEquals("已清理三条通道", report.get("content"));
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> files = (List<Map<String, Object>>) report.get("fileList");
        assertEquals(1, files.size());
        // The picture is fetched back from its stored URL on the backend, to prove the upload kept
        // its bytes unchanged.
        try (java.io.InputStream in = new URL(String.valueOf(files.get(0).get("fileUrl"))).openStream()) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void progressMustRiseAndStayWithinAHundredAndAFinishedTaskTakesNoMoreReports() {
        Map<String, Object> plan = issuedTask("垃圾分类宣传", "u4", "3");
        plan.put("progress", 60);
        Map<String, Object> done = issuedTask("路灯更换", "u4", "3");
        done.put("progress", 100);
        openTasks("13800000004");
        driver.click("任务汇报");
        driver.waitMs(500);
        driver.click("垃圾分类宣传");
        driver.waitMs(500);
        driver.click("tv_add_report");
        driver.type("et_title", "宣传进展");
        driver.type("et_report_problem", "发放材料");
        // Both values are refused with the same toast, and the form stays open: 60 does not rise
        // above the current 60, and 101 exceeds 100.
        for (String progress : new String[]{"60", "101"}) {
            driver.type("et_pro", progress);
            driver.click("tv_commit");
            assertEquals("AddTaskReportActivity", activity());
            assertEquals("请填写合法任务进度", driver.toasts().get(driver.toasts().size() - 1));
        }
        assertEquals(60, plan.get("progress"));
        // Two backs lead from the form, through the detail, back to the report list.
        driver.click("iv_back");
        driver.click("iv_back");
        driver.click("路灯更换");
        driver.waitMs(500);
        driver.click("tv_add_report");
        assertEquals("已完成", driver.text("tv_jd"));
        // At progress 100 the form shows 已完成, and no commit control exists, so looking up its text
        // gives null.
        assertEquals(null, driver.text("tv_commit"));
    }
}
