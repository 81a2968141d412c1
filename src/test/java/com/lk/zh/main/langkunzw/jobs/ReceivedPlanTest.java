/*
 * Covers the tasks one user (u3) receives: claiming an issued task, splitting it into pieces or
 * handing it on whole, viewing it once handled, and editing its split again. Tasks are seeded with
 * issuedTask and pieceOf and checked through the returned maps. Their status is 1 before a claim,
 * 3 after it, and 4 once pieces or the whole task have been issued. openReceived logs in and
 * navigates to the detail. fillRequirement fills the issuing form for the named person, whose
 * pieces are then stored under u4.
 */
package com.lk.zh.main.langkunzw.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Map;

public class ReceivedPlanTest extends TaskAppTest {

    /** Opens that task of 王强's received list, from the tab of that name (null: the first). */
    private void openReceived(String tab, String name) {
        // With no tab given, the list stays on its default tab; the waits let each list load
        // before the row is clicked.
        openTasks("13800000003");
        driver.click("我接收的");
        if (tab != null) {
            driver.click(tab);
        }
        driver.waitMs(500);
        driver.click(name);
        driver.waitMs(500);
    }

    @Test
    public void aReceivedTaskIsClaimedFromItsDetail() {
        Map<String, Object> plan = issuedTask("河道清淤方案", "u3", "1");
        openReceived(null, "河道清淤方案");
        assertEquals("MyReceiveTaskDetailActivity", activity());
        assertEquals("陈明", driver.text("tv_responsibility"));
        assertEquals("市发展和改革委员会", driver.text("tv_dept"));
        assertEquals("王强", driver.text("tv_person"));
        // The split button stays hidden until the task is claimed; after the claim, the claim
        // button disappears and the split button appears.
        assertEquals(null, driver.text("tv_fj_xf"));
        driver.click("tv_claim");
        driver.waitMs(500);
        assertEquals("3", plan.get("status"));
        assertEquals(null, driver.text("tv_claim"));
        assertEquals("拆分", driver.text("tv_fj_xf"));
    }

    @Test
    public void aClaimedTaskIsSplitAndItsPiecesIssuedWithTheirRequirements() {
        Map<String, Object> plan = issuedTask("老旧小区改造", "u3", "3");
        openReceived(null, "老旧小区改造");
        driver.click("tv_fj_xf");
        driver.waitMs(500);
        assertEquals("MyReceiveSplitActivity", activity());
        assertEquals("老旧小区改造", driver.text("tv_main_task_title"));
        driver.click("tv_next"); // no pieces yet: the app sends a null list
        driver.waitMs(500);
        assertTrue(driver.toasts().contains("请先拆分任务"));
        assertEquals("MyReceiveSplitActivity", activity());
        // Each add asks for a piece name in a dialog, so two adds give two pieces to issue.
        driver.click("tv_add");
        answerDialog("入户调查");
        driver.click("tv_add");
        answerDialog("施工招标");
        driver.click("tv_next");
        driver.waitMs(500);
        assertEquals("MyReceiveDownListActivity", activity());
        // Each unedited piece shows an edit entry, and one is edited and committed per round.
        // After two rounds none is left, which the assert after the loop checks.
        for (int i = 0; i < 2; i++) {
            driver.click("编辑");
            driver.waitMs(500);
            assertEquals("MyReceiveEditActivity", activity());
            fillRequirement("刘洋");
            driver.click("tv_commit");
            driver.waitMs(500);
        }
        assertFalse(driver.screen().contains(": 编辑"));
        driver.click("tv_commit");
        driver.waitMs(500);
        assertEquals("MyReceiveTaskActivity", activity());
        assertEquals("4", plan.get("status"));
        // Each piece is stored as its own task whose parentId is the claimed task's ID; it is
        // marked sent and led by u4.
        for (String name : new String[]{"入户调查", "施工招标"}) {
            Map<String, Object> piece = task(name);
            assertEquals(plan.get("ID"), piece.get("parentId"));
            assertEquals(true, piece.get("send"));
            assertEquals("u4", piece.get("respLeadership"));
        }
    }

    @Test
    public void aClaimedTaskIsHandedOnWholeToAnotherPerson() {
        Map<String, Object> plan = issuedTask("街道照明检修", "u3", "3");
        openReceived(null, "街道照明检修");
        driver.click("tv_zj_xf");
        driver.waitMs(500);
        assertEquals("MyReceiveEditActivity", activity());
        fillRequirement("刘洋");
        driver.click("tv_commit");
        driver.waitMs(500);
        assertTrue(driver.toasts().contains("下发成功"));
        assertEquals("MyReceiveTaskActivity", activity());
        assertEquals("4", plan.get("status"));
        // The handed-on task is taken as the newest row of the tasks table, and it keeps the
        // parent's name.
        Map<String, Object> piece = backend.store.table("tasks").get(backend.store.table("tasks").size() - 1);
        assertEquals(plan.get("ID"), piece.get("parentId"));
        assertEquals("街道照明检修", piece.get("name"));
        assertEquals("u4", piece.get("respLeadership"));
    }

    @Test
    public void aHandledTaskShowsWhereItCameFromItsPiecesAndItsRequirement() {
        Map<String, Object> plan = issuedTask("农贸市场整治", "u3", "4");
        // One issued piece under a status-4 task puts the task under the handled tab, showing its
        // origin and the piece name.
        pieceOf(plan, "摊位规划", "u4", "1");
        openReceived("已处理", "农贸市场整治");
        assertEquals("MyReceiveTaskNotDetailActivity", activity());
        String screen = driver.screen();
        assertTrue(screen, screen.contains("任务来自:张伟") && screen.contains("单位:综合科") && screen.contains("摊位规划"));
        driver.click("tv_task_detail");
        driver.waitMs(500);
        assertEquals("ReportDetailActivity", activity());
        assertEquals("按期完成", driver.text("tv_req_content"));
        assertEquals("通过验收", driver.text("tv_check_content"));
        assertEquals("无需汇报", driver.text("tv_report_type"));
        assertEquals("接收提醒", driver.text("tv_receive").trim());
    }

    @Test
    public void splittingAgainLocksIssuedPiecesAndDeletesASavedOneOnTheServer() {
        Map<String, Object> plan = issuedTask("公园绿化提升", "u3", "4");
        Map<String, Object> issued = pieceOf(plan, "补植树木", "u4", "1");
        Map<String, Object> saved = pieceOf(plan, "修剪草坪", "u4", "");
        // Setting send to false marks this piece as saved but not issued. The assert below expects
        // one delete control, for this saved piece only.
        saved.put("send", false);
        openReceived("已处理", "公园绿化提升");
        driver.click("tv_edit_again");
        driver.waitMs(500);
        assertEquals("MyReceiveSplitActivity", activity());
        String screen = driver.screen();
        // Counts the tv_del_first marks as the parts after splitting minus one, and expects
        // exactly one.
        assertEquals(screen, 1, screen.split("tv_del_first").length - 1);
        driver.click("tv_del_first");
        driver.click("确定");
        driver.waitMs(500);
        // Deleting removes the saved piece's task on the server, while the issued piece's row
        // stays equal to the map held before.
        assertEquals(null, backend.store.record("tasks", String.valueOf(saved.get("ID"))));
        assertEquals(issued, backend.store.record("tasks", String.valueOf(issued.get("ID"))));
        assertFalse(driver.screen().contains("修剪草坪"));
    }
}
