package com.lk.zh.main.langkunzw.jobs;

import backend.Store;

import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The task jobs begin with a stored session, on the work tab's 任务管理 entry; on a phone of today's height, as the
 * task detail screens stack several lines above their lists.
 */
@Config(qualifiers = "w360dp-h760dp")
public abstract class TaskAppTest extends AppTest {

    @Override
    public void startApp() {
        // Each test opens the app as the user it needs.
    }

    /** Starts the app with a stored session of that user and opens 任务管理 on the work tab. */
    protected void openTasks(String phone) {
        storeSession(phone);
        startAndOpenTasks();
    }

    /** Starts the app with what is stored and opens 任务管理 on the work tab. */
    protected void startAndOpenTasks() {
        startOnWorkTab();
        driver.click("任务管理");
        driver.waitMs(600);
    }

    /** Types into the text field of the dialog on top (the add / rename dialogs have no id) and confirms. */
    protected void answerDialog(String text) {
        driver.typeInDialog(text);
        driver.click("确定");
        driver.waitMs(200);
    }

    /** Stores 刘洋's report 第二周检查情况 on the task t2, with one picture. */
    protected static void addPictureReport() {
        List<Map<String, Object>> files = new ArrayList<>();
        files.add(Store.row("fileUrl", backend.url() + "files/none.jpg", "thumbnailUrl", backend.url() + "files/none.jpg"));
        backend.store.table("taskReports").add(Store.row("ID", backend.store.newId(), "planId", "t2", "userId", "u4",
                "name", "第二周检查情况", "content", "发现隐患两处", "progress", 35, "updateTime", "2026-12-16 09:00:00",
                "fileList", files));
    }

    /** The stored task or plan with that name (the newest one). */
    protected static Map<String, Object> task(String name) {
        Map<String, Object> found = null;
        synchronized (backend.store.table("tasks")) {
            for (Map<String, Object> row : backend.store.table("tasks")) {
                if (name.equals(row.get("name"))) {
                    found = row;
                }
            }
        }
        return found;
    }

    /** A temporary task that 张伟 issued to that user (status "1" issued, "3" claimed), stored as the server keeps it. */
    protected static Map<String, Object> issuedTask(String name, String toUserId, String status) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        Map<String, Object> node = Store.row("ID", backend.store.newId(), "kind", "task", "name", name, "taskType", "6",
                "parentId", "", "creatorId", "u1", "issuerId", "u1", "dept", "111", "status", status, "send", true,
                "inSession", true, "inchargeOfLeadership", "9001", "respDept", "12", "respChildDept", "121",
                "respLeadership", toUserId, "reportType", "1", "remindType", "1,2", "doneTime", "2027-06-30",
                "requirement", "按期完成", "standard", "通过验收", "progress", 0, "createTime", now, "updateTime", now);
        backend.store.table("tasks").add(node);
        return node;
    }

    /** A piece of that task, split off by 王强 (u3) and issued to that user. */
    protected static Map<String, Object> pieceOf(Map<String, Object> task, String name, String toUserId, String status) {
        Map<String, Object> piece = issuedTask(name, toUserId, status);
        piece.put("parentId", task.get("ID"));
        piece.put("creatorId", "u3");
        return piece;
    }

    /** Fills the requirement form (TaskDirectActivity / MyReceiveEditActivity): unit 规划科, that person, today, a reminder. */
    protected void fillRequirement(String person) {
        driver.click("tv_dept");
        driver.click("市直部门");
        driver.click("市发展和改革委员会");
        driver.click("规划科");
        driver.click("tv_person");
        driver.click(person);
        driver.click("tv_date");
        driver.click("tv_date_confirm");
        driver.click("接收提醒");
    }
}
