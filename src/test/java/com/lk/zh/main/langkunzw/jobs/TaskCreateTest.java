/*
 * Exercises creating tasks in task management: the role-dependent sections, splitting a new task
 * into a tree of pieces, filling each piece's requirement, and issuing a task directly. Every test
 * starts as the user 13800000001 through openTasks. Results are read from the backend's tasks
 * table with task, which returns the newest task with a name, or null. The last test temporarily
 * renames a stored unit and restores it in finally, so the change cannot outlast the test even
 * when an assertion fails.
 */
package com.lk.zh.main.langkunzw.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import backend.Store;

import org.junit.Test;

import java.util.Map;

public class TaskCreateTest extends TaskAppTest {

    @Test
    public void theWorkTabOpensTaskManagementWithTheSectionsOfTheUsersRole() {
        openTasks("13800000001");
        assertEquals("TaskMainActivity", activity());
        String screen = driver.screen();
        // This user's role shows all six sections; TaskRulesTest checks a receiver who sees fewer.
        for (String entry : new String[]{"新建任务", "我发布的", "我接收的", "任务汇报", "任务明晰", "干部履职"}) {
            assertTrue(entry + " in " + screen, screen.contains(entry));
        }
    }

    @Test
    public void aNewTaskSplitIntoPiecesIsStoredAndItsLeavesAreListedForIssuing() {
        openTasks("13800000001");
        driver.click("新建任务");
        driver.waitMs(500);
        assertEquals("AddTaskActivity", activity());
        driver.type("et_title", "防汛物资检查");
        driver.click("tv_fj_xf");
        assertEquals("TaskSplitActivity", activity());
        // The tree is built as two top pieces. The first is renamed, gets two children, and one
        // child is deleted. The asserts show the deleted one is 清点沙袋.
        driver.click("tv_add");
        answerDialog("检查仓库");
        driver.click("tv_add");
        answerDialog("检查车辆");
        driver.click("tv_xg_first");
        answerDialog("检查物资仓库");
        driver.click("tv_add_first");
        answerDialog("清点沙袋");
        driver.click("tv_add_first");
        answerDialog("清点水泵");
        driver.click("tv_del");
        driver.click("确定");
        driver.click("tv_next");
        driver.waitMs(800);
        assertEquals("TaskDownListActivity", activity());
        Map<String, Object> root = task("防汛物资检查");
        // The root task takes the creator's unit "111".
        assertEquals("111", root.get("dept"));
        Map<String, Object> store = task("检查物资仓库");
        assertEquals(root.get("ID"), store.get("parentId"));
        assertEquals(store.get("ID"), task("清点水泵").get("parentId"));
        assertEquals(root.get("ID"), task("检查车辆").get("parentId"));
        // The deleted piece is never stored, so task finds no row and returns null.
        assertEquals(null, task("清点沙袋"));
        String screen = driver.screen();
        // Only leaves are offered for issuing: 检查物资仓库 has a child, so it is missing from the list
        // while its child 清点水泵 and the leaf 检查车辆 appear.
        assertTrue(screen, screen.contains("清点水泵") && screen.contains("检查车辆") && !screen.contains("检查物资仓库"));
    }

    @Test
    public void eachPieceGetsItsRequirementFromThePickersAndTheListIssuesThemAll() {
        openTasks("13800000001");
        driver.click("新建任务");
        driver.waitMs(500);
        driver.type("et_title", "冬季供暖保障");
        driver.click("tv_fj_xf");
        driver.click("tv_add");
        answerDialog("供暖设施巡查");
        driver.click("tv_next");
        driver.waitMs(800);
        driver.click("编辑");
        driver.waitMs(800);
        assertEquals("TaskDirectActivity", activity());
        // The leader is filled in from the unit without a pick.
        assertEquals("陈明", driver.text("tv_leader"));
        driver.click("tv_dept");
        driver.waitMs(500);
        driver.click("市直部门");
        driver.waitMs(500);
        // The search narrows the unit list before 市发展和改革委员会 is chosen.
        driver.type("et_search", "发展");
        driver.click("市发展和改革委员会");
        driver.waitMs(500);
        driver.click("规划科");
        driver.waitMs(500);
        assertEquals("TaskDirectActivity", activity());
        assertEquals("规划科", driver.text("tv_dept"));
        driver.click("tv_person");
        driver.waitMs(500);
        driver.click("王强");
        driver.waitMs(300);
        driver.click("tv_date");
        driver.click("tv_date_confirm");
        driver.click("接收提醒");
        // The first commit only saves the piece's requirement and returns to the list, where its
        // edit label changes to 重新编辑.
        driver.click("tv_commit");
        driver.waitMs(800);
        assertEquals("TaskDownListActivity", activity());
        assertEquals("重新编辑", driver.text("tv_edit"));
        // The list's commit issues every piece, which sets send to true.
        driver.click("tv_commit");
        driver.waitMs(800);
        assertTrue(driver.toasts().contains("提交成功"));
        assertEquals("TaskMainActivity", activity());
        Map<String, Object> piece = task("供暖设施巡查");
        assertEquals(true, piece.get("send"));
        // The picks are stored as ids: 王强 becomes u3, and the department and its section become
        // "12" and "121". 接收提醒 alone gives remindType "1".
        assertEquals("u3", piece.get("respLeadership"));
        assertEquals("12", piece.get("respDept"));
        assertEquals("121", piece.get("respChildDept"));
        assertEquals("9001", piece.get("inchargeOfLeadership"));
        assertEquals("1", piece.get("remindType"));
    }

    @Test
    public void aTaskIssuedDirectlyToATopLevelUnitGoesToThePersonChosen() {
        openTasks("13800000001");
        driver.click("新建任务");
        driver.waitMs(500);
        driver.type("et_title", "年终考核材料报送");
        // tv_xf issues without splitting, so the requirement form opens straight from the new
        // task.
        driver.click("tv_xf");
        driver.waitMs(800);
        assertEquals("TaskDirectActivity", activity());
        driver.click("tv_leader");
        driver.waitMs(500);
        driver.click("赵磊");
        driver.click("tv_dept");
        driver.waitMs(500);
        driver.click("市人民政府");
        driver.waitMs(300);
        driver.click("tv_person");
        driver.waitMs(500);
        driver.click("刘洋");
        driver.click("btn_week");
        driver.click("tv_report");
        driver.click("按月汇报");
        driver.click("tv_date");
        driver.click("tv_date_confirm");
        driver.click("未汇报提醒");
        driver.click("tv_commit");
        driver.waitMs(800);
        assertTrue(driver.toasts().contains("下发成功"));
        assertEquals("TaskMainActivity", activity());
        Map<String, Object> task = task("年终考核材料报送");
        assertEquals(true, task.get("send"));
        // A top-level unit gives respDept "1" with no child department.
        assertEquals("1", task.get("respDept"));
        assertEquals("u4", task.get("respLeadership"));
        assertEquals("9002", task.get("inchargeOfLeadership"));
        assertEquals("2", task.get("reportType"));
        // The report choices end up as reportType "2" and reportCycleInterval "3".
        assertEquals("3", task.get("reportCycleInterval"));
    }

    @Test
    public void aUnitPickedAfterOneWhoseNameHoldsACommaIsTheUnitOfTheDirectTask() {
        // Unit 111's name is given a comma for the length of this test.
        Store.Org own = backend.store.org("111");
        String name = own.NAME;
        own.NAME = "综合科,督查室";
        try {
            openTasks("13800000001");
            driver.click("新建任务");
            driver.waitMs(500);
            driver.type("et_title", "节前安全检查");
            // The new-task screen's first Spinner holds the unit names. The loop keeps the last
            // position whose item is 市政府办公室.
            Spinner spinner = (Spinner) driver.views(v -> v instanceof Spinner).get(0);
            int position = -1;
            for (int i = 0; i < spinner.getCount(); i++) {
                if ("市政府办公室".equals(spinner.getItemAtPosition(i))) {
                    position = i;
                }
            }
            spinner.setSelection(position);
            // settle lets the selection listener run before the task is issued.
            driver.settle(300);
            driver.click("tv_xf");
            driver.waitMs(800);
            assertEquals("TaskDirectActivity", activity());
            // Picking the unit after the comma-named one still gives the task dept "11".
            assertEquals("11", task("节前安全检查").get("dept"));
        } finally {
            own.NAME = name;
        }
    }
}
