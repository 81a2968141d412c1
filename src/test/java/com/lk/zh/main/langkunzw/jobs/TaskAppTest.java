package com.lk.zh.main.langkunzw.jobs;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import backend.Store;

import com.lk.zh.main.langkunzw.host.AppDriver;
import com.lk.zh.main.langkunzw.httputils.TokenCache;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** The task jobs begin with a stored session, on the work tab's 任务管理 entry. */
public abstract class TaskAppTest extends AppTest {

    @Override
    public void startApp() {
        // Each test opens the app as the user it needs.
    }

    /** Starts the app with a stored session of that user and opens 任务管理 on the work tab. */
    protected void openTasks(String phone) {
        Store.User user = backend.store.userByPhone(phone);
        TokenCache.setHttpToken(backend.store.logIn(phone, backend.store.newLoginCode(phone)));
        TokenCache.setMeetRole(user.meetRole);
        TokenCache.setROLE_TYPE(user.ROLE_TYPE);
        TokenCache.setUSER_MOBILE(phone);
        TokenCache.setUSER_ID(user.CONTACTS_ID);
        TokenCache.setDEPARTMENT_ID(user.ORG_ID);
        TokenCache.setORG_NAME(user.ORG_NAME);
        driver = new AppDriver().start();
        driver.waitMs(1200);
        driver.click("工作台");
        driver.waitMs(600);
        driver.click("任务管理");
        driver.waitMs(600);
    }

    /** Types into the text field of the dialog on top (the add / rename dialogs have no id) and confirms. */
    protected void answerDialog(String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        Dialog dialog = dialogs.get(dialogs.size() - 1);
        EditText field = findEditText(dialog.getWindow().getDecorView());
        field.setText(text);
        driver.click("确定");
        driver.waitMs(200);
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
}
