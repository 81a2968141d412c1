/*
 * Lists every regular file in AppConfig.sealDir in a grid and returns the tapped one as a file
 * URI, together with the uuid the caller passed in. The seals list is shared with the adapter, so
 * loadSeals refills that list in place and notifies the adapter instead of building a new one. The
 * add button opens the album picker for seals. Whenever that screen comes back, whatever its
 * result, the folder is read again so a newly added seal shows up.
 */
package com.nj.wellsign.young.wellsignsdk.addsign;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;

import com.nj.wellsign.young.wellsignsdk.R;
import com.nj.wellsign.young.wellsignsdk.adapter.PhotoAdapter2;
import com.nj.wellsign.young.wellsignsdk.util.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's seals (pictures in AppConfig.sealDir) to pick from, and a button to add one from the
 * album. The chosen seal goes back with extra_uuid and extra_file_uri.
 */
public class SealManageActivity extends AppCompatActivity {
    /**
     * Request code of the album picker; onActivityResult reloads the list only for this code.
     */
    private static final int REQUEST_ALBUM = 1;
    private String uuid;
    private final List<String> seals = new ArrayList<String>();
    private PhotoAdapter2 adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seal_manage);
        uuid = getIntent().getStringExtra("extra_uuid");
        GridView grid = (GridView) findViewById(R.id.gv_seal_list);
        adapter = new PhotoAdapter2(this, seals);
        adapter.setListener(new PhotoAdapter2.OnPhotoSelectedListener() {
            @Override
            public void onPhotoSelected(int position) {
                Intent result = new Intent();
                result.putExtra("extra_uuid", uuid);
                // position indexes the same list the adapter shows, so the returned path is the
                // one in the tapped cell.
                result.putExtra("extra_file_uri", Uri.fromFile(new File(seals.get(position))).toString());
                setResult(RESULT_OK, result);
                finish();
            }
        });
        grid.setAdapter(adapter);
        // Runs after the adapter is created, because loadSeals calls notifyDataSetChanged on it.
        loadSeals();
        findViewById(R.id.btn_add_seal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SealManageActivity.this, PhotoAlbumForSealActivity.class);
                intent.putExtra("extra_uuid", uuid);
                intent.putExtra("addseal", true);
                startActivityForResult(intent, REQUEST_ALBUM);
            }
        });
    }

    private void loadSeals() {
        seals.clear();
        File[] files = new File(AppConfig.sealDir).listFiles();
        // A missing or unreadable folder makes listFiles return null and leaves the grid empty;
        // subfolders are skipped, and the order is the unsorted one listFiles gives.
        if (files != null) for (File f : files) if (f.isFile()) seals.add(f.getAbsolutePath());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ALBUM) loadSeals();
    }
}
