/*
 * Opens, renders and writes PDFs through PdfManager under Robolectric with native graphics, so the
 * pages become real bitmaps whose pixels can be checked. The open helper stores each manager it
 * creates in a field, and tearDown destroys whichever one was opened last. One test renders a page
 * of the generated two-page file. The other flattens a stroke from a NoteSession into the file and
 * reopens it to look for the ink.
 */
package com.nj.wellsign.young.quill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.nj.wellsign.young.quill.model.document.NoteSession;
import com.nj.wellsign.young.quill.model.document.NoteStorage;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    private PdfManager manager;

    @After
    public void tearDown() {
        // Null when a test failed before opening anything.
        if (manager != null) manager.destroy();
    }

    private PdfManager open(File pdf) throws Exception {
        manager = PdfManager.getInstance(context, "YOUR_SN", "YOUR_LICENSE_KEY");
        // openDocument returns 0 when the file opens; the second argument is passed as null.
        assertEquals(0, manager.openDocument(pdf.getPath(), null));
        // a view of the page's own size: one pixel per point, page bitmap at the view's origin
        manager.setBaseSize(612, 792);
        return manager;
    }

    /**
     * All three channels under 80 count as dark, so white paper and the red ink checked below both
     * fail the test.
     */
    private static boolean dark(int pixel) {
        return Color.red(pixel) < 80 && Color.green(pixel) < 80 && Color.blue(pixel) < 80;
    }

    @Test
    public void opensAPdfCountsItsPagesAndRendersAPage() throws Exception {
        PdfManager m = open(TestPdfs.twoPages(tmp.getRoot()));

        assertEquals(2, m.getPageCount());
        Bitmap page = m.renderPage(0, 0, 1.0f, 0, 0);
        assertNotNull(page);
        assertEquals(612, page.getWidth());
        assertEquals(792, page.getHeight());
        // The square spans 50..150 from the left and from the top, so (100, 100) lies inside it
        // and (400, 400) lies well outside.
        assertTrue("the black square is drawn", dark(page.getPixel(100, 100)));
        assertFalse("the rest of the page stays white", dark(page.getPixel(400, 400)));
    }

    @Test
    public void strokesOfTheHandwritingModelAreFlattenedIntoTheSavedPdf() throws Exception {
        File pdf = TestPdfs.twoPages(tmp.getRoot());
        NoteSession session = new NoteSession(new NoteStorage(context), "test");
        QuillEventListener stroke = new QuillEventListener(Color.RED, 8f);
        // 21 points from x 300 to x 500 along y 500, so (400, 500) sits on the line and (400, 300)
        // is 200 px above it.
        for (int x = 300; x <= 500; x += 10) stroke.addPoint(x, 500);
        session.getPage(0).addStroke(stroke);
        assertTrue(session.hasChanges());

        assertTrue(open(pdf).flattenAnnotationsAligned(session, true));
        assertFalse("the written page holds no unwritten changes", session.hasChanges());
        // Released before reopening, so the next render reads the file as saved on disk and not
        // the manager's state in memory.
        manager.destroy();

        // the file on disk now carries the ink
        Bitmap page = open(pdf).renderPage(0, 0, 1.0f, 0, 0);
        int ink = page.getPixel(400, 500);
        assertTrue("red ink at the stroke", Color.red(ink) > 180 && Color.green(ink) < 90 && Color.blue(ink) < 90);
        assertFalse(dark(page.getPixel(400, 300)));
        // The ".tmpwellsign.pdf" file beside the PDF must be gone once the save has finished.
        assertFalse(new File(pdf.getPath() + ".tmpwellsign.pdf").exists());
    }
}
