/*
 * Checks the document review menu as reviewer u2: the to-do and done tabs, the two review screens,
 * passing with or without signing, rejecting, and a review decided elsewhere. Documents under
 * review are copies of seeded d2 made by pendingReview. Each decision is read back from u2's
 * review step (PROCESS_STATUS, REASON, HB) and from document fields such as ZT and NBYJ.
 */
package com.lk.zh.main.langkunzw.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lk.zh.main.langkunzw.utils.BitmapHelper;

import java.io.File;

import org.junit.Test;

/** 文件审核: 李娜 reviews the documents submitted to her. */
public class ReviewTest extends WorkJobs {

    private static final String U2 = "13800000002";

    /** A document with the whole-text form (WJLX 1) waiting for 李娜's review. */
    private String pendingReview(String title) {
        // Setting WJLX to 1 and dropping ZFB_DJTYPE makes the copy open in
        // ExamineDraftQwbActivity. A plain copy of d2 opens ExamineCbActivity instead, as the
        // report-form test shows.
        String id = copyDoc("d2", title);
        doc(id).put("WJLX", "1");
        doc(id).remove("ZFB_DJTYPE");
        return id;
    }

    @Test
    public void toDoAndDoneListsSplitByTheReviewersDecision() {
        asUser(U2);
        open("文件审核");
        assertEquals("FileExamineActivity", activity());
        String screen = driver.screen();
        // to do: d2 (pending); done: d3 (passed), d6 (rejected); each shows in one tab only
        assertEquals(screen, 1, count(screen, "关于申请城区道路维修资金的呈报"));
        assertEquals(screen, 1, count(screen, "关于开展营商环境评价工作的函"));
        assertEquals(screen, 1, count(screen, "关于调整办公用房的请示"));
    }

    @Test
    public void reportFormOpensInItsOwnScreenWhoseBodyStopsAtTheLicenceCheck() {
        copyDoc("d2", "待审核的呈报单");
        asUser(U2);
        open("文件审核");
        openRow("待审核的呈报单");
        assertEquals("ExamineCbActivity", activity());
        assertEquals("申请维修资金三百万元", driver.text("et_content")); // the summary, editable while reviewing
        assertEquals("特提", driver.text("tv_dengji"));
        driver.click("tv_nr");
        driver.waitMs(1000);
        assertEquals("ExamineCbActivity", activity()); // the signing view opens no file without a licence
    }

    @Test
    public void approvingWithoutSigningPassesTheReview() {
        String id = pendingReview("待审核的来文甲");
        asUser(U2);
        open("文件审核");
        openRow("待审核的来文甲");
        assertEquals("ExamineDraftQwbActivity", activity());
        // Passing without signing saves the typed opinion into NBYJ, stores step status 02 and ZT
        // 2, and returns to the list.
        driver.type("edit_nbyj", "同意，请办理");
        driver.click("tv_t");
        driver.waitMs(600);
        driver.click("不需要");
        driver.waitMs(600);
        assertEquals("02", step(id, "sh", "u2").get("PROCESS_STATUS"));
        assertEquals("同意，请办理", field(id, "NBYJ"));
        assertEquals("2", field(id, "ZT"));
        assertEquals("FileExamineActivity", activity());
    }

    @Test
    public void approvingAndSigningHandsTheMergedFileToTheSigningScreen() {
        String id = pendingReview("待审核的来文乙");
        Object hb = doc(id).get("HB");
        asUser(U2);
        // The merged file's cache path comes from the HB entry's FILENAME. Deleting it first means
        // the isFile check below proves the signing screen downloaded it again.
        File merged = new File(BitmapHelper.getImageCacheDir() + ((java.util.Map<?, ?>) hb).get("FILENAME"));
        merged.delete();
        open("文件审核");
        openRow("待审核的来文乙");
        driver.click("tv_t");
        driver.waitMs(600);
        driver.click("签字");
        driver.waitMs(1500);
        assertEquals("04", step(id, "sh", "u2").get("PROCESS_STATUS"));
        assertEquals("AgreeAndSignActivity", activity());
        // the merged file is downloaded; the signing SDK's licence check refuses, so nothing is signed
        assertTrue(merged.isFile());
        // HB is unchanged on the document and absent on the step, since nothing was signed.
        assertEquals(hb, doc(id).get("HB"));
        assertNull(step(id, "sh", "u2").get("HB"));
    }

    @Test
    public void rejectingNeedsAReasonAndSendsTheDocumentBack() {
        String id = pendingReview("待审核的来文丙");
        asUser(U2);
        open("文件审核");
        openRow("待审核的来文丙");
        driver.click("tv_no");
        driver.waitMs(500);
        assertEquals("NotAgreeActivity", activity());
        // Committing with no reason only shows a toast. With a reason, the step stores status 05
        // and that reason, and ZT becomes 4.
        driver.click("tv_commit");
        assertTrue(driver.toasts().contains("请填写不通过原因！"));
        driver.type("et_content", "请补充附件");
        driver.click("tv_commit");
        driver.waitMs(800);
        assertEquals("05", step(id, "sh", "u2").get("PROCESS_STATUS"));
        assertEquals("请补充附件", step(id, "sh", "u2").get("REASON"));
        assertEquals("4", field(id, "ZT"));
    }

    @Test
    public void reviewDecidedMeanwhileIsRefusedWithTheServersMessage() {
        String id = pendingReview("待审核的来文丁");
        asUser(U2);
        open("文件审核");
        openRow("待审核的来文丁");
        step(id, "sh", "u2").put("PROCESS_STATUS", "05"); // rejected meanwhile on another device
        // The pass tap then gets the server's refusal toast, stays on the screen and leaves the
        // step at 05.
        driver.click("tv_t");
        driver.waitMs(600);
        assertTrue(driver.toasts().contains("没有待审核的文件"));
        assertEquals("ExamineDraftQwbActivity", activity());
        assertEquals(null, driver.text("不需要")); // no signing question
        assertEquals("05", step(id, "sh", "u2").get("PROCESS_STATUS"));
    }

    /**
     * Counts occurrences by searching again one character past each hit, so overlapping matches
     * count: "aaa" holds "aa" twice.
     */
    private static int count(String text, String part) {
        int n = 0;
        for (int at = text.indexOf(part); at >= 0; at = text.indexOf(part, at + 1)) {
            n++;
        }
        return n;
    }
}
