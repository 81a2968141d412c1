package com.lk.zh.main.langkunzw.worknav.taskstatistics.cadresduties;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.lk.zh.main.langkunzw.httputils.TokenCache;

/**
 * 干部履职, opened from TaskMainActivity without extras. No overview of other cadres is served, so
 * it hands on to CadresDutiesDetailActivity for the signed-in user (userId, deptId from
 * TokenCache), and closes.
 */
public class CadresDutiesMindActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, CadresDutiesDetailActivity.class);
        intent.putExtra("userId", TokenCache.getUSER_ID());
        intent.putExtra("deptId", TokenCache.getDEPARTMENT_ID());
        startActivity(intent);
        finish();
    }
}
