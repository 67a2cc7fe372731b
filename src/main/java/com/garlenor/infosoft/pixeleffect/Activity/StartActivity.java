package com.garlenor.infosoft.pixeleffect.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.garlenor.infosoft.pixeleffect.R;
import com.garlenor.infosoft.pixeleffect.wallpapers.ui.activity.HomeActivity;

/**
 * Entry screen after the splash: its button opens the home screen, its back the exit screen.
 */
public class StartActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        findViewById(R.id.btnStart).setOnClickListener(v -> startActivity(new Intent(this, HomeActivity.class)));
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, ExitActivity.class));
        finish();
    }
}
