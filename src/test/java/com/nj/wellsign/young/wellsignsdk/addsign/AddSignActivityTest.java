/*
 * Drives the add-signature screen in landscape: each test points the static AppConfig folders at
 * fresh temporary ones, builds AddSignActivity with a UUID extra, and draws one stroke on its
 * HandWriterView with synthetic touch events. It then taps save and pumps the main looper until
 * the activity finishes. The first test checks the result intent, the saved image, and the PNG and
 * JSON stroke data named after the returned date. The second checks that a perfectly flat stroke
 * still yields an image.
 */
package com.nj.wellsign.young.wellsignsdk.addsign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.nj.wellsign.young.quill.HandWriterView;
import com.nj.wellsign.young.wellsignsdk.R;
import com.nj.wellsign.young.wellsignsdk.util.AppConfig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;
import java.util.Scanner;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "land")
public class AddSignActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aDrawnSignatureIsSavedAsAnImageAndItsStrokeData() throws Exception {
        // AppConfig fields are static, so each test sets its own folders before building the
        // activity; files then land in this test's temporary folder.
        AppConfig.signDataDir = tmp.newFolder("signdata").getPath();
        AppConfig.imageDir = tmp.newFolder("image").getPath();
        // Set before the activity is built; the touches below are plain MotionEvents that carry no
        // pen tool type.
        AppConfig.onlyHqPenInput = false;
        String uuid = UUID.randomUUID().toString();
        Intent intent = new Intent().putExtra("extra_uuid", uuid);
        AddSignActivity activity = Robolectric.buildActivity(AddSignActivity.class, intent).setup().get();
        // Lets layout and posted start-up work run, so the pad has a non-zero size before any
        // touch reaches it.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));

        HandWriterView pad = activity.findViewById(R.id.addsign_handwriteview);
        assertTrue(pad.getWidth() > 0 && pad.getHeight() > 0);
        // The stroke runs from (100, 100) through 30 moves of +8, +3 to (340, 190), so its box is
        // 240 by 90; bornRectSize is checked against these numbers below.
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int i = 1; i <= 30; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100 + i * 8, 100 + i * 3, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 340, 190, 0));
        // The overlay must already be hidden after one stroke, before save is tapped.
        assertEquals("the overlay hides after the first stroke", View.GONE,
                activity.findViewById(R.id.ll_zhezhao).getVisibility());

        activity.findViewById(R.id.img_addsign_save).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // The save finishes asynchronously, so the loop sleeps in real time and idles the main
        // looper to run callbacks posted back to it. It stops once the activity finishes, or after
        // 200 rounds of 50 ms (about 10 s), after which the next assertion fails.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals(uuid, result.getStringExtra("extra_uuid"));
        // The returned date is also the base name of the .png and .txt in signDataDir and the "id"
        // inside the JSON.
        String date = result.getStringExtra("extra_date");
        assertNotNull(date);

        // The image location comes back as a URI string; only its path is used to find the file.
        File image = new File(Uri.parse(result.getStringExtra("extra_file_uri")).getPath());
        assertTrue(image.exists() && image.length() > 0);
        assertTrue(new File(AppConfig.signDataDir, date + ".png").exists());

        // The \A delimiter matches only at the start of input, so next() returns the whole file as
        // one token.
        String text = new Scanner(new FileInputStream(new File(AppConfig.signDataDir, date + ".txt")), "UTF-8")
                .useDelimiter("\\A").next();
        JSONObject json = new JSONObject(text);
        assertEquals(date, json.getString("id"));
        // Stored as "width,height"; 240 and 90 come from the stroke's span traced above, with 1 px
        // of tolerance.
        String[] size = json.getString("bornRectSize").split(",");
        assertEquals(240f, Float.parseFloat(size[0]), 1f);
        assertEquals(90f, Float.parseFloat(size[1]), 1f);
        JSONArray lines = json.getJSONArray("lineArray");
        // The single drawn stroke must appear as exactly one line.
        assertEquals(1, lines.length());
        JSONArray grid = lines.getJSONObject(0).getJSONArray("gridArray");
        assertTrue(grid.length() >= 2);
        // Each grid entry is a string of parenthesised groups; twelve closing parentheses give
        // twelve pieces, because split drops the trailing empty string.
        assertEquals("twelve points a piece", 12, grid.getString(0).split("\\)").length);
        // The colour is kept as a hex string.
        assertTrue(lines.getJSONObject(0).getString("color").startsWith("0x"));
    }

    /**
     * Every point has y 100, so the stroke's box is 240 wide and 0 high; the test only checks that
     * saving still finishes and writes a non-empty image.
     */
    @Test
    public void aStraightHorizontalStrokeIsSavedToo() throws Exception {
        AppConfig.signDataDir = tmp.newFolder("signdata").getPath();
        AppConfig.imageDir = tmp.newFolder("image").getPath();
        AppConfig.onlyHqPenInput = false;
        Intent intent = new Intent().putExtra("extra_uuid", UUID.randomUUID().toString());
        AddSignActivity activity = Robolectric.buildActivity(AddSignActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));

        HandWriterView pad = activity.findViewById(R.id.addsign_handwriteview);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int i = 1; i <= 30; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100 + i * 8, 100, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 340, 100, 0));

        activity.findViewById(R.id.img_addsign_save).performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        File image = new File(Uri.parse(shadowOf(activity).getResultIntent().getStringExtra("extra_file_uri")).getPath());
        assertTrue(image.exists() && image.length() > 0);
    }
}
