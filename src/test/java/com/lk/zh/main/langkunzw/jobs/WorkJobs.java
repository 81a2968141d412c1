package com.lk.zh.main.langkunzw.jobs;

import com.google.gson.Gson;

import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The work tab's jobs: the app starts with a stored session of a seed user, on the work tab. Each test works on
 * its own copy of a seed document (copyDoc), so the tests of a class don't see each other's changes.
 */
@Config(qualifiers = "w360dp-h2400dp") // a tall screen: the lists show all their rows
public abstract class WorkJobs extends AppTest {

    @Override
    public void startApp() {
        // Each test starts as the user it needs (asUser).
    }

    /** Opens a work menu entry by its visible name. */
    protected void open(String entry) {
        driver.click(entry);
        driver.waitMs(800);
    }

    /** Searches the list by title (the box holds all but its last character, so it doesn't match the row's
     * text) and opens the row. */
    protected void openRow(String title) {
        driver.type("et_search", title.substring(0, title.length() - 1));
        driver.click("iv_search");
        driver.waitMs(600);
        driver.click(title);
        driver.waitMs(900);
    }

    /** Picks one person in the contact tree of a person picker (units from the top down) and confirms. */
    protected void pickPerson(String... path) {
        for (String node : path) {
            driver.click(node);
        }
        driver.click("xuanze");
        driver.waitMs(300);
    }

    /** A new document on the server: a copy of a seed document with its own id and title, newest of all. */
    @SuppressWarnings("unchecked")
    protected String copyDoc(String from, String title) {
        Gson gson = new Gson();
        Map<String, Object> doc = gson.fromJson(gson.toJson(backend.store.record("documents", from)), Map.class);
        String id = "t" + backend.store.newId();
        doc.put("ID", id);
        doc.put("DJID", id);
        doc.put("WJBT", title);
        doc.put("CJSJ", "2026-12-17 08:00:00");
        backend.store.table("documents").add(doc);
        return id;
    }

    protected Map<String, Object> doc(String id) {
        return backend.store.record("documents", id);
    }

    protected String field(String id, String key) {
        Object value = doc(id).get(key);
        return value == null ? null : String.valueOf(value);
    }

    /** The document's steps of one group (sh, qp, lz, rylx, reader) as "USER_ID:PROCESS_STATUS:FLOW". */
    @SuppressWarnings("unchecked")
    protected List<String> steps(String id, String group) {
        List<String> list = new ArrayList<>();
        for (Map<String, Object> step : stepsOf(id)) {
            if (group.equals(step.get("GROUP"))) {
                list.add(step.get("USER_ID") + ":" + step.get("PROCESS_STATUS") + ":" + step.get("FLOW"));
            }
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    protected Map<String, Object> step(String id, String group, String userId) {
        Map<String, Object> found = null;
        for (Map<String, Object> step : stepsOf(id)) {
            if (group.equals(step.get("GROUP")) && userId.equals(step.get("USER_ID"))) {
                found = step;
            }
        }
        return found;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> stepsOf(String id) {
        Object steps = doc(id).get("STEPS");
        return steps == null ? new ArrayList<>() : new ArrayList<>((List<Map<String, Object>>) steps);
    }
}
