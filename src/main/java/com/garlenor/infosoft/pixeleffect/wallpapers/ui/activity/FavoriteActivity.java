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

import h.c.b.e;

import i.f.b.b.b.d;
import i.f.b.b.b.g_2;
import i.f.b.b.b.h_2;
import i.f.b.b.b.j_2;

import app.core.ads.InterstitialAdManager;
import app.wallpaper.AdConfig;
import app.wallpaper.model.Wallpaper;
import app.ui.wallpaper.list.WallpaperAdapter;

import java.util.ArrayList;
import java.util.List;

public class FavoriteActivity extends e {

    private Activity activity;

    private LinearLayout emptyLayout;

    private RecyclerView recyclerView;

    private final List<Wallpaper> wallpapers = new ArrayList<>();

    private Cursor cursor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;

        setContentView(R.layout.wall_activity_favorite);

        // onCreate already runs on the main thread, so runOnUiThread calls setupViews immediately
        // rather than queuing it.
        runOnUiThread(this::setupViews);


    }

    /**
     * The cursor is closed here, so this must run once per cursor returned by getFavorites. Rows
     * are appended to wallpapers without clearing it first.
     */
    private void loadFavorites() {

        // An empty cursor leaves wallpapers empty, which shows the empty layout.
        if (cursor.moveToFirst()) {
            do {
                Wallpaper wallpaper = new Wallpaper();
                wallpaper.setId(cursor.getInt(cursor.getColumnIndex("Id")));
                wallpaper.setTitle(cursor.getString(cursor.getColumnIndex("Title")));
                wallpaper.setTags(cursor.getString(cursor.getColumnIndex("Tags")));
                wallpaper.setTagCount(cursor.getInt(cursor.getColumnIndex("Tags")));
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

        recyclerView.setAdapter(new WallpaperAdapter(wallpapers, activity));

        emptyLayout.setVisibility(wallpapers.size() > 0 ? View.GONE : View.VISIBLE);
    }

    public void setupViews() {
        // The cursor is fetched before the views are set up, and loadFavorites at the end consumes
        // it.
        cursor = MyEdgeLiveWallApp.getAdManager().getFavorites(activity);

        Toolbar toolbar = findViewById(R.id.viewToolBarLayout);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        findViewById(R.id.viewWatchVideoText).setOnClickListener(view -> startActivity(new Intent(activity, ImageWallpaperActivity.class)));
        try {
            LinearLayout adContainer = findViewById(R.id.viewBannerLayout);
            j_2 adView = new j_2(activity);

            adView.setAdUnitId(AdConfig.bannerAdUnitId);
            adView.setAdSize(h_2.k);

            adView.setAdListener(new d() {
                @Override
                public void o() {
                    super.o();
                    // The adView goes into the container only inside o(), so the container keeps
                    // its current children until then.
                    adContainer.removeAllViews();
                    adContainer.addView(adView);
                }
            });

            adView.c(new g_2.a().e());

        } catch (Exception e) {
            e.printStackTrace();
        }

        // emptyLayout and recyclerView must both be found before loadFavorites runs, since it uses
        // both.
        emptyLayout = findViewById(R.id.viewBuyStickerLayout);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);

        recyclerView = findViewById(R.id.listWallpaper);
        recyclerView.setLayoutManager(gridLayoutManager);

        loadFavorites();
    }

    @Override
    public void onBackPressed() {
        // super runs first, so the screen is already finishing when the interstitial is requested.
        super.onBackPressed();
        InterstitialAdManager.getInstance().showAd(this);
    }
}
