/*
 * Opens the report entry as the seed user, checks that both reports are listed, and checks that
 * tapping one opens it in a PDF view.
 */
package com.lk.zh.main.langkunzw.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.github.barteksc.pdfviewer.PDFView;
import com.lk.zh.main.langkunzw.R;

import org.junit.Test;

/** 文件上报: the reports sent to 张伟, listed and opened. */
public class FileReportTest extends WorkJobs {

    @Test
    public void reportsAreListedAndOpenAsPdf() {
        asUser("13800000001");
        open("文件上报");
        assertEquals("FileReportActivity", activity());
        String screen = driver.screen();
        assertTrue(screen, screen.contains("规划科2026年11月工作情况报告"));
        assertTrue(screen, screen.contains("规划科重点项目进展情况报告"));
        driver.click("规划科2026年11月工作情况报告");
        driver.waitMs(1500);
        assertEquals("OpenPdfActivity", activity());
        // A page count of one shows the PDF was actually loaded into the view, not just that the
        // activity opened.
        assertEquals(1, ((PDFView) driver.current().findViewById(R.id.pdfView)).getPageCount());
    }
}
