/*
 * Checks the SMS-code login. Tests type a phone, request a code with tv_code, tick the privacy box
 * iv_check and tap tv_login. They then read the current activity, the toasts and the session that
 * TokenCache keeps. The code is taken three ways: through the logIn helper, by capturing what the
 * backend prints to System.out, and by asking the backend store for the pending code. The last
 * test runs the client-side refusals one after another and checks that the app stays on
 * AppLoginActivity.
 */
package com.lk.zh.main.langkunzw.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lk.zh.main.langkunzw.httputils.TokenCache;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginTest extends AppTest {

    @Test
    public void logInBySmsCodeOpensTheMainScreenWithTheStoredUser() {
        assertEquals("AppLoginActivity", activity());
        logIn("13800000001");
        assertEquals("MainActivity2", activity());
        assertEquals("张伟", TokenCache.getUserName());
        // The HTTP token kept in TokenCache must map back, through the backend store, to contact
        // u1, which ties the session to the phone that logged in.
        assertEquals("u1", backend.store.userByToken(TokenCache.getHttpToken()).CONTACTS_ID);
        // The main screen opens only after the IM login with the account and IM token the server sent.
        assertEquals("u1", TokenCache.getYUNXIN_ACCOUNT());
        assertEquals("nt-u1", TokenCache.getYUNXIN_TOKEN());
    }

    @Test
    public void theCodeIsTheOnePrintedOnTheServerConsole() {
        // System.out is swapped for a buffer only while the code is requested. It is restored in
        // finally, so a failing tap cannot leave later tests printing into the buffer.
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            driver.type("et_user_name", "13800000002");
            driver.click("tv_code");
            driver.waitMs(500);
        } finally {
            System.setOut(console);
        }
        // The backend prints the code as six digits after the phone number. The regex takes them
        // from the captured text, and the failure message shows the whole capture.
        Matcher line = Pattern.compile("login code for 13800000002: (\\d{6})").matcher(printed.toString());
        assertTrue(printed.toString(), line.find());
        assertTrue(driver.toasts().contains("发送成功!"));
        driver.type("et_pass_word", line.group(1));
        driver.click("iv_check");
        driver.click("tv_login");
        driver.waitMs(1500);
        assertEquals("MainActivity2", activity());
        assertEquals("李娜", TokenCache.getUserName());
    }

    @Test
    public void wrongCodeIsRefused() {
        driver.type("et_user_name", "13800000001");
        driver.click("tv_code");
        driver.waitMs(500);
        String code = backend.store.pendingLoginCode("13800000001");
        // Picks a code that surely differs from the real one: 111111 when the real code is 000000,
        // otherwise 000000.
        driver.type("et_pass_word", code.equals("000000") ? "111111" : "000000");
        driver.click("iv_check");
        driver.click("tv_login");
        driver.waitMs(1000);
        assertEquals("AppLoginActivity", activity());
        assertTrue(driver.toasts().contains("账号或密码错误"));
    }

    @Test
    public void inputChecksComeBeforeAnyRequest() {
        // Seven digits fail the phone check at once, before any code is requested.
        driver.type("et_user_name", "1380000");
        driver.click("tv_code");
        assertTrue(driver.toasts().contains("请输入合法手机号!"));
        driver.type("et_user_name", "13800000001");
        driver.type("et_pass_word", "123456");
        // iv_check has not been tapped yet, so the login stops at the privacy agreement toast.
        driver.click("tv_login");
        assertTrue(driver.toasts().contains("请阅读并同意隐私协议"));
        assertEquals("AppLoginActivity", activity());
        // A phone the server doesn't know gets its message; no code is made.
        driver.type("et_user_name", "13900000009");
        driver.click("tv_code");
        driver.waitMs(500);
        assertTrue(driver.toasts().contains("该手机号未注册"));
        // Without the push client id the login waits and the push client is started again.
        TokenCache.setCID("");
        driver.click("iv_check");
        driver.click("tv_login");
        assertTrue(driver.toasts().contains("数据初始化中请稍后重试"));
        driver.waitMs(300);
        assertFalse(TokenCache.getCID().isEmpty());
        assertEquals("AppLoginActivity", activity());
    }
}
