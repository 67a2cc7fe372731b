/*
 * Shows a two-column grid of wallpapers requested from WallpaperApi.getAllWallpapers with the
 * fixed sort order "created", under a "Latest" toolbar title and a banner ad. The first page loads
 * behind a loading dialog. When offline, it loads only after a non-cancelable retry dialog that
 * keeps coming back until a connection is seen. Pull-to-refresh resets page and itemsInRow and
 * reloads the first page, while endless scrolling appends the next one. Both loaders share the
 * wallpapers list and its counters, and insert a rank-0 full-width item before every seventh
 * wallpaper so that the grid's full-width slots line up.
 */
package com.garlenor.infosoft.pixeleffect.wallpapers.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garlenor.infosoft.pixeleffect.R;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.data.store.NetworkUtils;
import app.core.module.base.wallpaper.listener.EndlessScrollListener;
import app.ui.dialog.LoadingDialog;
import app.ui.wallpaper.list.NativeAdWallpaperAdapter;
import app.wallpaper.model.Wallpaper;
import app.wallpaper.network.WallpaperClient;
import app.wallpaper.network.WallpaperApi;
import app.wallpaper.AdConfig;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as its own refresh listener, which is registered once the first page load starts.
 */
public class LatestWallpaperActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {


    public Activity activity;

    // Wallpapers list
    public List<Wallpaper> wallpapers = new ArrayList<>();
    /**
     * Counts the wallpapers added since the last full-width filler. It is kept across pages so the
     * six-then-filler pattern carries on, and only onRefresh resets it.
     */
    public int itemsInRow = 0;

    /**
     * Index of the next page to request; it is advanced only on a successful response.
     */
    private int page = 0;
    /**
     * Sort key sent with every page request; nothing in this class changes it.
     */
    private String sortOrder = "created";

    // Layout manager
    private GridLayoutManager wallpaperLayoutManager;

    // RecyclerView
    private RecyclerView wallpaperListView;
    /**
     * Created lazily by the first-page load and reused on later refreshes; paging shows the
     * refresh spinner instead.
     */
    public LoadingDialog loadingDialog;

    public SwipeRefreshLayout refreshLayout;

    public NativeAdWallpaperAdapter wallpaperAdapter;

    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.wall_activity_wallpaper_category);

        Toolbar toolbar = findViewById(R.id.viewToolBarLayout);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setTitle("Latest");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
        // The banner is inserted only once an ad has loaded, replacing whatever the layout held.
        // Any exception during setup is printed, and the screen carries on without a banner.
        try {
            final LinearLayout bannerLayout = findViewById(R.id.viewBannerLayout);
            final AdView adView = new AdView(activity);
            adView.setAdUnitId(AdConfig.bannerAdUnitId);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    bannerLayout.removeAllViews();
                    bannerLayout.addView(adView);
                }
            });
            adView.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshLayout = findViewById(R.id.listRefresher);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);

        wallpaperAdapter = new NativeAdWallpaperAdapter(activity, wallpapers, wallpaper -> {
            Intent wallpaperPreviewIntent = new Intent(activity, WallpaperPreviewActivity.class);
            wallpaperPreviewIntent.putExtra("wallpaper", wallpaper);
            startActivity(wallpaperPreviewIntent);
        });
        wallpaperLayoutManager = new GridLayoutManager(activity, 2);
        // Positions 6, 13, 20 and so on span both columns, which are the same slots where the
        // loaders put their rank-0 fillers.
        wallpaperLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // every seventh item spans both columns
                if (i % 7 == 6)
                    return 2;
                return 1;
            }
        });
        wallpaperListView = findViewById(R.id.listWallpaper);
        wallpaperListView.setLayoutManager(wallpaperLayoutManager);
        wallpaperListView.setAdapter(wallpaperAdapter);
        // Each trigger calls loadNextPage directly. When offline, the request ends in its failure
        // callback, which only stops the spinner and keeps page for the next try.
        wallpaperListView.addOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onLoadMore() {
                if (wallpapers != null) {
                    loadNextPage();
                }
            }
        });
        if (NetworkUtils.isNetworkConnected(activity)) {
            loadWallpapersFirstPage();
        } else {
            // Back and outside taps cannot cancel this dialog. AlertDialog still dismisses it when
            // Re-Try is tapped, and the dismiss listener then loads the first page if online or
            // shows the dialog again.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setCancelable(false)
                    .setTitle("Alert!!")
                    .setView(R.layout.wall_layout_no_internet)
                    .setPositiveButton("Re-Try", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            AlertDialog dialog = builder.create();
            dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_section_background));
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (NetworkUtils.isNetworkConnected(activity)) {
                        loadWallpapersFirstPage();
                    } else {
                        dialog.show();
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Clears and refills the grid from the current page index, behind the loading dialog. page and
     * itemsInRow are not reset here, so callers that want the first page must reset them, as
     * onRefresh does; at startup both are already 0.
     */
    public void loadWallpapersFirstPage() {

        if (loadingDialog == null)
            loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        // Swipe-to-refresh gets its listener only here, so swipes made before the first load have
        // no effect.
        refreshLayout.setOnRefreshListener(this);
        WallpaperApi wallpaperService = WallpaperClient.getApiClient().create(WallpaperApi.class);
        wallpaperService.getAllWallpapers(sortOrder, page).enqueue(new Callback<List<Wallpaper>>() {
            @Override
            public void onFailure(Call<List<Wallpaper>> call, Throwable t) {
                // The list goes too, as page and itemsInRow already start again from 0.
                wallpapers.clear();
                wallpaperAdapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
            }

            @Override
            public void onResponse(Call<List<Wallpaper>> call, Response<List<Wallpaper>> response) {
                // Clear the existing wallpapers list, also on an unsuccessful response, as page
                // and itemsInRow already start again from 0
                wallpapers.clear();
                if (response.isSuccessful()) {
                    List<Wallpaper> wallpaperList = response.body();
                    // Update the existing wallpapers list with new data,
                    // inserting a full-width item after every six wallpapers
                    for (Wallpaper wallpaper : wallpaperList) {
                        // The filler goes in before the seventh wallpaper, not after the sixth. A
                        // response ending on a full group of six therefore leaves itemsInRow at 6,
                        // and the next page begins with a filler.
                        if (itemsInRow == 6) {
                            Wallpaper fullWidthItem = new Wallpaper();
                            fullWidthItem.setRank(0);
                            wallpapers.add(fullWidthItem);
                            itemsInRow = 0;
                        }
                        wallpaper.setRank(1);
                        wallpapers.add(wallpaper);
                        ++itemsInRow;
                    }
                    // Advancing only on success means an error status leaves page where it was, so
                    // the next request asks for the same page.
                    ++page;
                }
                // Notify the adapter that the data has changed
                wallpaperAdapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
            }
        });
    }

    /**
     * Offline, page, itemsInRow and the shown list stay as they were, and only a toast appears.
     */
    @Override
    public void onRefresh() {

        // reset page
        if (NetworkUtils.isNetworkConnected(activity)) {
            page = 0;
            itemsInRow = 0;
            // reset item count in a row
            loadWallpapersFirstPage();
        } else Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_SHORT).show();
    }

    /**
     * Appends the next page without clearing the list; a failure or error status keeps the list,
     * page and itemsInRow, so the next trigger asks for the same page. Example: a first page of 8
     * puts a filler at 6 and wallpapers at 7 and 8, with itemsInRow at 2. On the next page, the
     * fifth wallpaper then follows a filler at 13.
     */
    public void loadNextPage() {
        refreshLayout.setRefreshing(true);
        WallpaperApi wallpaperService = WallpaperClient.getApiClient().create(WallpaperApi.class);
        wallpaperService.getAllWallpapers(sortOrder, page).enqueue(new Callback<List<Wallpaper>>() {
            @Override
            public void onFailure(Call<List<Wallpaper>> call, Throwable t) {
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(Call<List<Wallpaper>> call, Response<List<Wallpaper>> response) {
                if (response.isSuccessful()) {
                    List<Wallpaper> wallpaperList = response.body();
                    // Update the existing wallpapers list with new data,
                    // inserting a full-width item after every six wallpapers
                    for (Wallpaper wallpaper : wallpaperList) {
                        if (itemsInRow == 6) {
                            Wallpaper fullWidthItem = new Wallpaper();
                            fullWidthItem.setRank(0);
                            wallpapers.add(fullWidthItem);
                            itemsInRow = 0;
                        }
                        wallpaper.setRank(1);
                        wallpapers.add(wallpaper);
                        ++itemsInRow;
                    }
                    ++page;
                }
                // Notify the adapter that the data has changed
                wallpaperAdapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Only finishes the activity; no ad is requested on the way out.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
