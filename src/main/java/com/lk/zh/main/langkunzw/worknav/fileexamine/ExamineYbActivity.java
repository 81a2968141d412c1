package com.lk.zh.main.langkunzw.worknav.fileexamine;

// 工作导航-文件审核-业报单（与请假业报单同一表样）: the same form, views and actions as ExamineQjYbActivity;
// its committed ExamineYbActivity_ViewBinding binds the same fields.
public class ExamineYbActivity extends ExamineQjYbActivity {
}
