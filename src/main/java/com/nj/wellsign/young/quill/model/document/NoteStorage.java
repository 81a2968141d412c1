/*
 * Turns a NoteSession's pages into a JSON list, one PageData entry per page in page order, and
 * back again. save walks session.getPages(), converts each stroke, text and signature line to its
 * JSON bean, and writes the list with Gson to notes/<id>.json. load reads that file whole, parses
 * the list and fills page i of the session through getPage. NoteSession's id-taking constructor
 * calls load and its flush calls save, so the session id in the file name is what ties a session
 * to its data.
 */
package com.nj.wellsign.young.quill.model.document;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nj.wellsign.young.quill.LineItem;
import com.nj.wellsign.young.quill.PenColorListener;
import com.nj.wellsign.young.quill.QuillEventListener;
import com.nj.wellsign.young.quill.SignPage;
import com.nj.wellsign.young.wellsignsdk.bean.Line2Json;
import com.nj.wellsign.young.wellsignsdk.bean.Stroke2Json;
import com.nj.wellsign.young.wellsignsdk.bean.Text2Json;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps handwriting sessions as JSON files in the app's files directory (notes/<id>.json): per
 * page its strokes, texts and signature lines.
 */
public class NoteStorage {
    /**
     * One page's content as Gson writes it; the field names are the JSON keys, so renaming one
     * stops older files from filling it.
     */
    static class PageData {
        List<Stroke2Json> strokes = new ArrayList<Stroke2Json>();
        List<Text2Json> texts = new ArrayList<Text2Json>();
        List<Line2Json> lines = new ArrayList<Line2Json>();
    }

    private final File dir;

    public NoteStorage(Context context) {
        dir = new File(context.getFilesDir(), "notes");
    }

    File fileOf(NoteSession session) {
        return new File(dir, session.getId() + ".json");
    }

    /**
     * The list position is the page index, so a page's place in session.getPages() decides where
     * its content comes back on load; empty pages still get an entry so later pages keep their
     * index.
     */
    void save(NoteSession session) {
        List<PageData> data = new ArrayList<PageData>();
        for (SignPage page : session.getPages()) {
            PageData pd = new PageData();
            for (QuillEventListener stroke : page.strokes) pd.strokes.add(stroke.toStroke2Json());
            for (PenColorListener text : page.texts) pd.texts.add(text.toText2Json());
            for (LineItem line : page.signs) pd.lines.add(line.toLine2Json());
            data.add(pd);
        }
        // The directory is made on the first save; an IOException from opening or writing is only
        // printed, and the caller is not told the session went unsaved.
        if (!dir.exists()) dir.mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(fileOf(session));
            try {
                out.write(new Gson().toJson(data).getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    void load(NoteSession session) {
        File file = fileOf(session);
        if (!file.exists()) return;
        try {
            InputStream in = new FileInputStream(file);
            // The buffer is sized from the file length, and read is looped because one call may
            // return fewer bytes than asked; on an early end of stream only the bytes read are
            // decoded.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            try {
                while (read < bytes.length) {
                    int n = in.read(bytes, read, bytes.length - read);
                    if (n < 0) break;
                    read += n;
                }
            } finally {
                in.close();
            }
            List<PageData> data = new Gson().fromJson(new String(bytes, 0, read, "UTF-8"),
                    new TypeToken<List<PageData>>() {
                    }.getType());
            // Gson gives null for empty input, and then the session is left as it was.
            if (data == null) return;
            for (int i = 0; i < data.size(); i++) {
                // getPage(i) creates any missing pages up to i, so entry i lands on page i; the
                // loaded items are added after whatever the page already holds.
                SignPage page = session.getPage(i);
                PageData pd = data.get(i);
                for (Stroke2Json s : pd.strokes) page.strokes.add(new QuillEventListener(s));
                for (Text2Json t : pd.texts) page.texts.add(new PenColorListener(t));
                for (Line2Json l : pd.lines) page.signs.add(new LineItem(l, page.getPageInfo()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The unreadable file is kept aside, so the next save of the session doesn't write over
            // the handwriting in it.
            file.renameTo(new File(dir, file.getName() + ".bad"));
        }
    }
}
