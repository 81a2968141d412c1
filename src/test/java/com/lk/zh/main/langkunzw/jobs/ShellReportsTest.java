package com.lk.zh.main.langkunzw.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.List;

/** J22: work reports, sent to the user (work tab 工作汇报) and sent by the user (me tab 我的汇报). */
public class ShellReportsTest extends AppTest {

    private List<?> readers(String id) {
        return (List<?>) backend.store.record("reports", id).get("READ");
    }

    @Test
    public void reportsSentToTheUserOpenAndAreMarkedRead() {
        logIn("13800000001");
        driver.click("工作汇报");
        assertEquals("JianBaoAcitivity", activity());
        String screen = driver.screen();
        assertTrue(screen, screen.contains("督查科12月第二周工作汇报"));
        assertTrue(screen, screen.contains("规划科重点项目推进情况汇报"));
        assertTrue(screen, screen.contains("李娜"));
        assertFalse(screen, screen.contains("综合科12月工作汇报"));

        driver.click("督查科12月第二周工作汇报");
        assertTrue(driver.screen().contains("本周完成三项督办事项的跟踪，两项已办结。"));
        assertTrue(readers("r1").contains("u1"));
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
        assertFalse(readers("r3").contains("u1"));
    }
}
