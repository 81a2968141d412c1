package com.lk.zh.main.langkunzw.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command: runs the app from its launcher activity under Robolectric, its Android host here.
 * Robolectric has no entry point but its JUnit runner, so this hands AppHostSession to JUnitCore. Commands
 * come from standard input, one a line (see AppHostSession).
 */
public class AppHost {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppHostSession.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
