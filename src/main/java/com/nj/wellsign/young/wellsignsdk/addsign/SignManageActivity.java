/*
 * Shows the saved signatures from AppConfig.signDataDir in a grid, with the greatest name first,
 * and returns the tapped one. A picture counts only when a .txt file of the same name lies beside
 * it. Tapping returns the uuid, the picture's file URI and its name without ".png" as extra_date.
 * The add button opens the drawing pad, and a successful result from it is passed straight on as
 * this screen's result. Back returns RESULT_CANCELED but still carries the uuid.
 */
package com.nj.wellsign.young.wellsignsdk.addsign;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.nj.wellsign.young.wellsignsdk.R;
import com.nj.wellsign.young.wellsignsdk.adapter.PhotoAdapter2;
import com.nj.wellsign.young.wellsignsdk.util.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The user's signatures: those drawn before (AppConfig.signDataDir, a picture with its stroke
 * data) to pick from, and a button to draw a new one on the signing pad. The chosen signature goes
 * back with extra_uuid, extra_file_uri and extra_date (the name of its stroke data).
 */
public class SignManageActivity extends AppCompatActivity {
    private static final int REQUEST_DRAW = 1;
    private String uuid;
    private final List<String> signatures = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_manage);
        uuid = getIntent().getStringExtra("extra_uuid");
        File[] files = new File(AppConfig.signDataDir).listFiles();
        if (files != null) {
            for (File f : files) {
                String name = f.getName();
                // replace swaps every ".png" in the name, not only the ending; for example, a.png
                // requires a.txt in the same folder.
                if (name.endsWith(".png") && new File(f.getParent(), name.replace(".png", ".txt")).exists()) {
                    signatures.add(f.getAbsolutePath());
                }
            }
        }
        // Reverse natural order of the full paths. Since all of them share one folder, this orders
        // by file name, so b.png comes before a.png.
        Collections.sort(signatures, Collections.<String>reverseOrder());
        GridView grid = (GridView) findViewById(R.id.gv_sign_list);
        // The list is filled only once, here; it is not reloaded after drawing, because a
        // successful drawing closes this screen.
        final PhotoAdapter2 adapter = new PhotoAdapter2(this, signatures);
        adapter.setListener(new PhotoAdapter2.OnPhotoSelectedListener() {
            @Override
            public void onPhotoSelected(int position) {
                String path = signatures.get(position);
                String date = new File(path).getName().replace(".png", "");
                Intent result = new Intent();
                result.putExtra("extra_uuid", uuid);
                result.putExtra("extra_file_uri", Uri.fromFile(new File(path)).toString());
                result.putExtra("extra_date", date);
                setResult(RESULT_OK, result);
                finish();
            }
        });
        grid.setAdapter(adapter);
        findViewById(R.id.btn_add_sign).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SignManageActivity.this, AddSignActivity.class);
                intent.putExtra("extra_uuid", uuid);
                startActivityForResult(intent, REQUEST_DRAW);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled drawing, or one without a file URI, leaves this screen open on its list.
        if (requestCode == REQUEST_DRAW && resultCode == RESULT_OK && data != null
                && data.getStringExtra("extra_file_uri") != null) {
            // The pad's own Intent is forwarded unchanged, so its extras reach the caller, not
            // extras built here.
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        Intent result = new Intent();
        result.putExtra("extra_uuid", uuid);
        setResult(RESULT_CANCELED, result);
        finish();
    }
}
