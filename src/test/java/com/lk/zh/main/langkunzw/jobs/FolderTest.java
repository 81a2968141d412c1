/*
 * Checks the folder entry as the seed user. It covers the grid with its fixed tiles, adding,
 * renaming and deleting folders, moving and removing a folder's documents, adding unfiled ones and
 * paging a long folder. Folders a test needs are put straight into the store's folders table. Each
 * step is checked both in the store and on screen, polling with waitUntil until the result shows
 * up.
 */
package com.lk.zh.main.langkunzw.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.worknav.filesign.folder.FolderListBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import backend.Store;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The folder grid, the documents of a folder (open, move, remove) and adding unfiled documents. */
public class FolderTest extends DocsJobTest {

    /**
     * These are the titles of the seed documents d1, d4 and d7, the ids the tests look for in a
     * folder's DOCS.
     */
    private static final String D1 = "关于做好2026年冬季安全生产工作的通知";
    private static final String D4 = "关于印发全市重点项目推进方案的通知";
    private static final String D7 = "关于加强冬春季节森林防火工作的通知";

    /**
     * Returns the first folder of that name in the store, or null, so the tests can check both
     * that a folder exists and that it is gone.
     */
    private static Map<String, Object> folder(String name) {
        for (Map<String, Object> folder : backend.store.table("folders")) {
            if (name.equals(folder.get("folder_NAME"))) {
                return folder;
            }
        }
        return null;
    }

    private static void addFolder(String id, String name, String... docs) {
        // The documents go into a new ArrayList because Arrays.asList is fixed-size, and the
        // stored list must take documents being moved in, removed or added.
        backend.store.table("folders").add(Store.row("ID", id, "folder_ID", id, "folder_NAME", name, "folder_TYPE", "1",
                "user_ID", "u1", "user_NAME", "张伟", "DOCS", new ArrayList<>(Arrays.asList(docs))));
    }

    @SuppressWarnings("unchecked")
    private static List<String> docsOf(String name) {
        // Returns the live list from the store, so checks see each change as it lands; a missing
        // folder throws here.
        return (List<String>) folder(name).get("DOCS");
    }

    @Test
    public void foldersAreAddedRenamedAndDeleted() {
        asUser("13800000001");
        openEntry("文件夹");
        waitForText("添加文件夹");
        String grid = driver.screen();
        assertTrue(grid, grid.contains("全部文件") && grid.contains("重要文件") && grid.contains("添加文件夹"));

        driver.click("添加文件夹");
        driver.typeInDialog("会议材料");
        driver.click("确定");
        waitUntil("added", () -> folder("会议材料") != null);
        assertEquals("1", folder("会议材料").get("folder_TYPE"));
        waitForText("会议材料");

        driver.click("添加文件夹");
        driver.typeInDialog("重要文件");
        driver.click("确定");
        waitUntil("refused", () -> driver.toasts().contains("文件夹已存在"));
        // A duplicate name is refused, and no second 重要文件 record is stored.
        assertEquals(1, backend.store.table("folders").stream().filter(f -> "重要文件".equals(f.get("folder_NAME"))).count());

        // In edit mode a tap on a folder offers rename and delete instead of opening it.
        driver.click("tv_edit");
        driver.click("会议材料");
        driver.click("重命名");
        driver.typeInDialog("会议纪要");
        driver.click("确定");
        waitUntil("renamed", () -> folder("会议纪要") != null);
        assertNull(folder("会议材料"));
        waitForText("会议纪要");

        driver.click("会议纪要");
        driver.click("删除文件夹");
        driver.click("继续删除");
        waitUntil("deleted", () -> folder("会议纪要") == null);
        waitUntil("gone from the grid", () -> !driver.screen().contains("会议纪要"));
    }

    @Test
    public void documentsOfAFolderAreMovedToAnotherAndRemoved() {
        // 待归档 starts with d4 and d7, and 已归档 starts empty as the move target.
        addFolder("fm1", "待归档", "d4", "d7");
        addFolder("fm2", "已归档");
        asUser("13800000001");
        openEntry("文件夹");
        waitForText("待归档");
        driver.click("全部文件");
        waitForText(D4);
        assertTrue(driver.screen().contains(D1));
        // Expects no tv_edit text, because 全部文件 offers no editing.
        assertNull("no editing of all files", driver.text("tv_edit"));
        driver.back();
        driver.click("待归档");
        waitForActivity("FolderListActivity");
        waitForText(D7);
        assertTrue(driver.screen().contains(D4) && driver.screen().contains(D7));

        driver.click("tv_edit");
        driver.click(D4);
        driver.click("tv_move");
        waitForActivity("MoveSelectFolderActivity");
        waitForText("已归档");
        String choices = driver.screen();
        // The move targets leave out 全部文件 and the folder the document is already in.
        assertFalse(choices, choices.contains("全部文件") || choices.contains("待归档"));
        driver.click("已归档");
        waitUntil("moved", () -> docsOf("已归档").contains("d4"));
        assertEquals(Arrays.asList("d7"), docsOf("待归档"));
        waitUntil("moved out of the list", () -> !driver.screen().contains(D4));

        driver.click("tv_edit");
        driver.click(D7);
        driver.click("tv_del");
        // Once the last document is removed, the list shows its empty text.
        waitUntil("removed", () -> docsOf("待归档").isEmpty());
        waitForText("暂无数据");
    }

    @Test
    public void unfiledDocumentsAreAddedAndOpenReadOnly() {
        addFolder("fa1", "新建文件夹一");
        asUser("13800000001");
        openEntry("文件夹");
        waitForText("新建文件夹一");
        driver.click("新建文件夹一");
        driver.waitMs(800);
        driver.click("tv_edit");
        driver.click("tv_add_file");
        waitForActivity("AllFolderListActivity");
        waitForText(D1);
        // Only documents in no folder are offered, so D4 must be absent.
        assertFalse("filed elsewhere", driver.screen().contains(D4));
        driver.click(D1);
        driver.click("tv_complete");
        waitForActivity("FolderListActivity");
        waitForText(D1);
        assertEquals(Arrays.asList("d1"), docsOf("新建文件夹一"));

        driver.click(D1);
        waitForActivity("SignActivity");
        // Opened from a folder, the document's radioGroup is hidden, leaving nothing to choose.
        assertEquals(View.GONE, driver.current().findViewById(R.id.radioGroup).getVisibility());
    }

    @Test
    public void aLongFolderLoadsItsNextPageOnce() {
        String[] ids = new String[12];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = "p" + i;
            // Creates twelve receive documents p0 to p11 with CJSJ one second apart, 09:00:00 to
            // 09:00:11 by %02d.
            backend.store.table("documents").add(Store.row("ID", ids[i], "DJID", ids[i], "KIND", "receive", "WJLX", "1",
                    "WJBT", "分页文件" + i, "CJRID", "u1", "CJSJ", String.format("2026-11-01 09:00:%02d", i), "ZT", "0", "STATE_STOP", "0"));
        }
        addFolder("fp1", "分页", ids);
        asUser("13800000001");
        openEntry("文件夹");
        waitForText("分页");
        driver.click("分页");
        waitForActivity("FolderListActivity");
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) ((RecyclerView) driver.current().findViewById(R.id.recyclerView)).getAdapter();
        // The first load shows ten rows, leaving two for the next page.
        waitUntil("first page", () -> rows.getData().size() == 10);

        ((SmartRefreshLayout) driver.current().findViewById(R.id.smartRefreshLayout)).autoLoadMore();
        // autoLoadMore asks for the next page, after which the list must reach twelve rows.
        waitUntil("second page", () -> rows.getData().size() == 12);
        Set<String> shown = new HashSet<>();
        for (Object row : rows.getData()) {
            shown.add(((FolderListBean) row).getDJID());
        }
        // Twelve distinct DJIDs among twelve rows means each document shows once and the first
        // page was not loaded again in place of the second.
        assertEquals(12, shown.size());
    }
}
