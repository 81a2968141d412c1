/*
 * Drives the sign-off lists for a user logged in by phone through DocsJobTest. The receive list
 * has to-do and done tabs, and opening a document downloads its file into the image cache and
 * shows the sign controls. The send list shows urgency labels and supports search. tab(i) returns
 * a tab's screen text, which waitUntil polls wherever the list reloads.
 */
package com.lk.zh.main.langkunzw.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lk.zh.main.langkunzw.utils.BitmapHelper;

import org.junit.Test;

import java.io.File;

/** The sign-off lists (receive and send; to do and done), opening a document to sign and leaving it. */
public class SignOffTest extends DocsJobTest {

    @Test
    public void receiveListShowsToDoAndDoneAndOpensTheDocumentToSign() {
        asUser("13800000003");
        openEntry("收文签批");
        // Waiting for a done-tab title makes sure both tabs have loaded before they are read.
        waitForText("关于王强同志请假的呈报");
        String todo = tab(0);
        assertTrue(todo, todo.contains("关于印发全市重点项目推进方案的通知") && todo.contains("tv_state: 新"));
        assertFalse(todo, todo.contains("关于王强同志请假的呈报"));
        assertTrue(tab(1).contains("关于王强同志请假的呈报"));

        driver.click("关于印发全市重点项目推进方案的通知");
        waitForActivity("SignActivity");
        // The document's file is downloaded into the image cache under this name, and waitForFile
        // blocks until it exists.
        File local = new File(BitmapHelper.getImageCacheDir() + "d4_hb.pdf");
        waitForFile(local);
        assertEquals(View.VISIBLE, driver.current().findViewById(com.lk.zh.main.langkunzw.R.id.radioGroup).getVisibility());

        driver.back();
        assertEquals("ReceiveActivity", activity());
        // Leaving the sign screen deletes the local copy.
        assertFalse("deleted on back", local.exists());
        // Opening the document clears its new label, which shows once the list reloads.
        waitUntil("opened: no longer new", () -> !tab(0).contains("tv_state: 新"));
    }

    @Test
    public void sendListShowsTheStepsToSignWithTheirUrgency() {
        asUser("13800000003");
        openEntry("发文签批");
        waitForText("关于加强冬春季节森林防火工作的通知");
        String todo = tab(0);
        assertTrue(todo, todo.contains("关于加强冬春季节森林防火工作的通知") && todo.contains("tv_jj: 特急"));
        driver.type("et_search", "会议");
        driver.click("iv_search");
        // A search that matches nothing shows the empty label in the to-do tab.
        waitUntil("nothing found", () -> tab(0).contains("暂无数据"));
        assertFalse(tab(0).contains("关于加强冬春季节森林防火工作的通知"));
    }
}
