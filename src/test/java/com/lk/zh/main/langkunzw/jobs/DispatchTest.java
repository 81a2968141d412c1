/*
 * Checks the dispatch entry of the work tab as the seed user U1, each test starting the app with
 * that user's stored session and then opening the entry. Tests that change records take a new id
 * from copyDoc with a title of their own and find that title in the list. They act on it through
 * the driver, then read the stored fields and steps back from the backend store. The other tests
 * only check what the screen shows.
 */
package com.lk.zh.main.langkunzw.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/** 发文管理: 张伟's dispatches, their approval steps and signers. */
public class DispatchTest extends WorkJobs {

    private static final String U1 = "13800000001";

    @Test
    public void myDispatchesShowTheDraftTag() {
        asUser(U1);
        open("发文管理");
        assertEquals("DispatchActivity", activity());
        // Searching first narrows the list, so that the tag read from tv_draft belongs to the
        // searched row.
        driver.type("et_search", "年度工作总结会议");
        driver.click("iv_search");
        driver.waitMs(500);
        assertEquals("草稿", driver.text("tv_draft"));
        assertTrue(driver.screen().contains("关于召开年度工作总结会议的通知"));
    }

    @Test
    public void drawerFilterListsOnlyDispatchesBeingSigned() {
        asUser(U1);
        open("发文管理");
        driver.click("tv_screen");
        driver.click("签批中");
        driver.click("tv_sure");
        driver.waitMs(800);
        // The filter's result opens in an activity of its own, not in the list the filter was set
        // from.
        assertEquals("ScreenDisPathActivity", activity());
        String screen = driver.screen();
        assertTrue(screen, screen.contains("关于加强冬春季节森林防火工作的通知"));
        assertFalse(screen, screen.contains("关于召开年度工作总结会议的通知"));
    }

    @Test
    public void draftGetsSignersForAStepAndStartsBeingSigned() {
        String id = copyDoc("d8", "待拟定流程的发文");
        asUser(U1);
        open("发文管理");
        openRow("待拟定流程的发文");
        assertEquals("DraftDisDetailActivity", activity());
        // Marking a draft complete is refused with a toast, and the test goes on in the same
        // screen.
        driver.click("tv_wc");
        assertTrue(driver.toasts().contains("草稿状态不能置为完成！"));
        driver.click("ll_add"); // the first default step: 分管负责人批示 (RYLX 4)
        driver.waitMs(300);
        assertEquals("AddLinkPersonActivity", activity());
        // This ll_add is the one on AddLinkPersonActivity, followed by choosing 李娜 through the
        // unit tree.
        driver.click("ll_add");
        pickPerson("市人民政府", "市政府办公室", "督查科", "李娜");
        driver.click("tv_commit");
        driver.waitMs(800);
        // Committing signers moves the draft's ZT to "1", while a draft that gets no steps keeps
        // "0".
        assertEquals("1", field(id, "ZT"));
        assertEquals(Collections.singletonList("u2:03:0"), steps(id, "rylx"));
        assertEquals("4", step(id, "rylx", "u2").get("RYLX"));
    }

    @Test
    public void firstTapOnADraftsBodyOpensIt() {
        asUser(U1);
        open("发文管理");
        openRow("关于召开年度工作总结会议的通知");
        assertEquals("DraftDisDetailActivity", activity());
        driver.click("cl_content");
        driver.waitMs(300);
        assertEquals("OpenPdfFileActivity", activity());
    }

    @Test
    public void draftWithoutABodyGetsNoSteps() {
        String id = copyDoc("d8", "没有正文的发文草稿");
        // Taking QIANPI out of the stored copy is what leaves this draft without a body.
        doc(id).remove("QIANPI");
        asUser(U1);
        open("发文管理");
        openRow("没有正文的发文草稿");
        driver.click("tv_ps");
        driver.click("ll_add");
        // Both tv_ps and ll_add are refused with the same toast, so the last two toasts are
        // compared.
        assertEquals(Arrays.asList("请上传正文!", "请上传正文!"), driver.toasts().subList(driver.toasts().size() - 2, driver.toasts().size()));
        assertEquals("DraftDisDetailActivity", activity());
        assertEquals("0", field(id, "ZT"));
    }

    @Test
    public void signingProgressShowsEachStepsSigners() {
        asUser(U1);
        open("发文管理");
        openRow("关于加强冬春季节森林防火工作的通知");
        assertEquals("SignDetailActivity", activity());
        String screen = driver.screen();
        assertTrue(screen, screen.contains("市政发〔2026〕15号"));
        assertTrue(screen, screen.contains("李娜"));
        assertTrue(screen, screen.contains("已签批"));
        assertTrue(screen, screen.contains("王强"));
        assertTrue(screen, screen.contains("未签批"));
    }

    @Test
    public void withdrawnSignerIsTakenOffTheDispatch() {
        String id = copyDoc("d7", "撤回签批人的发文");
        asUser(U1);
        open("发文管理");
        openRow("撤回签批人的发文");
        driver.click("tv_edit");
        driver.click("文件撤回");
        driver.waitMs(500);
        assertEquals("DisWithDrawActivity", activity());
        driver.click("王强");
        driver.click("tv_commit");
        driver.waitMs(800);
        // After 王强 is withdrawn, two steps are left in that group.
        assertEquals(Arrays.asList("u2:04:0", "u4:03:0"), steps(id, "rylx"));
    }
}
