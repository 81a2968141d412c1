package com.lk.zh.main.langkunzw.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lk.zh.main.langkunzw.httputils.TokenCache;

import org.junit.Test;

public class LoginTest extends AppTest {

    @Test
    public void logInBySmsCodeOpensTheMainScreenWithTheStoredUser() {
        assertEquals("AppLoginActivity", activity());
        logIn("13800000001");
        assertEquals("MainActivity2", activity());
        assertEquals("张伟", TokenCache.getUserName());
        assertEquals("u1", backend.store.userByToken(TokenCache.getHttpToken()).CONTACTS_ID);
    }

    @Test
    public void wrongCodeIsRefused() {
        driver.type("et_user_name", "13800000001");
        driver.click("tv_code");
        driver.waitMs(500);
        String code = backend.store.pendingLoginCode("13800000001");
        driver.type("et_pass_word", code.equals("000000") ? "111111" : "000000");
        driver.click("iv_check");
        driver.click("tv_login");
        driver.waitMs(1000);
        assertEquals("AppLoginActivity", activity());
        assertTrue(driver.toasts().contains("账号或密码错误"));
    }

    @Test
    public void inputChecksComeBeforeAnyRequest() {
        driver.type("et_user_name", "1380000");
        driver.click("tv_code");
        assertTrue(driver.toasts().contains("请输入合法手机号!"));
        driver.type("et_user_name", "13800000001");
        driver.type("et_pass_word", "123456");
        driver.click("tv_login");
        assertTrue(driver.toasts().contains("请阅读并同意隐私协议"));
        assertEquals("AppLoginActivity", activity());
    }
}
