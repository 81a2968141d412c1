/*
 * Covers the superior-document lists of to-do and done items, the detail and PDF screens, and
 * circulation to colleagues. The first test uses seeded documents. The second adds its own
 * document d91 to the store before the app starts. It then asserts on that same map object, so
 * changes the server makes in place are visible to the test.
 */
package com.lk.zh.main.langkunzw.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import backend.Store;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Superior documents to do and done, their detail and PDF, circulating one to colleagues. */
public class SuperiorTest extends DocsJobTest {

    /**
     * Titles of the seeded documents d11 and d12 and of d91, which the circulation test adds.
     */
    private static final String D11 = "省政府关于进一步优化政务服务的意见";
    private static final String D91 = "省政府办公厅关于做好岁末年初安全防范工作的通知";
    private static final String D12 = "省发改委关于报送年度投资计划执行情况的函";

    @Test
    public void toDoListOpensTheDetailWithItsFlowAndThePdf() {
        asUser("13800000001");
        openEntry("上级来文");
        waitForText(D12);
        String todo = tab(0);
        assertTrue(todo, todo.contains(D11) && todo.contains(D12));
        // indexOf finds the first tv_state in the dump, and it must come after d11's title, so no
        // row listed before d11 carries that marker.
        assertTrue("d11 not read yet", todo.indexOf("tv_state") > todo.indexOf(D11));

        driver.click(D12);
        waitForActivity("SuperiorToDealDetailActivity");
        waitForText("tv_wh_content: 省发改投资函");
        assertEquals(D12, driver.text("tv_title"));
        assertEquals("来文字号", driver.text("tv_wh"));
        assertEquals("省发改投资函〔2026〕56号", driver.text("tv_wh_content"));
        assertEquals("省发展和改革委员会", driver.text("tv_data_content"));

        driver.click("cl_content");
        waitForActivity("OpenPdfActivity");
        // The page indicator is the activity title; String.valueOf keeps a null title from
        // throwing while waitUntil retries.
        waitUntil("page indicator", () -> " 1 /1".equals(String.valueOf(driver.current().getTitle())));
    }

    @Test
    public void circulatingToColleaguesMakesItAReceivedDocumentOfTheDoneTab() {
        Map<String, Object> d91 = Store.row("ID", "d91", "DJID", "d91", "KIND", "superior", "WJTYPE", "1", "WJLX", "1", "WID", "w91",
                "WJBT", D91, "LWDW", "省人民政府办公厅", "LWZH", "省政办函〔2026〕91号", "CJSJ", "2026-12-16 09:00:00", "ZT", "0", "STATE_STOP", "0");
        // The steps list is copied into an ArrayList, because Arrays.asList alone is fixed-size
        // and the circulation adds an lz step for u4.
        d91.put("STEPS", new ArrayList<>(Arrays.asList(Store.row("ID", "s91", "GROUP", "to", "USER_ID", "u3", "NAME", "王强",
                "EXAMINE", "N", "FLOW", "0", "CREATE_TIME", "2026-12-16 09:00:00"))));
        backend.store.table("documents").add(d91);
        asUser("13800000003");
        openEntry("上级来文");
        waitForText(D91);
        driver.click(D91);
        waitForText("tv_wh_content: 省政办函〔2026〕91号");
        driver.click("tv_fw_lz");
        waitForActivity("CirculationActivity");

        // Each commit reports only the first missing field, in this order: count, number, people.
        // So fields are filled one at a time between clicks.
        driver.click("tv_commit");
        assertTrue(driver.toasts().contains("请填写份数"));
        driver.type("et_fs", "4");
        driver.click("tv_commit");
        assertTrue(driver.toasts().contains("请填写编号"));
        driver.type("et_bh", "上2026-9");
        driver.click("tv_commit");
        assertTrue(driver.toasts().contains("请选择流转人员"));

        driver.click("tv_select_people");
        waitForActivity("SelectDepPersonActivity");
        waitForText("刘洋");
        driver.click("刘洋");
        driver.click("tv_commit");
        assertEquals("CirculationActivity", activity());
        // Choosing 机密 here is stored as MJ "1".
        driver.click("tv_mj");
        driver.click("机密");
        driver.type("et_nb", "请刘洋同志阅办");
        driver.click("tv_commit");
        waitForActivity("SuperiorActivity");
        // Circulating turns the superior document into a received one and records the form's
        // count, number and remark on it.
        assertEquals("receive", d91.get("KIND"));
        assertEquals("1", d91.get("MJ"));
        assertEquals("4", d91.get("FS"));
        assertEquals("上2026-9", d91.get("YZH"));
        assertEquals("请刘洋同志阅办", d91.get("REMARK"));
        assertEquals("0", step("d91", "lz", "u4").get("FLOW"));
        waitUntil("in the done tab", () -> tab(1).contains(D91));
        // The document must have left the to-do tab as well as joined the done tab.
        assertFalse(tab(0).contains(D91));
    }
}
