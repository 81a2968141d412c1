/*
 * Tests SignViewActivity through TestSignView, a subclass that stubs out parameter setup and the
 * camera and shows the SDK's own layout. Several tests put the activity into a state by writing
 * its private fields through reflection, with the set helper or ReflectionHelpers, and then call
 * its public or private methods. Static AppConfig folders are swapped for temporary ones and
 * restored in finally blocks, and tearDown clears AppConfig.signUser. The cases cover the key
 * check, saving with flattened ink and signer metadata, copying of unsolidified data, keeping an
 * unreadable stored session, the thumbnail list, strokes bound to a neighbour page, the text
 * editor across recreation, and the image popup.
 */
package com.nj.wellsign.young.wellsignsdk.write;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nj.wellsign.young.quill.HandWriterView;
import com.nj.wellsign.young.quill.ImageSignElement;
import com.nj.wellsign.young.quill.PdfManager;
import com.nj.wellsign.young.quill.QuillViewListener;
import com.nj.wellsign.young.quill.TestPdfs;
import com.nj.wellsign.young.quill.ToolType;
import com.nj.wellsign.young.quill.model.document.NoteSession;
import com.nj.wellsign.young.quill.model.document.NoteStorage;
import com.nj.wellsign.young.wellsignsdk.R;
import com.nj.wellsign.young.wellsignsdk.bean.SignInfo;
import com.nj.wellsign.young.wellsignsdk.bean.Stroke2Json;
import com.nj.wellsign.young.wellsignsdk.entrance.ReturnResult;
import com.nj.wellsign.young.wellsignsdk.entrance.SignCallBack;
import com.nj.wellsign.young.wellsignsdk.floatingeditor.FloatEditorActivity;
import com.nj.wellsign.young.wellsignsdk.floatingeditor.FloatEditorConfig;
import com.nj.wellsign.young.wellsignsdk.floatingeditor.FloatingEditorListener;
import com.nj.wellsign.young.wellsignsdk.util.AppConfig;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Native graphics mode makes PdfManager draw real pixels, which the saving test reads back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignViewActivityTest {
    /**
     * The smallest signing screen: the SDK's own layout, no camera.
     */
    public static class TestSignView extends SignViewActivity {
        /**
         * Left empty, so the activity can be built from a bare intent without extras.
         */
        @Override
        protected void initParam() {
        }

        /**
         * Closing only finishes the activity, so tests can check isFinishing.
         */
        @Override
        protected void closeActivity() {
            finish();
        }

        /**
         * Camera start and release are no-ops, so no camera is needed under Robolectric.
         */
        @Override
        protected void getCameraFunction() {
        }

        @Override
        protected void releaseCameraFunction() {
        }

        @Override
        protected void initContentView(Bundle savedInstanceState) {
            // Uses the SDK's signing layout, so every view id the tests look up exists.
            setContentView(R.layout.activity_sign_view);
        }
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() throws Exception {
        // signUser is static and outlives a test, so it is cleared after each one.
        AppConfig.signUser = null;
    }

    /**
     * Looks the field up on SignViewActivity itself, because getDeclaredField only sees fields
     * declared in that exact class and TestSignView declares none.
     */
    private static void set(Object target, String name, Object value) throws Exception {
        Field field = SignViewActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    @Test
    public void initializeSNKeyRefusesTheKeysTheAppPassesAndNoFileOpens() throws Exception {
        TestSignView activity = Robolectric.buildActivity(TestSignView.class).setup().get();
        // Six serial/key pairs; the test expects each one to come back with code -5.
        String[][] keys = {{"YOUR_SN", "YOUR_LICENSE_KEY"}, {"YOUR_SDK_KEY", "YOUR_SDK_LICENSE_VALUE"},
                {"YOUR_WELLSIGN_SN", "YOUR_WELLSIGN_LICENSE_KEY"}, {"YOUR_WELLSIGN_SERIAL", "YOUR_WELLSIGN_LICENSE_KEY"},
                {"YOUR_SN_KEY", "YOUR_CHECK_CODE"}, {"YOUR_SN_KEY", "YOUR_LICENSE_KEY"}};
        for (String[] key : keys) {
            ReturnResult result = activity.initializeSNKey(activity, key[0], key[1]);
            assertEquals(-5, result.getReturnCode());
        }

        // The file is opened after every key check was refused; the page-number label must stay
        // empty, so no page was shown.
        activity.openHQFile(TestPdfs.twoPages(tmp.getRoot()).getPath());
        shadowOf(Looper.getMainLooper()).idle();
        TextView pageNumber = (TextView) activity.findViewById(R.id.tv_page_number_hq);
        assertEquals("no page is shown", "", pageNumber.getText().toString());
    }

    @Test
    public void savingFlattensTheInkAndRecordsTheSignerInTheMetadata() throws Exception {
        final TestSignView activity = Robolectric.buildActivity(TestSignView.class).setup().get();
        File pdf = TestPdfs.twoPages(tmp.getRoot());

        // the state openHQFile leaves once the licence check has passed
        PdfManager renderer = PdfManager.getInstance(activity, "", "");
        assertEquals(0, renderer.openDocument(pdf.getPath(), null));
        renderer.setBaseSize(612, 792);
        NoteSession session = new NoteSession(new NoteStorage(activity), "test");
        HandWriterView view = new HandWriterView(activity, null);
        // A 612 by 792 layout matches the base size, so touch coordinates equal page points.
        view.layout(0, 0, 612, 792);
        view.setPage(session.getPage(0), true);
        set(activity, "pdfRenderer", renderer);
        set(activity, "pdfDocument", renderer.getDocument());
        set(activity, "signDocument", session);
        set(activity, "handWriterView", view);
        set(activity, "pageWidth", 612);
        set(activity, "pageHeight", 792);
        set(activity, "fitByHeight", true);

        // a stroke drawn with the pen
        AppConfig.onlyHqPenInput = false;
        // Input must be enabled and the tool, colour and width chosen before the touches, so the
        // stroke is recorded as blue fountain-pen ink.
        view.setToolType(ToolType.Tool.FOUNTAINPEN);
        view.setPenColor(Color.BLUE);
        view.setPenThickness(8f);
        long t = SystemClock.uptimeMillis();
        // One stroke along y 500 from x 300 to x 500 in 20 moves of 10; each move's event time is
        // t + x.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 500, 0));
        for (int x = 310; x <= 500; x += 10) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, 500, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, 500, 500, 0));
        assertEquals(1, session.getPage(0).getStrokes().size());

        activity.wsHQMethodRegSigner("u-1", "张三", "签字信息");
        // MIN_VALUE marks "no callback yet"; a one-element array lets the anonymous callback write
        // the code back.
        final int[] code = {Integer.MIN_VALUE};
        activity.setHQCallBack(new SignCallBack() {
            @Override
            public void signOut(int c, String msg) {
                code[0] = c;
            }

            @Override
            public void notifyChangePage(int page, String flags) {
            }
        });
        activity.saveHQFile();
        // Pumps the main looper until signOut reports a code, giving up after 200 rounds of 50 ms.
        for (int i = 0; i < 200 && code[0] == Integer.MIN_VALUE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The test expects code 1 once the file is written.
        assertEquals("written", 1, code[0]);
        // The renderer is released before PDFBox reads the file.
        renderer.destroy();

        PDDocument saved = PDDocument.load(pdf);
        // This custom metadata entry holds a Base64 JSON list of keys; each key names another
        // entry that holds a Base64 JSON SignInfo.
        String index = saved.getDocumentInformation().getCustomMetadataValue("hqmetadatav1.0.0");
        assertNotNull(index);
        Gson gson = new Gson();
        List<String> keys = gson.fromJson(new String(Base64.decode(index, Base64.DEFAULT), "UTF-8"),
                new TypeToken<List<String>>() {
                }.getType());
        // Only one signing action happened, so exactly one key is expected.
        assertEquals(1, keys.size());
        SignInfo info = gson.fromJson(new String(Base64.decode(
                saved.getDocumentInformation().getCustomMetadataValue(keys.get(0)), Base64.DEFAULT), "UTF-8"), SignInfo.class);
        saved.close();
        assertEquals(3, info.getType());
        assertEquals("张三", info.getSignerName());
        assertEquals(0, info.getPageNum());
        // The record's x is about 300, where the stroke began.
        assertEquals(300f, info.getSignPosition().getX(), 1f);

        // A fresh renderer reads the saved file, so the blue pixel at (400, 500) proves the ink
        // was flattened into the page.
        PdfManager again = PdfManager.getInstance(activity, "", "");
        assertEquals(0, again.openDocument(pdf.getPath(), null));
        again.setBaseSize(612, 792);
        Bitmap page = again.renderPage(0, 0, 1.0f, 0, 0);
        int ink = page.getPixel(400, 500);
        again.destroy();
        assertTrue("blue ink at the stroke", Color.blue(ink) > 180 && Color.red(ink) < 90);
    }

    @Test
    public void addNotSolidDataReplacesTheFileItCopiesOver() throws Exception {
        TestSignView activity = Robolectric.buildActivity(TestSignView.class).setup().get();
        // The static folders are saved here and restored in finally, so later tests see the
        // original values.
        String dataDir = AppConfig.dataDir;
        String solidDataDir = AppConfig.solidDataDir;
        AppConfig.dataDir = tmp.newFolder("data").getPath();
        // The solid folder is not created here; the file read at the end exists only if
        // addNotSolidData creates it.
        AppConfig.solidDataDir = new File(tmp.getRoot(), "solid").getPath();
        try {
            String json = "{\"signSnap\":\"\"}";
            Files.write(new File(AppConfig.dataDir, "last.SWP").toPath(), json.getBytes("UTF-8"));
            // Called twice on the same file: the second copy must replace the first, leaving
            // content equal to the source.
            activity.addNotSolidData("last.SWP");
            activity.addNotSolidData("last.SWP");
            assertEquals(json, new String(Files.readAllBytes(
                    new File(AppConfig.solidDataDir, "notSolidData.SWP").toPath()), "UTF-8"));
        } finally {
            AppConfig.dataDir = dataDir;
            AppConfig.solidDataDir = solidDataDir;
        }
    }

    @Test
    public void aStoredSessionThatCannotBeReadIsNotWrittenOverOnTheNextSave() throws Exception {
        TestSignView activity = Robolectric.buildActivity(TestSignView.class).setup().get();
        UUID id = UUID.randomUUID();
        File notes = new File(activity.getFilesDir(), "notes");
        notes.mkdirs();
        // The bytes stop partway through the array, so they cannot be parsed as JSON.
        byte[] torn = "[{\"strokes\":[{\"x\":[1.0,2.0".getBytes("UTF-8");
        Files.write(new File(notes, id + ".json").toPath(), torn);

        // The session is built with the same UUID, so it reads the unreadable file and then
        // flushes.
        NoteSession session = new NoteSession(new NoteStorage(activity), id);
        session.flush();

        // The original bytes must end up unchanged in the ".json.bad" file beside it.
        assertArrayEquals(torn, Files.readAllBytes(new File(notes, id + ".json.bad").toPath()));
    }

    @Test
    public void theThumbnailListOpensOnTheLastPageOfALongDocument() throws Exception {
        TestSignView activity = Robolectric.buildActivity(TestSignView.class).setup().get();
        File pdf = new File(tmp.getRoot(), "long.pdf");
        PDDocument doc = new PDDocument();
        // 17 pages; currentPage 16 is the last page when counting from zero.
        for (int i = 0; i < 17; i++) {
            doc.addPage(new PDPage(new PDRectangle(612, 792)));
        }
        doc.save(pdf);
        doc.close();
        PdfManager renderer = PdfManager.getInstance(activity, "", "");
        assertEquals(0, renderer.openDocument(pdf.getPath(), null));
        renderer.setBaseSize(612, 792);
        set(activity, "pdfRenderer", renderer);
        set(activity, "signDocument", new NoteSession(new NoteStorage(activity), "test"));
        set(activity, "currentPage", 16);
        String cacheDir = AppConfig.cacheDir;
        // Thumbnails are written under cacheDir, which points at a temporary folder until finally
        // restores it.
        AppConfig.cacheDir = tmp.newFolder("cache").getPath();
        try {
            // toggleThumbnailList is private, so it is called through ReflectionHelpers with a
            // boolean true.
            ReflectionHelpers.callInstanceMethod(SignViewActivity.class, activity, "toggleThumbnailList",
                    ReflectionHelpers.ClassParameter.from(boolean.class, true));
            View list = null;
            // Polls until the list field is set and visible, because the list comes up after
            // posted work runs; the limit is 200 rounds of 50 ms.
            for (int i = 0; i < 200 && (list == null || list.getVisibility() != View.VISIBLE); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                list = ReflectionHelpers.getField(activity, "thumbnailListView");
            }
            assertTrue("the list is shown", list != null && list.getVisibility() == View.VISIBLE);
            // One thumbnail entry for each of the 17 pages.
            assertEquals(17, ((List<?>) ReflectionHelpers.getField(activity, "thumbnails")).size());
        } finally {
            AppConfig.cacheDir = cacheDir;
            renderer.destroy();
        }
    }

    /**
     * Encodes one stroke of two points, (x, 100) and (x + 10, 100), as Base64 of a JSON list;
     * storedStroke(300f) gives xs 300 and 310.
     */
    private static String storedStroke(float x) throws Exception {
        Stroke2Json stroke = new Stroke2Json();
        stroke.xList = Arrays.asList(x, x + 10);
        stroke.yList = Arrays.asList(100f, 100f);
        return Base64.encodeToString(new Gson().toJson(Arrays.asList(stroke)).getBytes("UTF-8"), Base64.DEFAULT);
    }

    @Test
    public void aNeighbourPageViewGetsItsOwnStoredStrokesAndLeavesTheCurrentPagesOnes() throws Exception {
        TestSignView activity = Robolectric.buildActivity(TestSignView.class).setup().get();
        NoteSession session = new NoteSession(new NoteStorage(activity), "test");
        // Keyed by page index: entry 0 belongs to the current page and entry 1 to the neighbour.
        Map<Integer, String> stored = new HashMap<Integer, String>();
        stored.put(0, storedStroke(10f));
        stored.put(1, storedStroke(300f));
        set(activity, "signDocument", session);
        set(activity, "strokeInfoMap", stored);
        set(activity, "currentPage", 0);
        HandWriterView neighbour = new HandWriterView(activity, null);
        neighbour.setPage(session.getPage(1), true);

        // bindPageView is private; the neighbour view shows page 1 while currentPage is 0.
        ReflectionHelpers.callInstanceMethod(SignViewActivity.class, activity, "bindPageView",
                ReflectionHelpers.ClassParameter.from(HandWriterView.class, neighbour));

        // Page 1 takes the stroke stored under key 1, whose first x is 300, and not key 0's stroke
        // at 10.
        assertEquals(1, session.getPage(1).strokes.size());
        assertEquals(300f, session.getPage(1).strokes.get(0).getXPoints().get(0), 0f);
        // Binding the neighbour must leave the current page's stored entry in the map.
        assertTrue("the current page's strokes stay stored", stored.containsKey(0));
    }

    @Test
    public void theTextEditorStillHandsOnTheTextAfterTheScreenTurns() throws Exception {
        TestSignView activity = Robolectric.buildActivity(TestSignView.class).setup().get();
        final List<String> results = new ArrayList<String>();
        // Opens the floating editor with the layout and view ids from FloatEditorConfig and "同意"
        // as the starting text; the listener records each confirm or cancel in results.
        FloatEditorActivity.open(activity, new FloatingEditorListener() {
            @Override
            public void onTextConfirmed(String text, int color, int style) {
                results.add(text);
            }

            @Override
            public void onCancel() {
                results.add("cancel");
            }

            @Override
            public void onAttach(ViewGroup layout) {
            }
        }, new FloatEditorConfig(R.layout.fast_reply_floating_layout, 0, R.id.tv_submit, R.id.et_content,
                R.id.float_left, R.id.float_center, R.id.float_right), null, "同意", null, Color.BLACK, 0);
        // Robolectric does not launch started activities, so the editor is built from the intent
        // the activity started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ActivityController<FloatEditorActivity> editor = Robolectric.buildActivity(FloatEditorActivity.class, intent).setup();

        // recreate tears the editor down and builds it again, as on a rotation; the submit tap
        // afterwards must still reach the listener.
        editor.recreate();
        editor.get().findViewById(R.id.tv_submit).performClick();

        // Exactly one confirmation carrying the text, and no cancel.
        assertEquals(Arrays.asList("同意"), results);
    }

    @Test
    public void theImagePopupBelowAnImageAtThePageTopOffersAWiredTimeStampButton() throws Exception {
        TestSignView activity = Robolectric.buildActivity(TestSignView.class).setup().get();
        ImageSignElement image = new ImageSignElement(new QuillViewListener(), 200, 60);

        // showImageView is private and is called through ReflectionHelpers with the element.
        ReflectionHelpers.callInstanceMethod(SignViewActivity.class, activity, "showImageView",
                ReflectionHelpers.ClassParameter.from(ImageSignElement.class, image));

        // The popup is kept in the activity's progressDialog field.
        Dialog popup = ReflectionHelpers.getField(activity, "progressDialog");
        Button date = (Button) popup.findViewById(R.id.dialog_btn_date);
        assertEquals("时间戳1", date.getText().toString());
        // The time-stamp button must have a click listener attached, not just a label.
        assertTrue(date.hasOnClickListeners());
    }
}
