package com.example.jdrodi.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The pairing screen writes is_remote_added and the dashboard reads it through another instance. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SharedPrefsTest {
    @Test
    public void valueWrittenByOneInstanceIsReadByAnother() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(new SharedPrefs(context).getBoolean("is_remote_added", false));

        new SharedPrefs(context).putBoolean("is_remote_added", true);
        assertTrue(new SharedPrefs(context).getBoolean("is_remote_added", false));

        new SharedPrefs(context).putString("key_force_update", "{}");
        assertEquals("{}", new SharedPrefs(context).getString("key_force_update", ""));
    }
}
