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
        super.onBackPressed();
        closeActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_set_wall_video);

        if (MyEdgeLiveWallApp.isNetworkConnected()) {
            try{
                BannerAdHelper.loadBanner(this, findViewById(R.id.adLayout), findViewById(R.id.adsroot));
            } catch (Exception e){
                e.printStackTrace();
            }
        }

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

        DialogUtil.showProgressDialog(this, "Video is load please wait");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DialogUtil.dismissDialog();
                recyclerView = findViewById(R.id.recVideo);
                videos = new ArrayList<>();
                ArrayList<MediaSource> mediaSources = new ArrayList<>();
                mediaSources.add(new MediaSource(Uri.parse("android.resource://" + getPackageName() + "/2131689505")));
                mediaSources.add(new MediaSource(Uri.parse("android.resource://" + getPackageName() + "/2131689512")));
                mediaSources.add(new MediaSource(Uri.parse("android.resource://" + getPackageName() + "/2131689513")));
                mediaSources.add(new MediaSource(Uri.parse("android.resource://" + getPackageName() + "/2131689514")));
                mediaSources.add(new MediaSource(Uri.parse("android.resource://" + getPackageName() + "/2131689515")));
                mediaSources.add(new MediaSource(Uri.parse("android.resource://" + getPackageName() + "/2131689516")));
                mediaSources.add(new MediaSource(Uri.parse("android.resource://" + getPackageName() + "/2131689517")));
                mediaSources.add(new MediaSource(Uri.parse("android.resource://" + getPackageName() + "/2131689518")));
                mediaSources.add(new MediaSource(Uri.parse("android.resource://" + getPackageName() + "/2131689519")));
                mediaSources.add(new MediaSource(Uri.parse("android.resource://" + getPackageName() + "/2131689506")));
                mediaSources.add(new MediaSource(Uri.parse("android.resource://" + getPackageName() + "/2131689507")));
                mediaSources.add(new MediaSource(Uri.parse("android.resource://" + getPackageName() + "/2131689508")));
                mediaSources.add(new MediaSource(Uri.parse("android.resource://" + getPackageName() + "/2131689509")));
                mediaSources.add(new MediaSource(Uri.parse("android.resource://" + getPackageName() + "/2131689510")));
                mediaSources.add(new MediaSource(Uri.parse("android.resource://" + getPackageName() + "/2131689511")));
                mediaSources.add(new MediaSource(Uri.parse("android.resource://" + getPackageName() + "/2131689520")));
                mediaSources.add(new MediaSource(Uri.parse("android.resource://" + getPackageName() + "/2131689526")));
                mediaSources.add(new MediaSource(Uri.parse("android.resource://" + getPackageName() + "/2131689527")));
                mediaSources.add(new MediaSource(Uri.parse("android.resource://" + getPackageName() + "/2131689528")));
                mediaSources.add(new MediaSource(Uri.parse("android.resource://" + getPackageName() + "/2131689529")));
                mediaSources.add(new MediaSource(Uri.parse("android.resource://" + getPackageName() + "/2131689530")));
                mediaSources.add(new MediaSource(Uri.parse("android.resource://" + getPackageName() + "/2131689531")));
                mediaSources.add(new MediaSource(Uri.parse("android.resource://" + getPackageName() + "/2131689532")));
                mediaSources.add(new MediaSource(Uri.parse("android.resource://" + getPackageName() + "/2131689533")));
                mediaSources.add(new MediaSource(Uri.parse("android.resource://" + getPackageName() + "/2131689521")));
                mediaSources.add(new MediaSource(Uri.parse("android.resource://" + getPackageName() + "/2131689522")));
                mediaSources.add(new MediaSource(Uri.parse("android.resource://" + getPackageName() + "/2131689523")));
                mediaSources.add(new MediaSource(Uri.parse("android.resource://" + getPackageName() + "/2131689524")));
                mediaSources.add(new MediaSource(Uri.parse("android.resource://" + getPackageName() + "/2131689525")));
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(),3));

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
        handler.removeCallbacksAndMessages(null);
        progressDialog.dismiss();
        DialogUtil.dismissDialog();
    }

    public void closeActivity() {
        finish();
    }
}
