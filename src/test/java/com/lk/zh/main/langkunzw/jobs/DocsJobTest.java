package com.lk.zh.main.langkunzw.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The document jobs' start: a stored session of a seed user, the work tab, one of its entries. */
public abstract class DocsJobTest extends AppTest {

    @Override
    public void startApp() {
        // Each test starts as the user it needs.
    }

    /** Opens a work-tab entry by its label. */
    protected void openEntry(String label) {
        driver.click(label);
        driver.waitMs(1200);
    }

    /** Lets time pass until the condition holds (at most 5 s: the server answers on this machine), then checks it. */
    protected void waitUntil(String what, BooleanSupplier condition) {
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            driver.waitMs(100);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    protected void waitForActivity(String simpleName) {
        waitUntil(simpleName + " on top, not " + activity(), () -> simpleName.equals(activity()));
    }

    /** Until the screen (dialogs included) shows that text. */
    protected void waitForText(String text) {
        waitUntil(text, () -> driver.screen().contains(text));
    }

    protected void waitForFile(File file) {
        waitUntil(file + " downloaded", file::isFile);
    }

    /** What the list tab shows: the part of the screen between its search field and the next one. */
    protected String tab(int index) {
        String[] tabs = driver.screen().split("et_search: ");
        return index + 1 < tabs.length ? tabs[index + 1] : "";
    }

    protected static Map<String, Object> doc(String djid) {
        return backend.store.record("documents", djid);
    }

    /** The user's latest step of that group in the document, or null. */
    @SuppressWarnings("unchecked")
    protected static Map<String, Object> step(String djid, String group, String userId) {
        Map<String, Object> found = null;
        for (Map<String, Object> step : (java.util.List<Map<String, Object>>) doc(djid).get("STEPS")) {
            if (group.equals(step.get("GROUP")) && userId.equals(step.get("USER_ID"))) {
                found = step;
            }
        }
        return found;
    }
}
