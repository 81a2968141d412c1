package com.lk.zh.main.langkunzw;

import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;

/**
 * Base of SupervisionAssessmentActivity: the same contract as MeetBaseActivity (intiLayout,
 * initView, initData run from onCreate).
 */
public abstract class BaseActivity extends MeetBaseActivity {
}
