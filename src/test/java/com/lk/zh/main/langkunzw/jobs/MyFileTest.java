/*
 * Checks the my-files entry for one logged-in user: the list, the side drawer's level and
 * arrival-date filters, and a document's detail with its delivery states. It also covers the PDF
 * download and the attachment list. Seeded documents are found by the titles held in the D
 * constants. The drawer is stepped open with slideDrawer before its controls are clicked, and the
 * waitFor helpers poll until a text, activity or file shows up.
 */
package com.lk.zh.main.langkunzw.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.utils.BitmapHelper;

import org.junit.Test;

import backend.Store;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** My files with the drawer's filter, a file's detail, its PDF and attachments. */
public class MyFileTest extends DocsJobTest {

    private static final String D4 = "关于印发全市重点项目推进方案的通知";
    private static final String D5 = "关于王强同志请假的呈报";
    private static final String D10 = "关于做好元旦春节期间值班工作的通知";
    private static final String D9 = "关于转发全省安全生产大检查方案的通知";

    /** The drawer slides as the screen is drawn on a device; here its scroll is stepped to the end. */
    private void slideDrawer() {
        // The first wait lets the open tap start the drawer's scroll, computeScroll moves it on,
        // and the second wait lets the drawer's views settle so the next click finds them.
        driver.waitMs(400);
        driver.current().findViewById(R.id.drawerLayout).computeScroll();
        driver.waitMs(100);
    }

    @Test
    public void theDrawerFiltersByLevel() {
        asUser("13800000003");
        openEntry("我的文件");
        waitForText(D9);
        String all = driver.screen();
        assertTrue(all, all.contains(D4) && all.contains(D5) && all.contains(D9));

        driver.click("tv_screen");
        slideDrawer();
        driver.click("政府来文");
        driver.click("tv_sure");
        // The filtered list reloads, so the test waits until a document outside the chosen level
        // disappears before reading the screen.
        waitUntil("filtered", () -> !driver.screen().contains(D5));
        String filtered = driver.screen();
        assertTrue(filtered, filtered.contains(D4));
        assertFalse(filtered, filtered.contains(D5) || filtered.contains(D9));

        driver.click("tv_screen");
        slideDrawer();
        driver.click("tv_reset");
        driver.click("tv_sure");
        waitForText(D5);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theDrawerFiltersByTheDayItArrived() {
        // A reader step for u3 dated today is added to d10 so that at least one document arrived
        // today; computeIfAbsent creates the STEPS list if d10 has none.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        ((List<Map<String, Object>>) doc("d10").computeIfAbsent("STEPS", k -> new ArrayList<>())).add(Store.row("ID", "s10", "GROUP", "reader", "USER_ID", "u3",
                "NAME", "王强", "FLOW", "0", "EXAMINE", "N", "CREATE_TIME", today + " 08:00:00", "WS_TIME", today + " 08:00:00"));
        asUser("13800000003");
        openEntry("我的文件");
        waitForText(D10);
        driver.click("tv_screen");
        slideDrawer();
        // Both pickers are confirmed without changes, which leaves start and end on today's date,
        // as the next assert shows.
        driver.click("tv_start");
        driver.click("tv_date_confirm");
        driver.click("tv_end");
        driver.click("tv_date_confirm");
        assertEquals(today, driver.text("tv_start"));
        driver.click("tv_sure");
        waitUntil("filtered", () -> !driver.screen().contains(D9));
        // Every line of the result that starts with the tv_date prefix must begin with today's
        // date; all other lines are skipped.
        for (String line : driver.screen().split("\n")) {
            assertTrue(line, !line.startsWith("tv_date: ") || line.startsWith("tv_date: " + today));
        }
        assertTrue(driver.screen().contains(D10));
    }

    @Test
    public void theDetailShowsWhoItWentToAndOpensThePdfAndItsAttachments() {
        asUser("13800000003");
        openEntry("我的文件");
        waitForText(D4);
        driver.click(D4);
        waitForActivity("MyFileDetailActivity");
        waitForText("刘洋:已送达");
        assertEquals(D4, driver.text("tv_title"));
        assertEquals("市政办发〔2026〕40号", driver.text("tv_wh_content"));
        String detail = driver.screen();
        assertTrue(detail, detail.contains("刘洋:已送达") && detail.contains("王强:已阅"));

        driver.click("cl_content");
        waitForActivity("OpenPdfActivity");
        // The body PDF is downloaded into the image cache dir. After the viewers are left, this
        // file is expected to be deleted.
        File local = new File(BitmapHelper.getImageCacheDir() + "d4_hb.pdf");
        waitForFile(local);
        // A title of " 1 /1" means the viewer has loaded page 1 of a one-page file.
        waitUntil("page indicator", () -> " 1 /1".equals(String.valueOf(driver.current().getTitle())));

        driver.click("tv_enclosure");
        assertEquals("EnclosureListActivity", activity());
        assertTrue(driver.screen().contains("重点项目清单.pdf") && driver.screen().contains("推进计划表.pdf"));
        driver.click("推进计划表.pdf");
        waitForActivity("EnclosurePdfActivity");
        waitForText("推进计划表.pdf (");

        // The three backs leave the attachment viewer, the attachment list and the PDF screen, in
        // that order, returning to the detail.
        driver.back();
        driver.back();
        driver.back();
        assertEquals("MyFileDetailActivity", activity());
        assertFalse(local.exists());
    }

    @Test
    public void aDistributionOpensStraightAsPdfAndADocumentWithoutAttachmentsSaysSo() {
        asUser("13800000003");
        openEntry("我的文件");
        waitForText(D9);
        // A distribution document opens the PDF screen straight from the list, and since it has no
        // attachments its attachment button only shows a toast.
        driver.click(D9);
        waitForActivity("OpenPdfActivity");
        waitForFile(new File(BitmapHelper.getImageCacheDir() + "d9_zw.pdf"));
        driver.click("tv_enclosure");
        assertTrue(driver.toasts().contains("未添加附件"));
    }
}
