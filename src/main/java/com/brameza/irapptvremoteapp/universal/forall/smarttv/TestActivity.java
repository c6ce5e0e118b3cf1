/*
 * Activity whose onCreate only runs the AppCompat setup and then sets R.layout.activity_test as
 * its content; it keeps no state and handles no input.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.PhilcoSmartTv.irappTvRemoteApp.R;

import java.util.LinkedHashMap;

public final class TestActivity extends AppCompatActivity {

    public TestActivity() {
        new LinkedHashMap<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
    }
}
