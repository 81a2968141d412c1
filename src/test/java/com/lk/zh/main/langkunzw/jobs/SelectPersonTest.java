/*
 * Drives one received document through circulation. The row is marked handled, and the document is
 * then opened from the done tab. The add-person picker is tried first with nobody chosen and then
 * through the org tree, and the chosen recipients are committed. The DocsJobTest helpers (doc,
 * asUser, openEntry, tab, step) share the backend's document rows, so the row's fields are set
 * before the user logs in and the list loads.
 */
package com.lk.zh.main.langkunzw.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Map;

/** A handled superior document opens from the done tab; people are picked from the org tree. */
public class SelectPersonTest extends DocsJobTest {

    private static final String D12 = "省发改委关于报送年度投资计划执行情况的函";

    @Test
    public void peoplePickedFromTheTreeKeepTheirUnitsWhenPickedAgainAndAreSent() {
        // doc returns the live row, so the puts below change what the backend serves to the list.
        Map<String, Object> d12 = doc("d12");
        d12.put("KIND", "receive");
        d12.put("HANDLED", "1");
        d12.put("CJRID", "u1");
        d12.put("ZT", "3");
        asUser("13800000001");
        openEntry("上级来文");
        waitUntil("handled: in the done tab", () -> tab(1).contains(D12));
        driver.click(D12);
        waitForActivity("ReceiveListDetailActivity");
        waitForText("tv_l: 流转");
        driver.click("tv_l");
        driver.click("ll_add");
        waitForActivity("SelectPersonActivity");
        driver.click("确定");
        // Confirming with nobody chosen only raises the toast and keeps the picker open, so the
        // following clicks still land in the tree.
        assertTrue(driver.toasts().contains("您还未选择人员!"));

        driver.click("市人民政府");
        driver.click("市政府办公室");
        driver.click("督查科");
        driver.click("李娜");
        assertEquals("李娜", driver.text("select_name"));
        driver.click("确定");
        assertEquals("AddSignActivity", activity());
        assertTrue(driver.screen().contains("tv_name: 李娜"));

        // Reopening the picker shows the earlier choice preselected. Adding a second person must
        // keep both rather than replace the first.
        driver.click("ll_add");
        waitForActivity("SelectPersonActivity");
        assertEquals("李娜", driver.text("select_name"));
        driver.click("市人民政府");
        driver.click("市发展和改革委员会");
        driver.click("规划科");
        driver.click("王强");
        driver.click("确定");
        String chosen = driver.screen();
        assertTrue(chosen, chosen.contains("tv_name: 李娜") && chosen.contains("tv_name: 王强"));

        driver.click("tv_commit");
        // The wait polls until the u3 step exists. Then each recipient's step must carry its own
        // fixed ORG_ID, showing that each keeps the unit it was picked under.
        waitUntil("sent", () -> step("d12", "lz", "u3") != null);
        assertEquals("112", step("d12", "lz", "u2").get("ORG_ID"));
        assertEquals("121", step("d12", "lz", "u3").get("ORG_ID"));
    }
}
