package com.lk.zh.main.langkunzw.jobs;

import backend.BackendServer;

import com.lk.zh.main.langkunzw.host.AppDriver;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Runs the app from its start under Robolectric against the backend replacement on this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static BackendServer backend;
    protected AppDriver driver;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("app.server", backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void startApp() {
        driver = new AppDriver().start();
        driver.waitMs(1200);
    }

    /** Closes what the test left open, so its screens no longer observe the app's shared buses. */
    @After
    public void closeApp() {
        if (driver != null) {
            driver.close();
        }
    }

    /** Logs in on the login screen with the code the server sent, as a user would. */
    protected void logIn(String phone) {
        driver.type("et_user_name", phone);
        driver.click("tv_code");
        driver.waitMs(500);
        driver.type("et_pass_word", backend.store.pendingLoginCode(phone));
        driver.click("iv_check");
        driver.click("tv_login");
        driver.waitMs(1500);
    }

    protected String activity() {
        return driver.current() == null ? null : driver.current().getClass().getSimpleName();
    }
}
