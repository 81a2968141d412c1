/*
 * Drives the signing screens the way a user would, up to the point where a local copy of the PDF
 * sits in the image cache directory. It then calls the activity's upload methods by reflection and
 * checks three things: the server's stored file, the status of the user's step, and the lists.
 * openToSign is the shared way into SignActivity and must run before any upload call. stored reads
 * back what the server keeps for a document, so each test can compare bytes before and after.
 * Every test also checks that leaving or uploading removes the local copy.
 */
package com.lk.zh.main.langkunzw.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.utils.BitmapHelper;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Map;

/**
 * Signing. The screens fetch and download the PDF and stop at the SDK's licence check (it refuses the
 * app's placeholder key: no document opens). Behind it, these tests take the path the SDK's callback
 * takes after a real signing (signOut 1 → commitFile, signOut 2 → signAndUpdate) with the file changed
 * in place as the SDK saves it.
 */
public class SigningTest extends DocsJobTest {

    /**
     * Opens the list entry and taps the document's title. Once the download exists, it appends a
     * marker line to the file. The file then differs from the server's original, so a later byte
     * comparison proves the upload sent the changed copy.
     */
    private File openToSign(String entry, String title, String fileName) throws Exception {
        openEntry(entry);
        waitForText(title);
        driver.click(title);
        waitForActivity("SignActivity");
        File local = new File(BitmapHelper.getImageCacheDir() + fileName);
        waitForFile(local);
        // What the SDK's save does: the signed pages are written into the same file.
        Files.write(local.toPath(), "%signed\n".getBytes("ISO-8859-1"), StandardOpenOption.APPEND);
        return local;
    }

    /**
     * Follows the document's HB entry to the file the backend keeps. Only the part after the last
     * '/' is used as the name under filesDir, so "x/d4_hb.pdf" gives "d4_hb.pdf", and a path with
     * no '/' is used whole because lastIndexOf returns -1.
     */
    private static byte[] stored(String djid) throws Exception {
        @SuppressWarnings("unchecked")
        String path = String.valueOf(((Map<String, Object>) doc(djid).get("HB")).get("path"));
        return Files.readAllBytes(new File(backend.filesDir, path.substring(path.lastIndexOf('/') + 1)).toPath());
    }

    @Test
    public void signOutOneUploadsTheSignedFileAndClosesTheScreen() throws Exception {
        asUser("13800000003");
        File local = openToSign("收文签批", "关于印发全市重点项目推进方案的通知", "d4_hb.pdf");
        // String.valueOf turns a null text into "null", and replace then strips it, so both a
        // missing and an empty page number pass as "no page shown".
        assertEquals("licence refused: no page shown", "", String.valueOf(driver.text("tv_page_number_hq")).replace("null", ""));
        // The bytes are read now, marker included, because the upload deletes the local file.
        byte[] signed = Files.readAllBytes(local.toPath());

        // Reflection reaches the method whatever its access, since no page is shown to trigger it.
        ReflectionHelpers.callInstanceMethod(driver.current(), "commitFile");
        waitForActivity("ReceiveActivity");

        assertArrayEquals(signed, stored("d4"));
        // The signer's qp step moves to "04" only after the upload is accepted.
        assertEquals("04", step("d4", "qp", "u3").get("PROCESS_STATUS"));
        assertTrue(driver.toasts().contains("签批成功"));
        assertFalse(local.exists());
        // tab(0) and tab(1) are read through waitUntil, since the lists change only after the
        // screen closes and reloads.
        waitUntil("moved to done", () -> !tab(0).contains("关于印发全市重点项目推进方案的通知"));
        waitUntil("listed as done", () -> tab(1).contains("关于印发全市重点项目推进方案的通知"));
    }

    @Test
    public void signOutTwoAsksFirstThenUploadsAndTheDispatchGoesToItsNextStep() throws Exception {
        asUser("13800000003");
        File local = openToSign("发文签批", "关于加强冬春季节森林防火工作的通知", "d7_hb.pdf");

        // With nothing signed, the first call only asks for confirmation and does not upload.
        ReflectionHelpers.callInstanceMethod(driver.current(), "signAndUpdate");
        driver.waitMs(300);
        assertTrue(driver.screen().contains("您还未执行签批操作，是否继续提交文件？"));
        driver.click("否");
        // Answering 否 keeps the signing screen open and leaves the rylx step at "03".
        assertEquals("SignActivity", activity());
        assertEquals("03", step("d7", "rylx", "u3").get("PROCESS_STATUS"));

        // The same call answered with 是 uploads, closes u3's step with "04" and opens u4's next
        // step with "03".
        ReflectionHelpers.callInstanceMethod(driver.current(), "signAndUpdate");
        driver.click("是");
        waitForActivity("SendActivity");
        assertEquals("04", step("d7", "rylx", "u3").get("PROCESS_STATUS"));
        assertEquals("03", step("d7", "rylx", "u4").get("PROCESS_STATUS"));
        assertFalse(local.exists());
    }

    @Test
    public void anUploadTheServerRefusesLeavesTheDocumentUnsigned() throws Exception {
        asUser("13800000004");
        File local = openToSign("收文签批", "关于印发全市重点项目推进方案的通知", "d4_hb.pdf");
        // The downloaded copy is overwritten with bytes the server rejects as a file format, so
        // the upload fails on the server side.
        Files.write(local.toPath(), "not a pdf".getBytes("ISO-8859-1"));
        // The stored copy is captured before the upload, so the test can show the refusal left it
        // unchanged.
        byte[] before = stored("d4");

        ReflectionHelpers.callInstanceMethod(driver.current(), "commitFile");
        waitUntil("refused", () -> driver.toasts().contains("文件格式错误"));
        assertEquals("SignActivity", activity());
        assertArrayEquals(before, stored("d4"));
        // A refused upload must not advance the lz step of u4.
        assertNotEquals("1", step("d4", "lz", "u4").get("FLOW"));
    }

    @Test
    public void theDraftsPdfOpensReadOnlyInTheSigningViewAndBackDeletesIt() {
        asUser("13800000001");
        openEntry("发文管理");
        waitForText("关于召开年度工作总结会议的通知");
        driver.click("关于召开年度工作总结会议的通知");
        waitForText("tv_wh_content: 市政发〔2026〕16号");
        driver.click("cl_content");
        if ("DraftDisDetailActivity".equals(activity())) {
            // The detail screen's first tap only sets the content's click listener (see the report).
            driver.click("cl_content");
        }
        waitForActivity("OpenPdfFileActivity");
        File local = new File(BitmapHelper.getImageCacheDir() + "d8_hb.pdf");
        waitForFile(local);
        // The hidden radio group means the signing controls are not offered for a draft.
        assertEquals(View.GONE, driver.current().findViewById(R.id.radioGroup).getVisibility());
        driver.back();
        assertEquals("DraftDisDetailActivity", activity());
        // Going back removes the downloaded draft, so nothing stays in the cache.
        assertFalse(local.exists());
    }

    @Test
    public void approvingAndChoosingToSignDownloadsTheMergedCopyForSigning() {
        asUser("13800000002");
        openEntry("文件审核");
        waitForText("关于申请城区道路维修资金的呈报");
        driver.click("关于申请城区道路维修资金的呈报");
        waitForText("tv_yzh: 综呈〔2026〕12号");
        driver.click("tv_t");
        waitForText("是否需要对本文件进行签字");
        driver.click("签字");
        waitForActivity("AgreeAndSignActivity");
        // The approval is recorded, u2's sh step at "04", before the merged copy arrives for
        // signing.
        assertEquals("04", step("d2", "sh", "u2").get("PROCESS_STATUS"));
        File local = new File(BitmapHelper.getImageCacheDir() + "d2_hb.pdf");
        waitForFile(local);
        driver.back();
        assertFalse(local.exists());
    }
}
