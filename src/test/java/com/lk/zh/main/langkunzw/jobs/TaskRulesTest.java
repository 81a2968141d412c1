/*
 * Checks the rules around task management: access needs the task platform's token, a receiver sees
 * fewer sections, and issuing needs a unit head, pieces, a requirement per piece, and a unit and
 * person per requirement. Each test starts the app as a seeded user. It then follows the toasts
 * that explain each refusal.
 */
package com.lk.zh.main.langkunzw.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lk.zh.main.langkunzw.httputils.TokenCache;

import org.junit.Test;

import java.util.List;

public class TaskRulesTest extends TaskAppTest {

    @Test
    public void withoutTheTaskPlatformsTokenTaskManagementStaysClosed() {
        storeSession("13800000001");
        // The cached mobile number is changed to another user's after the session is stored, so
        // the task platform rejects the login and the main screen stays open.
        TokenCache.setUSER_MOBILE("13800000002");
        startAndOpenTasks();
        List<String> toasts = driver.toasts();
        assertTrue(toasts.toString(), toasts.contains("手机号与登录用户不符"));
        assertTrue(toasts.toString(), toasts.contains("任务管理请求失败"));
        assertEquals("MainActivity2", activity());
    }

    @Test
    public void aReceiverOnlySeesWhatHeReceivedAndReports() {
        openTasks("13800000004");
        String screen = driver.screen();
        assertTrue(screen.contains("我接收的") && screen.contains("任务汇报"));
        // Neither creating nor the overview is offered to this receiver.
        assertFalse(screen.contains("新建任务") || screen.contains("任务明晰"));
    }

    @Test
    public void aTaskForAUnitWithoutAHeadCannotGetItsRequirement() {
        // This user's unit has no head, so the requirement form opens but shows a toast and leaves
        // the leader empty.
        openTasks("13800000003");
        driver.click("新建任务");
        driver.waitMs(500);
        driver.type("et_title", "规划成果汇编");
        driver.click("tv_xf");
        driver.waitMs(800);
        assertEquals("TaskDirectActivity", activity());
        assertTrue(driver.toasts().contains("请配置单位负责人"));
        assertEquals("", driver.text("tv_leader"));
    }

    @Test
    public void aTaskNeedsPiecesEachPieceARequirementAndEachRequirementAUnitAndAPerson() {
        openTasks("13800000001");
        driver.click("新建任务");
        driver.waitMs(500);
        driver.type("et_title", "节前安全检查");
        driver.click("tv_fj_xf");
        // Next is refused until at least one piece exists.
        driver.click("tv_next");
        assertTrue(driver.toasts().contains("请对任务进行分解"));
        driver.click("tv_add");
        answerDialog("商场检查");
        driver.click("tv_next");
        driver.waitMs(500);
        driver.click("tv_commit");
        assertTrue(driver.toasts().contains("当前还有未编辑的任务!"));
        driver.click("编辑");
        driver.waitMs(500);
        driver.click("tv_commit");
        assertTrue(driver.toasts().contains("请选择责任单位"));
        // Tapping the person field before a unit is chosen does not leave the form.
        driver.click("tv_person");
        assertEquals("TaskDirectActivity", activity());
        driver.click("tv_dept");
        driver.click("市人民政府");
        driver.click("tv_commit");
        assertTrue(driver.toasts().contains("请选择责任人"));
        // None of the refused commits set inSession on the stored piece.
        assertEquals(false, task("商场检查").get("inSession"));
    }
}
