package com.lk.zh.main.langkunzw.jobs;

import backend.BackendServer;
import backend.Store;

import com.lk.zh.main.langkunzw.httputils.TokenCache;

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

    /** Closes the app's screens, so that none of them goes on listening to app-wide events in the next test. */
    @After
    public void closeApp() {
        if (driver != null) {
            driver.close();
        }
    }

    /** Stores the session that logging in leaves for that seed user, as the next start of the app finds it. */
    protected void storeSession(String phone) {
        Store.User user = backend.store.userByPhone(phone);
        TokenCache.setHttpToken(backend.store.logIn(phone, backend.store.newLoginCode(phone)));
        TokenCache.setUSER_MOBILE(phone);
        TokenCache.setUSER_ID(user.CONTACTS_ID);
        TokenCache.setUserName(user.NAME);
        TokenCache.setMeetRole(user.meetRole);
        TokenCache.setDEPARTMENT_ID(user.ORG_ID);
        TokenCache.setORG_NAME(user.ORG_NAME);
        TokenCache.setROLE_TYPE(user.ROLE_TYPE);
    }

    /** Starts the app anew with a stored session of that seed user and opens the work tab. */
    protected void asUser(String phone) {
        storeSession(phone);
        startOnWorkTab();
    }

    /** Starts the app anew with what is stored and opens the work tab. */
    protected void startOnWorkTab() {
        closeApp();
        driver = new AppDriver().start();
        driver.waitMs(1200);
        driver.click("工作台");
        driver.waitMs(800);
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
