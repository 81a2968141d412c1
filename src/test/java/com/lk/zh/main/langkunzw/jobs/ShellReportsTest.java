/*
 * Covers work reports from both sides. Reports sent to the user sit behind a work-tab entry whose
 * badge shows until each is opened. Reports the user sent are listed under the me tab. readers
 * reads a report's READ list from the backend, and marked finds a menu label in the current view
 * tree and checks the badge beside it.
 */
package com.lk.zh.main.langkunzw.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lk.zh.main.langkunzw.R;

import org.junit.Test;

import java.util.List;

/** Work reports, sent to the user (work tab 工作汇报) and sent by the user (me tab 我的汇报). */
public class ShellReportsTest extends AppTest {

    /**
     * Returns the ids that have read the report; the cast relies on the backend keeping READ as a
     * list.
     */
    private List<?> readers(String id) {
        return (List<?>) backend.store.record("reports", id).get("READ");
    }

    /** Whether the work tab's menu entry of that name shows its unread mark. */
    private boolean marked(String menuName) {
        // withText returns the first matching TextView, and its parent holds the tv_badge view. A
        // missing label gives null and fails here.
        View entry = withText(driver.current().getWindow().getDecorView(), menuName);
        return ((View) entry.getParent()).findViewById(R.id.tv_badge).getVisibility() == View.VISIBLE;
    }

    private static View withText(View view, String text) {
        // The tree is walked depth first, and contentEquals compares the label's CharSequence with
        // no conversion.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void reportsSentToTheUserOpenAndAreMarkedRead() {
        logIn("13800000001");
        assertTrue(marked("工作汇报"));
        driver.click("工作汇报");
        assertEquals("JianBaoAcitivity", activity());
        String screen = driver.screen();
        assertTrue(screen, screen.contains("督查科12月第二周工作汇报"));
        assertTrue(screen, screen.contains("规划科重点项目推进情况汇报"));
        assertTrue(screen, screen.contains("李娜"));
        assertFalse(screen, screen.contains("综合科12月工作汇报"));

        driver.click("督查科12月第二周工作汇报");
        assertTrue(driver.screen().contains("本周完成三项督办事项的跟踪，两项已办结。"));
        // Opening a report adds the user to its READ list.
        assertTrue(readers("r1").contains("u1"));
        driver.back();
        driver.click("规划科重点项目推进情况汇报");
        // Both unread reports are opened before returning, and only then does the badge hide.
        driver.back();
        driver.back();
        assertEquals("MainActivity2", activity());
        assertFalse(marked("工作汇报"));
    }

    @Test
    public void myReportsListWhatTheUserSent() {
        logIn("13800000001");
        driver.click("我的");
        driver.click("myjianbao");
        assertEquals("MyJianBaoActivity", activity());
        String screen = driver.screen();
        assertTrue(screen, screen.contains("我的汇报"));
        assertTrue(screen, screen.contains("综合科12月工作汇报"));
        assertFalse(screen, screen.contains("督查科12月第二周工作汇报"));

        driver.click("综合科12月工作汇报");
        assertTrue(driver.screen().contains("年度总结会议材料已准备完毕。"));
        // Opening one's own sent report must not add the sender as a reader.
        assertFalse(readers("r3").contains("u1"));
    }
}
