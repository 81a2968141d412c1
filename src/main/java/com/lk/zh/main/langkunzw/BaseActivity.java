package com.lk.zh.main.langkunzw;

import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;

/**
 * Base of the top-level screens: the same contract as MeetBaseActivity (intiLayout, then initView,
 * then initData).
 */
public abstract class BaseActivity extends MeetBaseActivity {
}
