package com.lk.zh.main.langkunzw.worknav.taskstatistics.taskdevelop;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

/**
 * 任务明晰 of one task, opened from TaskDevelopActivity with the task's "id". No page address for
 * it is known, so it hands on to the native progress screen, TaskDevelopDetailActivity, for that
 * task (taskPlanId = id, no unit or person filter), and closes.
 */
public class TaskDevelopWebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, TaskDevelopDetailActivity.class);
        intent.putExtra("taskPlanId", getIntent().getStringExtra("id"));
        intent.putExtra("respDept", "");
        intent.putExtra("respLeadership", "");
        startActivity(intent);
        finish();
    }
}
