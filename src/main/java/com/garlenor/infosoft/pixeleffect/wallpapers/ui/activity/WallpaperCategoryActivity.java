/*
 * Lists the wallpapers of one category in a two-column grid, loading them page by page from a
 * Retrofit service and adding a full-width ad placeholder after every six wallpapers. onCreate
 * builds the grid and reads the category, then fetchWallpapers loads page 0 behind a loading
 * dialog. When offline, that first load waits behind a blocking retry dialog. Scrolling near the
 * end calls loadMoreWallpapers to append the next page, and a pull to refresh resets the counters
 * and fetches again. The page counter, the items-since-ad counter and the wallpapers list, which
 * the adapter reads directly, are shared by all three paths.
 */
package com.garlenor.infosoft.pixeleffect.wallpapers.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.core.ads.BannerAdHelper;
import app.core.module.base.wallpaper.listener.EndlessScrollListener;
import app.wallpaper.model.Category;
import app.wallpaper.model.Wallpaper;
import app.wallpaper.network.WallpaperClient;
import app.wallpaper.network.WallpaperApi;
import app.ui.dialog.LoadingDialog;
import app.ui.wallpaper.list.NativeAdWallpaperAdapter;
import app.data.store.NetworkUtils;
import com.garlenor.infosoft.pixeleffect.MyEdgeLiveWallApp;
import com.garlenor.infosoft.pixeleffect.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WallpaperCategoryActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    public Activity activity;
    /**
     * Index of the next page to request; it starts at 0, goes up by one after each successful
     * response and is set back to 0 only by onRefresh.
     */
    private int page = 0;

    /**
     * Real wallpapers added since the last ad placeholder, from 0 to 6; it carries over between
     * pages, so the every-six pattern continues across page boundaries.
     */
    public int itemsInRow = 0;
    /**
     * Final because the adapter holds this same list; loads change it in place and then call
     * notifyDataSetChanged instead of swapping in a new list.
     */
    public final List<Wallpaper> wallpapers = new ArrayList<>();

    public NativeAdWallpaperAdapter adapter;

    /**
     * Taken from the "category" extra and null until then, which is why the scroll listener checks
     * it before loading more.
     */
    public Category category;

    public LoadingDialog progressDialog;
    public SwipeRefreshLayout refreshLayout;

    private void fetchWallpapers() {

        // Created on the first fetch and reused by every later refresh.
        if(progressDialog == null) progressDialog = new LoadingDialog(activity);
        progressDialog.show();

        // Pull to refresh is wired here rather than in onCreate, so onRefresh is only called once
        // a first fetch has begun.
        refreshLayout.setOnRefreshListener(this);
        WallpaperClient.getApiClient()
                .create(WallpaperApi.class)
                .getCategoryWallpapers(page, category.getCategoryId())
                .enqueue(new Callback<List<Wallpaper>>() {
                    @Override
                    public void onFailure (Call<List<Wallpaper>> call, Throwable t) {
                        // The list goes too, as page and itemsInRow already start again from 0.
                        wallpapers.clear();
                        adapter.notifyDataSetChanged();
                        refreshLayout.setRefreshing(false);

                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                    @Override
                    public void onResponse (Call<List<Wallpaper>> call, Response<List<Wallpaper>> response) {
                        // Old items stay visible until the answer arrives. Any answer clears
                        // them, as page and itemsInRow already start again from 0.
                        wallpapers.clear();
                        if (response.isSuccessful()) {

                            // The ad goes in before the seventh wallpaper, not after the sixth, so
                            // a page of exactly six ends without one; for example, 12 wallpapers
                            // fill positions 0–5, put an ad at 6, fill 7–12, and leave itemsInRow
                            // at 6.
                            for (Wallpaper wallpaper : response.body()) {
                                // Insert an ad placeholder (rank 0) after every six wallpapers
                                if (itemsInRow == 6) {
                                    Wallpaper adWallpaper = new Wallpaper();
                                    adWallpaper.setRank(0);
                                    wallpapers.add(adWallpaper);
                                    itemsInRow = 0;
                                }
                                // Real wallpapers get rank 1 and placeholders rank 0; this is the
                                // only thing set here that tells the two kinds of item apart.
                                wallpaper.setRank(1);
                                wallpapers.add(wallpaper);
                                itemsInRow++;
                            }

                            // The page advances only on a successful response. A failed or
                            // unsuccessful call leaves the list empty for a refresh to retry.
                            page++;
                        }
                        adapter.notifyDataSetChanged();
                        refreshLayout.setRefreshing(false);

                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Offline, the list and both counters are left untouched and only a toast is shown.
        if (NetworkUtils.isNetworkConnected(activity)) {
            // Both counters are reset before fetching, so page 0 is requested again and its ad
            // slots line up with the span lookup counted from position 0.
            page = 0;
            itemsInRow = 0;
            fetchWallpapers();
        } else {
            Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Appends the next page using the current page and itemsInRow, with the refresh spinner as the
     * only progress sign; unlike fetchWallpapers, it never clears the list.
     */
    public void loadMoreWallpapers() {
        refreshLayout.setRefreshing(true);

        WallpaperClient.getApiClient()
                .create(WallpaperApi.class)
                .getCategoryWallpapers(page, category.getCategoryId())
                .enqueue(new Callback<List<Wallpaper>>() {

                    @Override
                    public void onFailure (Call<List<Wallpaper>> call, Throwable t) {
                        // A failure changes neither page nor the list, so the next
                        // scroll-triggered load asks for the same page again.
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onResponse (Call<List<Wallpaper>> call, Response<List<Wallpaper>> response) {
                        if (response.isSuccessful()) {
                            // Same ad-placement loop as in fetchWallpapers, continuing from the
                            // itemsInRow count that the previous page left behind.
                            for (Wallpaper wallpaper : response.body()) {
                                if (itemsInRow == 6) {
                                    Wallpaper adWallpaper = new Wallpaper();
                                    adWallpaper.setRank(0);
                                    wallpapers.add(adWallpaper);
                                    itemsInRow = 0;
                                }
                                wallpaper.setRank(1);
                                wallpapers.add(wallpaper);
                                itemsInRow++;
                            }

                            page++;
                        }
                        adapter.notifyDataSetChanged();
                        refreshLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.activity = this;
        setContentView(R.layout.wall_activity_wallpaper_category);

        if(MyEdgeLiveWallApp.isNetworkConnected()){
            try {
                BannerAdHelper.loadBanner(this,findViewById(R.id.adLayout),findViewById(R.id.adsroot));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        Toolbar toolbar = findViewById(R.id.viewToolBarLayout);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        // Cleared here; the category title replaces it below once the extra has been read.
        toolbar.setTitle("");
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        refreshLayout = findViewById(R.id.listRefresher);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        // Tapping an item opens WallpaperPreviewActivity with that Wallpaper object under the
        // "wallpaper" extra.
        adapter = new NativeAdWallpaperAdapter(activity, wallpapers, wallpaper -> {
            Intent intent = new Intent(activity, WallpaperPreviewActivity.class);
            intent.putExtra("wallpaper", wallpaper);
            startActivity(intent);
        });

        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        // Every seventh item (the ad slot) spans both columns
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Six wallpapers plus one ad make a block of seven, so ads sit at positions 6, 13,
                // 20 and so on; position 13 gives 13 % 7 = 6 and takes both columns, while
                // position 12 gives 5 and takes one.
                return position % 7 == 6 ? 2 : 1;
            }
        });

        RecyclerView gridView = findViewById(R.id.listWallpaper);
        gridView.setLayoutManager(layoutManager);
        gridView.setAdapter(adapter);

        gridView.addOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onLoadMore() {
                if (category != null) {
                    loadMoreWallpapers();
                }
            }
        });

        Bundle bundle = this.getIntent().getExtras();
        // Without extras no fetch runs, category stays null and the grid stays empty.
        if (bundle != null) {
            category = (Category) bundle.getSerializable("category");
            toolbar.setTitle(category.getTitle());

            // Offline, a non-cancelable dialog is shown instead; its Re-Try button closes it, and
            // the dismiss listener then either fetches or shows the same dialog again.
            if(NetworkUtils.isNetworkConnected(activity)){
                fetchWallpapers();
            }
            else {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setCancelable(false)
                        .setTitle("Alert!!")
                        .setView(R.layout.wall_layout_no_internet)
                        .setPositiveButton("Re-Try", (dialog, id) -> {

                        });

                final AlertDialog alertDialog = builder.create();
                alertDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_section_background));

                // Keep asking until a connection is available
                alertDialog.setOnDismissListener(dialog -> {
                    if(NetworkUtils.isNetworkConnected(activity)){
                        fetchWallpapers();
                    }
                    else {
                        alertDialog.show();
                    }
                });
                alertDialog.show();
            }

        }
    }
}
