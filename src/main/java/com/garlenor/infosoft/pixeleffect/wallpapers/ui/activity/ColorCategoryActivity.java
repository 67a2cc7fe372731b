/*
 * Shows a two-column grid of wallpapers for one color category, fetched page by page over
 * Retrofit, with a full-width placeholder row after each run of six. onCreate reads the category
 * code and title from the launching intent. loadWallpapers then fetches the first page into a
 * fresh list, and the scroll listener calls loadNextPage to append later pages. Both loaders share
 * page, which counts handled responses, and blockPosition, which counts wallpapers since the last
 * placeholder, so each grid position's span matches the list contents across pages.
 * Pull-to-refresh resets both counters and reloads from the start.
 */
package com.garlenor.infosoft.pixeleffect.wallpapers.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garlenor.infosoft.pixeleffect.MyEdgeLiveWallApp;
import com.garlenor.infosoft.pixeleffect.R;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.core.ads.BannerAdHelper;
import app.wallpaper.model.Wallpaper;
import app.wallpaper.network.WallpaperClient;
import app.wallpaper.network.WallpaperApi;
import app.core.module.base.wallpaper.listener.EndlessScrollListener;
import app.ui.wallpaper.list.NativeAdWallpaperAdapter;
import app.ui.dialog.LoadingDialog;
import app.data.store.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ColorCategoryActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private Activity activity;
    private GridLayoutManager layoutManager;
    private RecyclerView recyclerView;
    public NativeAdWallpaperAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    public LoadingDialog progressDialog;

    /**
     * Read from the "code" extra. It stays 0 when the intent has no extras, and then scrolling
     * fetches no further pages.
     */
    public int categoryCode;
    /**
     * Index of the next page to request; either loader adds one to it after each successful
     * response.
     */
    private int page = 0;
    public List<Wallpaper> wallpapers = new ArrayList<>();
    /**
     * Wallpapers added since the last placeholder, from 0 to 6. It carries over from one page to
     * the next, so placeholders keep landing on every seventh position.
     */
    public int blockPosition = 0;

    /**
     * Builds the launching intent: the "color" extra becomes the toolbar title and the "code"
     * extra becomes the category code that onCreate reads back.
     */
    public static Intent createIntent(Context context, String className, int categoryCode) {
        Intent intent = new Intent(context, ColorCategoryActivity.class);
        intent.putExtra("color", className);
        intent.putExtra("code", categoryCode);
        return intent;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        setContentView(R.layout.wall_activity_wallpaper_category);

        // The banner is requested only when online, and any exception from it is printed so that
        // the rest of the screen still sets up.
        if (MyEdgeLiveWallApp.isNetworkConnected()) {
            try {
                RelativeLayout frameLayout = findViewById(R.id.adLayout);
                BannerAdHelper.loadBanner(this, frameLayout, findViewById(R.id.adsroot));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        Toolbar toolbar = findViewById(R.id.viewToolBarLayout);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setTitle("");
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        refreshLayout = findViewById(R.id.listRefresher);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);

        adapter = new NativeAdWallpaperAdapter(activity, wallpapers, wallpaper -> {
            Intent intent = new Intent(activity, WallpaperPreviewActivity.class);
            intent.putExtra("wallpaper", wallpaper);
            startActivity(intent);
        });


        layoutManager = new GridLayoutManager(activity, 2);

        // Set span size
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spanSize = 1;
                // Position 6 of each block of seven takes both columns, matching the placeholder
                // added after six wallpapers: positions 0 to 5 are single cells, 6 is a full row,
                // 7 to 12 are single cells, 13 is a full row, and so on.
                if ((position % 7 == 6)) {
                    spanSize = 2;
                }
                return spanSize;
            }
        });

        recyclerView = findViewById(R.id.listWallpaper);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onLoadMore() {
                // Later pages are fetched only when a category code was read; with code 0,
                // reaching the end of the list does nothing.
                if (categoryCode != 0)
                    loadNextPage();
            }
        });

        // Read the color name and code passed in the intent
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            categoryCode = bundle.getInt("code");
            toolbar.setTitle(bundle.getString("color", ""));

            // Without a connection, a dialog that can't be cancelled is shown instead of loading.
            if (NetworkUtils.isNetworkConnected(activity))
                loadWallpapers();
            else {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                // The Re-Try button has an empty handler, but pressing it still dismisses the
                // dialog, which fires the dismiss listener set below.
                alertDialog.setCancelable(false).setTitle("Alert!!").setView(R.layout.wall_layout_no_internet).setPositiveButton("Re-Try", (dialog, which) -> {
                });
                Dialog dialog = alertDialog.create();
                dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_section_background));
                // Each dismissal checks the connection again. When online it loads the first page;
                // when offline it shows the same dialog again, so the screen stays on this dialog
                // until a connection is present.
                dialog.setOnDismissListener(dialogInterface -> retryOnDismiss(dialog, dialogInterface));

                dialog.show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onRefresh() {
        if (NetworkUtils.isNetworkConnected(activity)) {
            // Both counters go back to 0 so the reloaded first page puts its placeholders where
            // the span lookup expects full rows.
            page = 0;
            blockPosition = 0;
            loadWallpapers();
        } else
            Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_SHORT).show();
    }

    /**
     * Fetches the current page for the category and shows the loading dialog until a response or
     * failure arrives. The dialog is created on the first call and reused on later ones.
     */
    private void loadWallpapers() {

        if (progressDialog == null)
            progressDialog = new LoadingDialog(activity);

        progressDialog.show();
        // The refresh listener is attached here, so pull-to-refresh does nothing until the first
        // load has started.
        refreshLayout.setOnRefreshListener(this);
        WallpaperClient.getApiClient().create(WallpaperApi.class)
                .getColorWallpapers(
                        page,
                        categoryCode
                ).enqueue(new Callback<List<Wallpaper>>() {
            @Override
            public void onFailure(Call<List<Wallpaper>> call, Throwable t) {

                // The list goes too, as page and blockPosition already start again from 0.
                wallpapers.clear();
                adapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);

                // The dialog is dismissed only if it exists and is still showing.
                if (progressDialog != null)
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
            }

            @Override
            public void onResponse(Call<List<Wallpaper>> call, Response<List<Wallpaper>> response) {

                // Any answer clears the list, as page and blockPosition already start again from
                // 0; only a successful one fills it and advances page.
                wallpapers.clear();
                if (response.isSuccessful()) {
                    // Example: starting with blockPosition at 0, a page of ten wallpapers is
                    // stored as six wallpapers with rank 1, then one placeholder with rank 0, then
                    // four more wallpapers, which leaves blockPosition at 4 for the next page.
                    for(Wallpaper wallpaper : response.body()) {

                        // After every six wallpapers a placeholder item takes a full row
                        if (blockPosition == 6) {
                            Wallpaper emptyWallpaper = new Wallpaper();
                            emptyWallpaper.setRank(0);
                            wallpapers.add(emptyWallpaper);
                            blockPosition = 0;
                        }

                        // Rank 1 marks a real wallpaper and rank 0 marks the placeholder, so both
                        // kinds of item can be told apart within the same list.
                        wallpaper.setRank(1);
                        wallpapers.add(wallpaper);
                        blockPosition++;
                    }
                    // page moves on only after a handled response, so a failed load leaves the
                    // list empty for a refresh to ask for the same page again.
                    page++;
                }

                adapter.notifyDataSetChanged();

                refreshLayout.setRefreshing(false);

                if (progressDialog != null)
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
            }
        });
    }

    /**
     * Called from the no-connection dialog's dismiss listener; it reopens that same dialog while
     * the device is still offline.
     */
    public void retryOnDismiss(Dialog dialog, DialogInterface thisDialog) {
        if (NetworkUtils.isNetworkConnected(activity))
            loadWallpapers();
        else
            dialog.show();
    }

    /**
     * Fetches the page after the last handled one and appends it to the list instead of replacing
     * the list. The swipe spinner takes the place of the loading dialog.
     */
    public void loadNextPage() {
        refreshLayout.setRefreshing(true);
        WallpaperClient.getApiClient().create(WallpaperApi.class)
                .getColorWallpapers(
                        page,
                        categoryCode
                ).enqueue(new Callback<List<Wallpaper>>() {
            @Override
            public void onFailure(Call<List<Wallpaper>> call, Throwable t) {
                // A failure leaves page unchanged, so the next scroll to the end asks for the same
                // page again.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(Call<List<Wallpaper>> call, Response<List<Wallpaper>> response) {

                if (response.isSuccessful()) {
                    for(Wallpaper wallpaper : response.body()) {

                        // Counting continues from the blockPosition left by earlier pages.
                        // Example: after a ten-item first page leaves it at 4, the list holds
                        // indices 0 to 10; the next page fills indices 11 and 12, and its third
                        // wallpaper is preceded by a placeholder at index 13.
                        if (blockPosition == 6) {
                            Wallpaper emptyWallpaper = new Wallpaper();
                            emptyWallpaper.setRank(0);
                            wallpapers.add(emptyWallpaper);
                            blockPosition = 0;
                        }

                        wallpaper.setRank(1);
                        wallpapers.add(wallpaper);
                        blockPosition++;
                    }
                    page++;
                }

                adapter.notifyDataSetChanged();

                refreshLayout.setRefreshing(false);
            }
        });
    }
}
