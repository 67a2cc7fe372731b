/*
 * Shows the wallpapers saved as favorites in a two-column grid, with an empty-state layout when
 * there are none. onCreate hands setupViews to runOnUiThread. setupViews opens a cursor over the
 * favorite store, wires the toolbar, requests a banner ad, and then calls loadFavorites.
 * loadFavorites turns each row into a Wallpaper, closes the cursor and sets a new adapter. The
 * rows are read once each time the activity is created.
 */
package com.garlenor.infosoft.pixeleffect.wallpapers.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlenor.infosoft.pixeleffect.MyEdgeLiveWallApp;
import com.garlenor.infosoft.pixeleffect.R;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.core.ads.InterstitialAdManager;
import app.wallpaper.AdConfig;
import app.wallpaper.model.Wallpaper;
import app.ui.wallpaper.list.WallpaperAdapter;

import java.util.ArrayList;
import java.util.List;

public class FavoriteActivity extends AppCompatActivity {

    private Activity activity;

    private LinearLayout emptyLayout;

    private RecyclerView recyclerView;

    /**
     * Filled from the cursor in loadFavorites and then handed to the adapter.
     */
    private final List<Wallpaper> wallpapers = new ArrayList<>();

    /**
     * Assigned by setupViews, then read and closed by loadFavorites, so setupViews must set it
     * before loadFavorites runs.
     */
    private Cursor cursor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;

        setContentView(R.layout.wall_activity_favorite);

        // Called from onCreate on the main thread, runOnUiThread runs setupViews immediately
        // rather than posting it for later.
        runOnUiThread(this::setupViews);


    }

    /**
     * The cursor is closed here, so this must run once per cursor returned by queryAll. Rows
     * are appended to wallpapers without clearing it first.
     */
    private void loadFavorites() {

        // An empty cursor skips the loop and leaves the list empty, which makes the empty layout
        // visible below.
        if (cursor.moveToFirst()) {
            do {
                Wallpaper wallpaper = new Wallpaper();
                wallpaper.setWallpaperId(cursor.getInt(cursor.getColumnIndex("Id")));
                wallpaper.setTitle(cursor.getString(cursor.getColumnIndex("Title")));
                wallpaper.setTags(cursor.getString(cursor.getColumnIndex("Tags")));
                wallpaper.setDownloads(cursor.getInt(cursor.getColumnIndex("Downloads")));
                // The Premium column is inverted: a stored 1 gives false, and any other value
                // gives true.
                wallpaper.setPremium(cursor.getInt(cursor.getColumnIndex("Premium")) != 1);
                wallpaper.setResolution(cursor.getString(cursor.getColumnIndex("Resolution")));
                wallpaper.setImage(cursor.getString(cursor.getColumnIndex("Image")));
                wallpaper.setOriginal(cursor.getString(cursor.getColumnIndex("Original")));
                wallpaper.setThumbnail(cursor.getString(cursor.getColumnIndex("Thumbnail")));
                wallpaper.setCreated(cursor.getString(cursor.getColumnIndex("Created")));
                wallpaper.setSize(cursor.getString(cursor.getColumnIndex("Size")));

                wallpapers.add(wallpaper);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // A new adapter is created on each call rather than notifying an existing one.
        recyclerView.setAdapter(new WallpaperAdapter(wallpapers, activity));

        emptyLayout.setVisibility(wallpapers.size() > 0 ? View.GONE : View.VISIBLE);
    }

    public void setupViews() {
        // The cursor is opened before the views are looked up; loadFavorites, called at the end,
        // reads it and closes it.
        cursor = MyEdgeLiveWallApp.getFavoriteStore().queryAll(activity);

        Toolbar toolbar = findViewById(R.id.viewToolBarLayout);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        findViewById(R.id.viewWatchVideoText).setOnClickListener(view -> startActivity(new Intent(activity, ImageWallpaperActivity.class)));
        // Any exception while creating or loading the banner is printed so that the rest of the
        // setup still runs.
        try {
            LinearLayout adContainer = findViewById(R.id.viewBannerLayout);
            AdView adView = new AdView(activity);

            adView.setAdUnitId(AdConfig.bannerAdUnitId);
            adView.setAdSize(AdSize.BANNER);

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The adView goes into the container only inside onAdLoaded(), so the container keeps
                    // its current children until then.
                    adContainer.removeAllViews();
                    adContainer.addView(adView);
                }
            });

            adView.loadAd(new AdRequest.Builder().build());

        } catch (Exception e) {
            e.printStackTrace();
        }

        // emptyLayout and recyclerView are looked up here, before loadFavorites uses them.
        emptyLayout = findViewById(R.id.viewBuyStickerLayout);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);

        recyclerView = findViewById(R.id.listWallpaper);
        recyclerView.setLayoutManager(gridLayoutManager);

        loadFavorites();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        InterstitialAdManager.getInstance().showAd(this);
    }
}
