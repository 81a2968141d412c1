/*
 * Lists every .pdf in noteRootDir/<package>/note as a template with a preview picture beside it.
 * On a tap it copies that PDF to the "filepath" path the caller gave, then returns. The result
 * always carries copyFlag true along with both paths.
 */
package com.nj.wellsign.young.wellsignsdk.template;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.AdapterView;
import android.widget.GridView;
import android.view.View;

import com.nj.wellsign.young.wellsignsdk.R;
import com.nj.wellsign.young.wellsignsdk.adapter.TemplateAdapter;
import com.nj.wellsign.young.wellsignsdk.bean.TemplateFile;
import com.nj.wellsign.young.wellsignsdk.util.AppConfig;
import com.nj.wellsign.young.wellsignsdk.util.FileUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks the note template a new note file is made from. The templates are the PDFs (with a
 * preview picture of the same name) in noteRootDir/<package>/note; the chosen one is copied to
 * "filepath". The result holds "filepath", "copyFlag" and "templateFilePath".
 */
public class TemplateManageActivity extends AppCompatActivity {
    private final List<TemplateFile> templates = new ArrayList<TemplateFile>();
    private String target;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_manage);
        // Destination of the copied template, returned unchanged as filepath.
        target = getIntent().getStringExtra("filepath");
        File[] files = new File(AppConfig.noteRootDir + "/" + getPackageName() + "/note").listFiles();
        if (files != null) {
            for (File f : files) {
                // Case is ignored, so .PDF counts too.
                if (!f.getName().toLowerCase().endsWith(".pdf")) continue;
                // Drops the four-character extension, so /a/x.pdf gives /a/x.
                String base = f.getAbsolutePath().substring(0, f.getAbsolutePath().length() - 4);
                // A .png preview is preferred; without one, the .jpg path is used whether or not
                // that file exists.
                String image = new File(base + ".png").exists() ? base + ".png" : base + ".jpg";
                templates.add(new TemplateFile(f.getAbsolutePath(), image));
            }
        }
        final TemplateAdapter adapter = new TemplateAdapter(this, templates);
        GridView grid = (GridView) findViewById(R.id.gv_template);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.selectPosition(position);
                adapter.notifyDataSetChanged();
                String template = templates.get(position).getFileName();
                // Overwrites or creates the caller's target with the chosen template before the
                // result is set.
                FileUtils2.copyFile(template, target);
                Intent result = new Intent();
                result.putExtra("filepath", target);
                result.putExtra("copyFlag", true);
                result.putExtra("templateFilePath", template);
                setResult(RESULT_OK, result);
                finish();
            }
        });
    }
}
