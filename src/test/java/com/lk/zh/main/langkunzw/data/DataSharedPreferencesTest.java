package com.lk.zh.main.langkunzw.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.lk.zh.main.langkunzw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataSharedPreferencesTest {

    @Test
    public void startUpStoresScreenMetricsAndLoginStoresTheUser() {
        Context context = RuntimeEnvironment.getApplication();
        DataSharedPreferences preferences = DataSharedPreferences.getInstance(context);
        preferences.addDisplay(new String[]{"1080", "1920", "3.0", "72"});
        preferences.addUser("{\"NAME\":\"张三\"}");

        assertArrayEquals(new String[]{"1080", "1920", "3.0", "72"}, preferences.getDisplay());
        assertEquals("{\"NAME\":\"张三\"}", preferences.getUser());
        assertEquals("[]", preferences.getZuijin());
        assertEquals("政务办公", context.getString(R.string.app_name));
    }
}
