/*
 * Covers the feedback form reached from the me tab. A valid submission with one picked photo lands
 * as a single row in the backend's opinions table, and the list screen then shows it. An invalid
 * phone or empty text is rejected on the form with a field error, and nothing is sent. The error
 * helper reads the EditText error from the current activity, so it only works while the form is
 * still shown.
 */
package com.lk.zh.main.langkunzw.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.lk.zh.main.langkunzw.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;

/** Feedback from the me tab: the list, and a submission with a photo. */
public class ShellFeedbackTest extends AppTest {

    @Test
    public void feedbackWithAPhotoIsStoredAndListed() throws Exception {
        File photo = File.createTempFile("photo", ".png");
        photo.deleteOnExit();
        // A blank 800×600 image is written so the stored copy can later be checked for shrinking.
        ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "png", photo);

        logIn("13800000001");
        driver.click("我的");
        driver.click("yijianfankui");
        assertEquals("YjfkListActivity", activity());
        driver.click("反馈");
        assertEquals("YjfkActivity", activity());
        driver.type("tel", "13900000000");
        driver.type("context", "希望增加夜间模式");
        driver.click("iv_photo");
        driver.pick(photo);
        driver.click("submit");
        // The fixed wait lets the upload and submit finish before the store is read.
        driver.waitMs(1500);

        List<Map<String, Object>> opinions = backend.store.table("opinions");
        assertEquals(1, opinions.size());
        Map<String, Object> opinion = opinions.get(0);
        assertEquals("希望增加夜间模式", opinion.get("OPINION"));
        assertEquals("13900000000", opinion.get("TELPHONE"));
        assertEquals("u1", opinion.get("USER_ID"));
        List<?> pictures = (List<?>) opinion.get("PICTURES");
        assertEquals(1, pictures.size());
        String name = String.valueOf(pictures.get(0));
        // The stored name is the part of the picture URL after the last slash, resolved in the
        // backend's files directory.
        File stored = new File(backend.filesDir, name.substring(name.lastIndexOf('/') + 1));
        BufferedImage image = ImageIO.read(stored);
        // Both sides must come out no larger than half of 800×600, which means 400 by 300, so the
        // photo is shrunk before it is stored.
        assertTrue(image.getWidth() <= 400 && image.getHeight() <= 300);

        // After success the form closes back to the list, which reloads to show the new entry with
        // a success toast.
        assertEquals("YjfkListActivity", activity());
        assertTrue(driver.toasts().contains("提交成功"));
        assertTrue(driver.screen().contains("希望增加夜间模式"));
    }

    @Test
    public void theFormIsCheckedBeforeAnythingIsSent() {
        logIn("13800000001");
        driver.click("我的");
        driver.click("yijianfankui");
        driver.click("反馈");
        // Counting rows first lets the final check prove that neither rejected submit reached the
        // backend.
        int before = backend.store.table("opinions").size();
        // A seven-digit number fails the phone check and sets the error on the tel field.
        driver.type("tel", "1390000");
        driver.type("context", "希望增加夜间模式");
        driver.click("submit");
        assertEquals("请输入正确的电话号码", error(R.id.tel));
        driver.type("tel", "13900000000");
        // With the phone now valid, empty text fails the content check instead.
        driver.type("context", "");
        driver.click("submit");
        assertEquals("请输入内容", error(R.id.context));
        driver.waitMs(500);
        assertEquals("YjfkActivity", activity());
        assertEquals(before, backend.store.table("opinions").size());
    }

    /**
     * Returns the current error of the EditText with that id as a string, or null when none is
     * set.
     */
    private String error(int id) {
        CharSequence error = ((EditText) driver.current().findViewById(id)).getError();
        return error == null ? null : error.toString();
    }
}
