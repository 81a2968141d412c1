package com.lk.zh.main.langkunzw.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Map;

public class TaskCreateTest extends TaskAppTest {

    @Test
    public void theWorkTabOpensTaskManagementWithTheSectionsOfTheUsersRole() {
        openTasks("13800000001");
        assertEquals("TaskMainActivity", activity());
        String screen = driver.screen();
        for (String entry : new String[]{"新建任务", "我发布的", "我接收的", "任务汇报", "任务明晰", "干部履职"}) {
            assertTrue(entry + " in " + screen, screen.contains(entry));
        }
    }

    @Test
    public void aNewTaskSplitInTwoIsStoredWithItsPieces() {
        openTasks("13800000001");
        driver.click("新建任务");
        driver.waitMs(500);
        assertEquals("AddTaskActivity", activity());
        driver.type("et_title", "防汛物资检查");
        driver.click("tv_fj_xf");
        assertEquals("TaskSplitActivity", activity());
        driver.click("tv_add");
        answerDialog("检查仓库");
        driver.click("tv_add");
        answerDialog("检查车辆");
        driver.click("tv_next");
        driver.waitMs(800);
        assertEquals("TaskDownListActivity", activity());
        Map<String, Object> root = task("防汛物资检查");
        assertEquals("111", root.get("dept"));
        assertEquals(root.get("ID"), task("检查仓库").get("parentId"));
        assertEquals(root.get("ID"), task("检查车辆").get("parentId"));
        String screen = driver.screen();
        assertTrue(screen, screen.contains("检查仓库") && screen.contains("检查车辆") && screen.contains("编辑"));
    }
}
