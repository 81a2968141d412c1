package com.lk.zh.main.langkunzw.host;

import backend.BackendServer;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command: runs the app from its launcher activity under Robolectric, its Android host here.
 * Robolectric has no entry point but its JUnit runner, so this hands AppHostSession to JUnitCore. Commands
 * come from standard input, one a line (see AppHostSession). Unless the app.server setting names a server, it
 * starts the backend replacement on a free port of this machine and points the app at it.
 */
public class AppHost {

    public static void main(String[] args) throws Exception {
        if (System.getProperty("app.server") == null) {
            BackendServer backend = BackendServer.start(0);
            System.setProperty("app.server", backend.url());
            System.out.println("backend replacement on " + backend.url());
        }
        Result result = JUnitCore.runClasses(AppHostSession.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
