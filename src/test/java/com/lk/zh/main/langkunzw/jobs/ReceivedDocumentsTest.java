/*
 * Exercises the received-document menu as U1 and as another user, opening rows with openRow and
 * reading results both on screen and in the stored document. Tests that act on a document first
 * copy a seeded one under a new title with copyDoc. They then check its fields (ZT, STATE_STOP,
 * SUMMARY) with field and its per-group steps (sh, qp, lz) with steps and step. In this file
 * actions are taken only on copies, and seeded documents are only opened.
 */
package com.lk.zh.main.langkunzw.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.lk.zh.main.langkunzw.R;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/** 收文管理: the received documents of the work menu, from the list to each action of the detail screen. */
public class ReceivedDocumentsTest extends WorkJobs {

    /**
     * Login phone of the user whose drafts and documents most tests here act on.
     */
    private static final String U1 = "13800000001";

    @Test
    public void myListShowsMyDraftsAndAllListOnlyOthersSentDocuments() {
        asUser("13800000002");
        open("收文管理");
        String screen = driver.screen();
        // 李娜 made none: "我的收文" is empty; "全部收文" holds 张伟's documents that left the draft state
        assertTrue(screen, screen.contains("关于印发全市重点项目推进方案的通知"));
        assertFalse(screen, screen.contains("关于做好2026年冬季安全生产工作的通知"));
        driver.click("关于印发全市重点项目推进方案的通知"); // opens read-only: no actions
        driver.waitMs(900);
        assertEquals("ReceiveListDetailActivity", activity());
        assertNull(driver.text("tv_p"));
        assertNull(driver.text("tv_commit"));
        driver.back();
        // As U1, searching for a word of the draft title finds the draft, and its row carries the
        // draft tag.
        asUser(U1);
        open("收文管理");
        driver.type("et_search", "冬季");
        driver.click("iv_search");
        driver.waitMs(500);
        assertEquals("草稿", driver.text("tv_draft"));
    }

    @Test
    public void drawerFilterListsOnlyTheChosenState() {
        asUser(U1);
        open("收文管理");
        driver.click("tv_screen");
        // Only documents in the picked state are listed, and the result opens on a separate screen
        // instead of filtering the list in place.
        driver.click("审核中");
        driver.click("tv_sure");
        driver.waitMs(800);
        assertEquals("ScreenResultActivity", activity());
        String screen = driver.screen();
        assertTrue(screen, screen.contains("关于申请城区道路维修资金的呈报"));
        assertFalse(screen, screen.contains("关于印发全市重点项目推进方案的通知"));
    }

    @Test
    public void detailShowsStateAndTheThreeProgressLists() {
        asUser(U1);
        open("收文管理");
        openRow("关于印发全市重点项目推进方案的通知");
        assertEquals("ReceiveListDetailActivity", activity());
        String screen = driver.screen();
        // This document is in the instruction stage, so tv_p offers the instruction action while
        // the draft-only submit button is absent.
        assertEquals("批示流转中", driver.text("tv_state"));
        assertEquals("拟批", driver.text("tv_p"));
        assertNull("提交 is for drafts", driver.text("tv_commit"));
        assertTrue(screen, screen.contains("市政办〔2026〕35号"));
        assertTrue(screen, screen.contains("李娜:")); // the reviewer
        assertTrue(screen, screen.contains("未批示")); // 王强 has not instructed yet
        assertTrue(screen, screen.contains("已送达")); // 刘洋 got it
        assertTrue(screen, screen.contains("已阅读")); // 李娜 read it
    }

    @Test
    public void reviewerWhoPassedAndSignedIsNotShownAsRejected() {
        asUser(U1);
        open("收文管理");
        openRow("关于印发全市重点项目推进方案的通知");
        // The first child of the review list is the reviewer's row. Its state text must read
        // signed, not rejected, for a review stored as passed-and-signed.
        RecyclerView reviews = driver.current().findViewById(R.id.rc_sh_jd);
        TextView state = reviews.getChildAt(0).findViewById(R.id.tv_state);
        assertEquals("已签批", state.getText().toString()); // 李娜 passed the review and signed it (04)
    }

    @Test
    public void bodyAndAttachmentsOpenFromTheDetail() {
        asUser(U1);
        open("收文管理");
        openRow("关于做好2026年冬季安全生产工作的通知");
        // The body tile opens the draft PDF detail screen; tv_nr then loads the body into the PDF
        // view, which must report one page.
        driver.click("cl_content");
        driver.waitMs(800);
        assertEquals("DraftPdfDetailActivity", activity());
        assertEquals("市应急〔2026〕8号", driver.text("tv_lwzh"));
        assertTrue(driver.screen().contains("密级"));
        assertNull("no review here", driver.text("tv_t"));
        driver.click("tv_nr");
        driver.waitMs(1500);
        assertEquals(1, ((PDFView) driver.current().findViewById(R.id.pdfView)).getPageCount());
        driver.click("tv_enclosure");
        driver.waitMs(500);
        driver.click("安全生产检查表.pdf");
        driver.waitMs(1500);
        assertEquals("EnclosurePdfActivity", activity());
        assertTrue(driver.screen().contains("安全生产检查表.pdf ("));
    }

    @Test
    public void draftIsSubmittedToTheChosenReviewer() {
        String id = copyDoc("d1", "提交审核的草稿");
        asUser(U1);
        open("收文管理");
        openRow("提交审核的草稿");
        // The first click opens the reviewer picker. tap then hits the dimmed commit before anyone
        // is picked and leaves the screen as it was.
        driver.click("tv_commit");
        driver.tap("tv_commit"); // nobody picked yet: dimmed, it does nothing
        assertEquals("AddExamineActivity", activity());
        driver.click("ll_add");
        pickPerson("市人民政府", "市政府办公室", "督查科", "李娜");
        assertEquals("李娜", driver.text("tv_name"));
        driver.click("ll_name"); // SMS reminder on
        driver.click("tv_commit");
        driver.waitMs(800);
        // Submitting sets ZT to 1 and leaves exactly one review step, for u2. That step has
        // SEND_MSG 1 because the SMS toggle was switched on above.
        assertEquals("1", field(id, "ZT"));
        assertEquals(Collections.singletonList("u2:01:0"), steps(id, "sh"));
        assertEquals("1", step(id, "sh", "u2").get("SEND_MSG"));
        assertEquals("审核中", driver.text("tv_state"));
    }

    @Test
    public void draftWithoutABodyCantBeSubmitted() {
        String id = copyDoc("d1", "没有正文的草稿");
        // Removing QIANPI leaves the copy without a body, so submit only raises a toast, stays on
        // the detail and keeps ZT at 0.
        doc(id).remove("QIANPI");
        asUser(U1);
        open("收文管理");
        openRow("没有正文的草稿");
        driver.click("tv_commit");
        assertTrue(driver.toasts().contains("请上传正文!"));
        assertEquals("ReceiveListDetailActivity", activity());
        assertEquals("0", field(id, "ZT"));
    }

    @Test
    public void withdrawingTheReviewerMakesItADraftAgain() {
        String id = copyDoc("d2", "撤回审核人的来文");
        asUser(U1);
        open("收文管理");
        openRow("撤回审核人的来文");
        driver.click("tv_edit");
        driver.click("文件撤回");
        driver.waitMs(500);
        // Ticking the only reviewer and committing removes the review step. This returns the
        // document to ZT 0 and brings the submit button back.
        driver.click("李娜");
        driver.click("tv_commit");
        driver.waitMs(800);
        assertEquals("0", field(id, "ZT"));
        assertTrue(steps(id, "sh").isEmpty());
        assertEquals("草稿", driver.text("tv_state"));
        assertEquals("提交", driver.text("tv_commit"));
    }

    @Test
    public void passedDocumentIsSentForInstructionToThePeopleChosen() {
        String id = copyDoc("d3", "待拟批的来文");
        asUser(U1);
        open("收文管理");
        openRow("待拟批的来文");
        driver.click("tv_p");
        // The select-all label stays absent until someone is picked.
        assertNull("全部短信提醒 waits for a pick", driver.text("tv_all_select"));
        driver.click("tv_commit"); // nobody picked yet: dimmed, it does nothing
        assertEquals("AddSignActivity", activity());
        driver.click("ll_add");
        pickPerson("市人民政府", "市发展和改革委员会", "规划科", "王强", "刘洋");
        // Select-all is switched on and then off again, so both people end with SMS off. The tap
        // on one name then turns on only that person's SMS, which is why u4 ends with SEND_MSG 1
        // and u3 with 0.
        driver.click("iv_all_select"); // both people's SMS on
        assertEquals("取消", driver.text("tv_all_select"));
        driver.click("iv_all_select"); // and off again
        driver.click("刘洋");
        driver.click("tv_commit");
        driver.waitMs(800);
        // Sending for instruction sets ZT to 3 and adds one qp step per picked person, in pick
        // order.
        assertEquals("3", field(id, "ZT"));
        assertEquals(Arrays.asList("u3:03:0", "u4:03:0"), steps(id, "qp"));
        assertEquals("0", step(id, "qp", "u3").get("SEND_MSG"));
        assertEquals("1", step(id, "qp", "u4").get("SEND_MSG"));
        assertEquals("ReceiveListDetailActivity", activity());
        String screen = driver.screen();
        assertTrue(screen, screen.contains("批示流转中"));
    }

    @Test
    public void finishingWithASummaryStopsTheDocument() {
        String id = copyDoc("d4", "待办结的来文");
        asUser(U1);
        open("收文管理");
        openRow("待办结的来文");
        driver.click("tv_w");
        // An empty summary is refused with a toast; the typed summary is then stored in SUMMARY,
        // and STATE_STOP becomes 1.
        driver.click("tv_commit"); // nothing typed
        assertTrue(driver.toasts().contains("请输入总结内容"));
        driver.type("et_examine", "已落实，归档");
        driver.click("tv_commit");
        driver.waitMs(800);
        assertEquals("1", field(id, "STATE_STOP"));
        assertEquals("已落实，归档", field(id, "SUMMARY"));
        assertEquals("已完成", driver.text("tv_state"));
        assertTrue(driver.screen().contains("总结:已落实，归档"));
    }

    @Test
    public void completedDocumentIsReopenedForCirculation() {
        String id = copyDoc("d5", "已办结的来文");
        asUser(U1);
        open("收文管理");
        openRow("已办结的来文");
        driver.click("tv_edit");
        // Continuing circulation sets STATE_STOP back to 0, which brings the finishing action back
        // on the detail.
        driver.click("继续批示流转");
        driver.waitMs(600);
        assertEquals("0", field(id, "STATE_STOP"));
        assertTrue(driver.text("tv_w") != null); // the operation bar is back
    }

    @Test
    public void withdrawnRecipientIsTakenOffTheDocument() {
        String id = copyDoc("d4", "撤回流转人员的来文");
        asUser(U1);
        open("收文管理");
        openRow("撤回流转人员的来文");
        driver.click("tv_edit");
        driver.click("文件撤回");
        driver.waitMs(500);
        assertEquals("WithdrawActivity", activity());
        driver.click("tv_commit"); // nobody ticked
        assertTrue(driver.toasts().contains("请选择撤回人员"));
        // Only the ticked person is withdrawn: their qp step is removed and u3's remains, while
        // the lz list holds a single entry for u2.
        driver.click("刘洋");
        driver.click("tv_commit");
        driver.waitMs(800);
        assertEquals("ReceiveListDetailActivity", activity());
        assertEquals(Arrays.asList("u2:03:2"), steps(id, "lz"));
        assertEquals(Collections.singletonList("u3:03:0"), steps(id, "qp"));
    }

    @Test
    public void deletedDocumentLeavesTheServerAndTheList() {
        String id = copyDoc("d6", "要删除的来文");
        asUser(U1);
        open("收文管理");
        openRow("要删除的来文");
        driver.click("tv_edit");
        driver.click("删除文件");
        driver.waitMs(800);
        // The document is gone from the backend store, and the app is back on
        // ReceiveGrantActivity.
        assertNull(doc(id));
        assertEquals("ReceiveGrantActivity", activity());
    }
}
