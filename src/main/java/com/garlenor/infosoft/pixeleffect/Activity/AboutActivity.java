/*
 * Fills the about layout with the app name from resources and a version line built from
 * BuildInfo.VERSION_NAME.
 */
package com.garlenor.infosoft.pixeleffect.Activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.core.BuildInfo;

import com.garlenor.infosoft.pixeleffect.R;

/**
 * Names the app and its version.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before the findViewById calls, or they return null and setText fails.
        setContentView(R.layout.activity_about);
        ((TextView) findViewById(R.id.txtAppName)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.txtVersion)).setText("Version " + BuildInfo.VERSION_NAME);
    }
}
