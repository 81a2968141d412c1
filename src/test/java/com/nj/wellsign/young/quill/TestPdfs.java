package com.nj.wellsign.young.quill;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;

import java.io.File;
import java.io.IOException;

/**
 * Test PDFs: two 612 x 792 pages, the first with a black square near its top left corner
 * (x 50..150, y 642..742 in PDF space, i.e. 50..150 from the left and the top).
 */
public class TestPdfs {
    public static File twoPages(File dir) throws IOException {
        File file = new File(dir, "doc.pdf");
        PDDocument doc = new PDDocument();
        PDPage first = new PDPage(new PDRectangle(612, 792));
        doc.addPage(first);
        doc.addPage(new PDPage(new PDRectangle(612, 792)));
        PDPageContentStream content = new PDPageContentStream(doc, first);
        content.setNonStrokingColor(0f, 0f, 0f);
        content.addRect(50, 642, 100, 100);
        content.fill();
        content.close();
        doc.save(file);
        doc.close();
        return file;
    }
}
