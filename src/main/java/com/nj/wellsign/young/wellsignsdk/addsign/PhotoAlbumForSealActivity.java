/*
 * Shows the device's pictures grouped by folder and returns the one the user taps. onCreate reads
 * the extras, calls loadAlbums to fill albums from MediaStore, builds one item map per album for
 * the horizontal AlbumAdapter, and wires the grid's PhotoAdapter2 to photos. Tapping an album
 * calls showAlbum, which refills photos; tapping a picture calls choose, which sets the result and
 * finishes. photos is handed to PhotoAdapter2 once and afterwards only cleared and refilled in
 * place.
 */
package com.nj.wellsign.young.wellsignsdk.addsign;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nj.wellsign.young.wellsignsdk.R;
import com.nj.wellsign.young.wellsignsdk.adapter.AlbumAdapter;
import com.nj.wellsign.young.wellsignsdk.adapter.PhotoAdapter2;
import com.nj.wellsign.young.wellsignsdk.util.AppConfig;
import com.nj.wellsign.young.wellsignsdk.util.FileUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks a picture from the device's albums: the albums (folders with pictures) above, the pictures
 * of the chosen album below. The picture goes back with extra_uuid and extra_file_uri; with
 * "addseal" it is first copied into the seal folder.
 */
public class PhotoAlbumForSealActivity extends AppCompatActivity {
    private String uuid;
    private boolean addSeal;
    /**
     * Keys are folder paths in first-seen order; because the query sorts by DATE_ADDED descending,
     * the folder of the newest picture comes first and each list runs newest first.
     */
    private final Map<String, List<String>> albums = new LinkedHashMap<String, List<String>>();
    private final List<String> photos = new ArrayList<String>();
    private PhotoAdapter2 photoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_album_for_seal);
        uuid = getIntent().getStringExtra("extra_uuid");
        addSeal = getIntent().getBooleanExtra("addseal", false);
        loadAlbums();
        // Each map carries the keys AlbumAdapter reads: folder name, picture count, a cover path
        // (the album's first, newest picture) and the "dir" key that showAlbum looks up. get(0)
        // holds because loadAlbums only creates a list when adding a path to it.
        final List<Map<String, String>> items = new ArrayList<Map<String, String>>();
        for (Map.Entry<String, List<String>> album : albums.entrySet()) {
            Map<String, String> item = new HashMap<String, String>();
            item.put("fileName", new File(album.getKey()).getName());
            item.put("fileNum", String.valueOf(album.getValue().size()));
            item.put("filePath", album.getValue().get(0));
            item.put("dir", album.getKey());
            items.add(item);
        }
        RecyclerView albumList = (RecyclerView) findViewById(R.id.rv_album);
        albumList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        AlbumAdapter albumAdapter = new AlbumAdapter(this, R.layout.item_album, items);
        albumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                showAlbum(items.get(position).get("dir"));
            }
        });
        albumList.setAdapter(albumAdapter);
        GridView grid = (GridView) findViewById(R.id.gv_photo);
        photoAdapter = new PhotoAdapter2(this, photos);
        photoAdapter.setListener(new PhotoAdapter2.OnPhotoSelectedListener() {
            @Override
            public void onPhotoSelected(int position) {
                choose(photos.get(position));
            }
        });
        grid.setAdapter(photoAdapter);
        // The album with the newest picture is shown at start; with no pictures on the device both
        // the album row and the grid stay empty.
        if (!items.isEmpty()) showAlbum(items.get(0).get("dir"));
    }

    private void loadAlbums() {
        // Only the file path column is fetched, since albums are formed from each path's parent
        // folder.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) return;
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            // Rows with no path, or whose file has been deleted, are skipped, so no album lists
            // missing files.
            if (path == null || !new File(path).exists()) continue;
            String dir = new File(path).getParent();
            List<String> list = albums.get(dir);
            if (list == null) {
                list = new ArrayList<String>();
                albums.put(dir, list);
            }
            list.add(path);
        }
        cursor.close();
    }

    private void showAlbum(String dir) {
        photos.clear();
        if (albums.get(dir) != null) photos.addAll(albums.get(dir));
        // The selection is cleared because a position chosen in the old album would point at a
        // different picture in the new list.
        photoAdapter.setSelectedPosition(-1);
        photoAdapter.notifyDataSetChanged();
    }

    private void choose(String path) {
        String chosen = path;
        // With "addseal" the picture is copied into AppConfig.sealDir under a name that prefixes
        // the original with the current time in milliseconds and an underscore, so choosing the
        // same picture twice gives two separate files, and the copy's path is what goes back.
        if (addSeal) {
            File sealDir = new File(AppConfig.sealDir);
            if (!sealDir.exists()) sealDir.mkdirs();
            File copy = new File(sealDir, System.currentTimeMillis() + "_" + new File(path).getName());
            FileUtils2.copyFile(path, copy.getAbsolutePath());
            chosen = copy.getAbsolutePath();
        }
        // The caller gets back the extra_uuid it sent, unchanged, together with a file URI string
        // of the chosen or copied picture.
        Intent result = new Intent();
        result.putExtra("extra_uuid", uuid);
        result.putExtra("extra_file_uri", Uri.fromFile(new File(chosen)).toString());
        setResult(RESULT_OK, result);
        finish();
    }
}
