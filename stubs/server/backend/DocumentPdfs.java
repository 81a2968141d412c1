/*
 * Part of the backend stand-in (see BackendServer): makes the PDFs of a document (body, merged copy,
 * attachments) with PDFBox, in the server's files folder, served under fileUrl.
 */
package backend;

import org.apache.fontbox.ttf.CmapLookup;
import org.apache.fontbox.ttf.TTFParser;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentInformation;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType0Font;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

final class DocumentPdfs {

    private DocumentPdfs() {
    }

    /** Makes the document's body (QIANPI), its merged copy (HB) and its attachments as PDFs served here. */
    static void makeFiles(BackendServer backend, Map<String, Object> doc, List<String> attachments) throws IOException {
        String djid = DocumentEndpoints.s(doc, "DJID");
        String number = DocumentEndpoints.s(doc, "FWZH").isEmpty() ? DocumentEndpoints.s(doc, "YZH").isEmpty() ? DocumentEndpoints.s(doc, "LWZH") : DocumentEndpoints.s(doc, "YZH") : DocumentEndpoints.s(doc, "FWZH");
        File body = new File(backend.filesDir, "doc-" + djid + "-qianpi.pdf");
        writePdf(body, DocumentEndpoints.s(doc, "WJBT"), number, "DJID " + djid + "  " + DocumentEndpoints.s(doc, "CJSJ"));
        doc.put("QIANPI", Store.row("path", backend.fileUrl(body), "FILENAME", djid + "_zw.pdf"));
        File merged = new File(backend.filesDir, "doc-" + djid + "-hb.pdf");
        Files.copy(body.toPath(), merged.toPath(), StandardCopyOption.REPLACE_EXISTING);
        doc.put("HB", Store.row("path", backend.fileUrl(merged), "FILENAME", djid + "_hb.pdf"));
        List<Map<String, Object>> fujian = new ArrayList<>();
        for (int i = 0; i < attachments.size(); i++) {
            String name = attachments.get(i);
            File file = new File(backend.filesDir, "doc-" + djid + "-fj" + (i + 1) + ".pdf");
            writePdf(file, name.replaceAll("\\.pdf$", ""), DocumentEndpoints.s(doc, "WJBT"), "DJID " + djid + "  attachment " + (i + 1));
            fujian.add(Store.row("path", backend.fileUrl(file), "FILENAME", name.endsWith(".pdf") ? name : name + ".pdf"));
        }
        doc.put("FUJIAN", fujian);
    }

    /** One A4 page holding the title and two more lines. Each line is drawn with a TrueType font of this
     * machine that has all its characters, embedded (the title is also the PDF's Title); a line that no font
     * here can draw is left out of the page. */
    static void writePdf(File file, String title, String line2, String line3) throws IOException {
        try (PDDocument pdf = new PDDocument()) {
            PDPage page = new PDPage(PDRectangle.A4);
            pdf.addPage(page);
            PDDocumentInformation info = new PDDocumentInformation();
            info.setTitle(title);
            pdf.setDocumentInformation(info);
            try (PDPageContentStream content = new PDPageContentStream(pdf, page)) {
                float y = PDRectangle.A4.getHeight() - 120;
                float size = 20;
                for (String line : new String[]{title, line2, line3}) {
                    PDFont font = line.isEmpty() ? null : fontFor(pdf, line);
                    if (font != null) {
                        content.beginText();
                        content.setFont(font, size);
                        content.newLineAtOffset(60, y);
                        content.showText(line);
                        content.endText();
                    }
                    y -= 40;
                    size = 14;
                }
            }
            pdf.save(file);
        }
    }

    private static PDFont fontFor(PDDocument pdf, String text) throws IOException {
        for (Map.Entry<Path, CmapLookup> font : fonts().entrySet()) {
            if (text.codePoints().allMatch(c -> Character.isWhitespace(c) || font.getValue().getGlyphId(c) > 0)) {
                return PDType0Font.load(pdf, font.getKey().toFile());
            }
        }
        return null;
    }

    private static Map<Path, CmapLookup> fonts;

    /** The TrueType fonts of this machine with their Unicode maps, read once. */
    private static synchronized Map<Path, CmapLookup> fonts() {
        if (fonts == null) {
            fonts = new LinkedHashMap<>();
            for (String dir : new String[]{"/usr/share/fonts", "/usr/local/share/fonts", System.getProperty("user.home") + "/.fonts"}) {
                if (!Files.isDirectory(Paths.get(dir))) {
                    continue;
                }
                try (Stream<Path> walk = Files.walk(Paths.get(dir))) {
                    for (Path path : walk.filter(p -> p.toString().toLowerCase().endsWith(".ttf")).sorted().collect(Collectors.toList())) {
                        try {
                            CmapLookup cmap = new TTFParser().parse(path.toFile()).getUnicodeCmapLookup();
                            if (cmap != null) {
                                fonts.put(path, cmap);
                            }
                        } catch (IOException | RuntimeException e) {
                            // not a font PDFBox can read: skip it
                        }
                    }
                } catch (IOException e) {
                    // an unreadable font folder: skip it
                }
            }
        }
        return fonts;
    }
}
