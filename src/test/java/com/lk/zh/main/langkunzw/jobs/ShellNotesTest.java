/*
 * Exercises the notes list reached from the work tab and from the me tab. It covers paging ten
 * notes at a time with loading on scroll, a note's detail, adding a note and deleting one by long
 * press. Tests write straight into the backend's notes table through notes(), so each list shows
 * exactly the rows the test stored. storeTwelveNotesOfU1 clears the table first, then adds twelve
 * rows for u1 with insert times rising with the number.
 */
package com.lk.zh.main.langkunzw.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import backend.Store;

import org.junit.Test;

import java.util.List;
import java.util.Map;

/** Notes, from the work tab's 笔记 and the me tab's 笔记本. */
public class ShellNotesTest extends AppTest {

    /**
     * Returns the live backend table, and rows added or removed through it are what the app's
     * requests read.
     */
    private List<Map<String, Object>> notes() {
        return backend.store.table("notes");
    }

    private void storeTwelveNotesOfU1() {
        notes().clear();
        // Zero-padded day numbers keep the time strings ordered as text, which makes note 12 the
        // newest.
        for (int i = 1; i <= 12; i++) {
            notes().add(Store.row("ID", "n" + i, "USER_ID", "u1", "CONTENT", "笔记第" + i + "条",
                    "INSERT_TIME", String.format("2026-12-%02d 09:00:00", i)));
        }
    }

    @Test
    public void notesListTenAPageLoadTheNextOnScrollAndOpenOne() {
        storeTwelveNotesOfU1();
        // This row belongs to another user; because it must not show, the list is filtered by the
        // logged-in user.
        notes().add(Store.row("ID", "other", "USER_ID", "u2", "CONTENT", "别人的笔记", "INSERT_TIME", "2026-12-16 09:00:00"));
        logIn("13800000001");
        driver.click("笔记");
        assertEquals("MyNoteActivity", activity());
        String firstPage = driver.screen();
        // Newest first, the first page holds notes 12 down to 3, so note 2 can only appear after
        // more is loaded.
        assertTrue(firstPage, firstPage.contains("笔记第12条"));
        assertFalse(firstPage, firstPage.contains("别人的笔记"));

        // Twelve notes at ten per page leave notes 2 and 1 for the second page. The second fling
        // reaches its end, where the footer says there is no more data.
        driver.swipe("note_listview", -3000);
        assertTrue(driver.screen().contains("笔记第2条"));
        driver.swipe("note_listview", -3000);
        String end = driver.screen();
        assertTrue(end, end.contains("笔记第1条"));
        assertTrue(end, end.contains("没有更多数据了"));

        driver.click("笔记第1条");
        assertEquals("NoteDetailActivity", activity());
        assertEquals("笔记第1条", driver.text("tv_note_content"));
        assertEquals("2026-12-01 09:00:00", driver.text("tv_note_time"));
    }

    @Test
    public void deletingOnTheSecondPageReloadsTheFirstPageAlone() {
        storeTwelveNotesOfU1();
        logIn("13800000001");
        driver.click("笔记");
        driver.swipe("note_listview", -3000);
        driver.swipe("note_listview", -3000);
        // The long press raises a confirmation, and qurtn deletes note 1.
        driver.longClick("笔记第1条");
        driver.click("qurtn");
        driver.waitMs(500);

        // Eleven notes remain. The reload asks for page one only, so the adapter holds ten rows
        // once header and footer views are subtracted, and a reload of both pages would give 11.
        ListView list = (ListView) driver.views(v -> v instanceof ListView).get(0);
        assertEquals(10, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void aNewNoteIsSavedAndListedAndALongPressDeletesIt() {
        notes().clear();
        logIn("13800000001");
        driver.click("我的");
        driver.click("Notepad");
        assertEquals("MyNoteActivity", activity());
        driver.click("new_note");
        assertEquals("NewActivity", activity());
        driver.type("et_note", "周五前交年度总结");
        driver.click("保存");
        driver.waitMs(500);
        assertEquals("MyNoteActivity", activity());
        // Saving adds one row owned by the logged-in user and returns to the list, which shows the
        // new note.
        assertEquals(1, notes().size());
        assertEquals("周五前交年度总结", notes().get(0).get("CONTENT"));
        assertEquals("u1", notes().get(0).get("USER_ID"));
        assertTrue(driver.screen().contains("周五前交年度总结"));

        driver.longClick("周五前交年度总结");
        // The long press asks before deleting; confirming removes both the row and the list entry.
        assertTrue(driver.screen().contains("确定删除这条笔记吗?"));
        driver.click("qurtn");
        driver.waitMs(500);
        assertTrue(notes().isEmpty());
        assertFalse(driver.screen().contains("周五前交年度总结"));
    }
}
