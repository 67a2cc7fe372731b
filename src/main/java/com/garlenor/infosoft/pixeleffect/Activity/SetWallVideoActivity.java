/*
 * Shows the bundled raw videos as a three-column grid of live wallpaper choices, with a banner ad
 * when the device is online. Loading is staged through one Handler. After 2 s a ProgressDialog is
 * dismissed; after 4 s a second dialog from DialogUtil is dismissed, and 29 resource URIs are
 * wrapped as MediaSource items and handed to a LiveWallpaperAdapter. onDestroy cancels any step
 * that has not yet run and closes both dialogs.
 */
package com.garlenor.infosoft.pixeleffect.Activity;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ads.BannerAdHelper;
import app.model.MediaSource;
import app.wallpaper.DialogUtil;
import app.core.wallpaper.LiveWallpaperAdapter;

import com.garlenor.infosoft.pixeleffect.MyEdgeLiveWallApp;
import com.garlenor.infosoft.pixeleffect.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class SetWallVideoActivity extends AppCompatActivity {

    public ArrayList<MediaSource> videos;
    public RecyclerView recyclerView;
    public ProgressDialog progressDialog;
    public LiveWallpaperAdapter adapter;
    /** Runs the delayed steps below; onDestroy drops those that have not run yet. */
    private final Handler handler = new Handler();

    @Override
    public void onBackPressed() {
        // super handles the back press, then closeActivity calls finish.
        super.onBackPressed();
        closeActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_set_wall_video);

        // The banner is attempted only when online, and any exception from it is logged so the
        // wallpaper list still loads.
        if (MyEdgeLiveWallApp.isNetworkConnected()) {
            try{
                BannerAdHelper.loadBanner(this, findViewById(R.id.adLayout), findViewById(R.id.adsroot));
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        // This dialog is dismissed by the first delayed step, 2000 ms later.
        progressDialog = new ProgressDialog(SetWallVideoActivity.this);
        progressDialog.setMessage("Video is load please wait");
        progressDialog.show();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                recyclerView = findViewById(R.id.recVideo);
                videos = new ArrayList<>();
            }
        },2000);

        // A second dialog with the same message is closed by the 4000 ms step. For the first two
        // seconds both dialogs are up, and from 2 s to 4 s only this one is.
        DialogUtil.showProgressDialog(this, "Video is load please wait");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DialogUtil.dismissDialog();
                // The view and list are looked up again here, so this step does not depend on the
                // 2000 ms step having run first.
                recyclerView = findViewById(R.id.recVideo);
                videos = new ArrayList<>();
                ArrayList<MediaSource> mediaSources = new ArrayList<>();
                mediaSources.add(new MediaSource(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video1)));
                mediaSources.add(new MediaSource(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video8)));
                mediaSources.add(new MediaSource(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video9)));
                mediaSources.add(new MediaSource(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video10)));
                mediaSources.add(new MediaSource(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video11)));
                mediaSources.add(new MediaSource(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video12)));
                mediaSources.add(new MediaSource(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video13)));
                mediaSources.add(new MediaSource(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video14)));
                mediaSources.add(new MediaSource(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video15)));
                mediaSources.add(new MediaSource(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video2)));
                mediaSources.add(new MediaSource(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video3)));
                mediaSources.add(new MediaSource(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video4)));
                mediaSources.add(new MediaSource(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video5)));
                mediaSources.add(new MediaSource(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video6)));
                mediaSources.add(new MediaSource(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video7)));
                mediaSources.add(new MediaSource(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video16)));
                mediaSources.add(new MediaSource(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video22)));
                mediaSources.add(new MediaSource(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video23)));
                mediaSources.add(new MediaSource(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video24)));
                mediaSources.add(new MediaSource(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video25)));
                mediaSources.add(new MediaSource(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video26)));
                mediaSources.add(new MediaSource(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video27)));
                mediaSources.add(new MediaSource(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video28)));
                mediaSources.add(new MediaSource(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video29)));
                mediaSources.add(new MediaSource(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video17)));
                mediaSources.add(new MediaSource(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video18)));
                mediaSources.add(new MediaSource(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video19)));
                mediaSources.add(new MediaSource(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video20)));
                mediaSources.add(new MediaSource(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video21)));
                // This tells the RecyclerView that adapter changes will not resize it, so it can
                // skip relayout of itself.
                recyclerView.setHasFixedSize(true);
                // With 3 columns, the 29 items fill 9 full rows and a tenth row holding two items.
                recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(),3));

                // The activity itself is passed as the adapter's context.
                adapter = new LiveWallpaperAdapter(mediaSources, SetWallVideoActivity.this);
                recyclerView.setAdapter(adapter);
            }
        },4000);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending runnable, so a screen closed within 4 s never runs
        // the steps against its destroyed views.
        handler.removeCallbacksAndMessages(null);
        // Both dialogs are closed here so neither stays attached after the activity window is
        // gone.
        progressDialog.dismiss();
        DialogUtil.dismissDialog();
    }

    public void closeActivity() {
        finish();
    }
}
