/*
 * Shows a horizontal strip of wallpaper categories above a two-column grid of random wallpapers,
 * fetched through WallpaperApi with Retrofit callbacks that run on the activity. At startup it
 * loads categories first and then the first wallpaper page. If the device is offline at either
 * step, a non-cancelable dialog keeps coming back until a connection is seen. The first-page load,
 * pull-to-refresh and endless scrolling all share the wallpapers list, page and itemsInRow, so the
 * grid's full-width slots stay lined up with the rank-0 filler items the loaders insert. Tapping a
 * wallpaper or a category opens its own activity with that item as an extra.
 */
package com.garlenor.infosoft.pixeleffect.wallpapers.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garlenor.infosoft.pixeleffect.R;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.core.ads.InterstitialAdManager;
import app.data.store.NetworkUtils;
import app.core.module.base.wallpaper.listener.EndlessScrollListener;
import app.ui.dialog.LoadingDialog;
import app.ui.wallpaper.list.CategoryAdapter;
import app.ui.wallpaper.list.NativeAdWallpaperAdapter;
import app.wallpaper.model.Category;
import app.wallpaper.model.Wallpaper;
import app.wallpaper.network.WallpaperClient;
import app.wallpaper.network.WallpaperApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own pull-to-refresh listener and its own category click listener, so both callbacks
 * land on this instance.
 */
public class ImageWallpaperActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, CategoryAdapter.OnCategoryClickListener {
    /**
     * Holds this activity as the context for adapters, dialogs, toasts and intents, so anonymous
     * callbacks can reach it.
     */
    public Activity activity;

    public CategoryAdapter categoryAdapter;

    /**
     * Backs categoryAdapter; loadCategories appends to it and never clears it.
     */
    public List<Category> categories = new ArrayList<>();
    /**
     * Index of the next page to request; it rises only after a successful response and goes back
     * to 0 in onRefresh.
     */
    private int page = 0;
    /**
     * Backs wallpaperAdapter and holds the fetched wallpapers with rank 1, plus the rank-0
     * full-width items inserted between them.
     */
    public List<Wallpaper> wallpapers = new ArrayList<>();
    /**
     * Counts the wallpapers added since the last full-width filler. It is kept across pages so the
     * six-then-filler pattern carries on from one page to the next.
     */
    public int itemsInRow = 0;

    public SwipeRefreshLayout refreshLayout;

    private LinearLayoutManager categoryLayoutManager;
    private GridLayoutManager wallpaperLayoutManager;

    private RecyclerView categoryListView;
    private RecyclerView wallpaperListView;
    /**
     * Created on the first load and reused by both loadCategories and loadWallpapers; loadNextPage
     * shows the refresh spinner instead.
     */
    public LoadingDialog loadingDialog;
    public NativeAdWallpaperAdapter wallpaperAdapter;

    @Override
    @SuppressLint({"UseCompatLoadingForDrawables", "WrongConstant"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.wall_activity_image_wallpaper);

        Toolbar toolbar = findViewById(R.id.viewToolBarLayout);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
        // Both adapters wrap the live lists, so the loaders change those lists in place and then
        // call notifyDataSetChanged.
        categoryAdapter = new CategoryAdapter(activity, categories, this);
        categoryLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);

        categoryListView = findViewById(R.id.viewCategoryListView);
        categoryListView.setLayoutManager(categoryLayoutManager);
        categoryListView.setHasFixedSize(true);
        categoryListView.setAdapter(categoryAdapter);

        refreshLayout = findViewById(R.id.listRefresher);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);

        wallpaperAdapter = new NativeAdWallpaperAdapter(activity, wallpapers, wallpaper -> {
            Intent wallpaperPreviewIntent = new Intent(activity, WallpaperPreviewActivity.class);
            wallpaperPreviewIntent.putExtra("wallpaper", wallpaper);
            startActivity(wallpaperPreviewIntent);
        });
        wallpaperLayoutManager = new GridLayoutManager(activity, 2);
        // Positions 6, 13, 20 and so on take both columns, which are the slots where the loaders
        // put rank-0 items. Six wallpapers fill positions 0 to 5, the filler lands on 6 (6 % 7 ==
        // 6), the next six fill 7 to 12 and the next filler lands on 13.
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
        // Offline, a trigger only shows a toast; page stays unchanged, so the same page is
        // requested on the next trigger.
        wallpaperListView.addOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onLoadMore() {
                if(NetworkUtils.isNetworkConnected(activity))
                loadNextPage();
                else
                    Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });
        if(NetworkUtils.isNetworkConnected(activity)){
            loadCategories();
        }else{
            // Back and outside taps cannot cancel this dialog. AlertDialog still dismisses it when
            // Re-Try is tapped, even with the empty handler, and that runs the dismiss listener
            // below.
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
            // On dismissal it loads categories if online and otherwise shows the same dialog
            // again, so the screen stays blocked until a connection is seen.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (NetworkUtils.isNetworkConnected(activity)) {
                       loadCategories();
                    } else {
                        dialog.show();
                    }
                }
            });
            dialog.show();
        }

    }

    /**
     * Replaces the grid with the page at the current index, behind the loading dialog. Callers
     * that want a fresh start reset page and itemsInRow first, as onRefresh does; at startup both
     * are already 0.
     */
    public void loadWallpapers() {

        if (loadingDialog == null)
            loadingDialog = new LoadingDialog(activity);

        loadingDialog.show();
        // Pull-to-refresh gets its listener only once this load starts, so a swipe made before the
        // first wallpaper load has nothing to call.
        refreshLayout.setOnRefreshListener(this);
        WallpaperApi wallpaperService = WallpaperClient.getApiClient().create(WallpaperApi.class);
        wallpaperService.getRandomWallpapers(page).enqueue(new Callback<List<Wallpaper>>() {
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
                        // The filler is added before the seventh wallpaper rather than after the
                        // sixth, so a list ending on a full group of six has no trailing filler
                        // yet.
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
                    // page moves on only after a success, so a failed or unsuccessful response
                    // leaves the same page to be requested again.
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
     * Offline, page, itemsInRow and the shown list stay as they are, and only a toast appears.
     */
    @Override
    public void onRefresh() {

        // reset page
        if (NetworkUtils.isNetworkConnected(activity)) {
            page = 0;
            itemsInRow = 0;
            // reset item count in a row
            loadWallpapers();
        } else Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_SHORT).show();
    }

    /**
     * Appends the page at the current index without clearing the list, showing the refresh spinner
     * instead of the loading dialog. A failure only stops the spinner and keeps the list, page and
     * itemsInRow, so the next scroll trigger retries the same page.
     */
    public void loadNextPage() {
        refreshLayout.setRefreshing(true);
        WallpaperApi wallpaperService = WallpaperClient.getApiClient().create(WallpaperApi.class);
        wallpaperService.getRandomWallpapers(page).enqueue(new Callback<List<Wallpaper>>() {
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
                        // Example: page 0 returns 10 wallpapers, which fill positions 0 to 5, put
                        // a filler at 6 and fill 7 to 10, leaving itemsInRow at 4. Page 1's first
                        // two wallpapers then take 11 and 12, and its third brings a filler at 13.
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
     * The ad call comes after finish(), so the screen is already closing when
     * InterstitialAdManager is asked to show an ad over it.
     */
    @Override
    public void onBackPressed() {
        finish();
        InterstitialAdManager.getInstance().showAd(this);

    }

    /**
     * Loads categories once, then chains into loadWallpapers from either callback. The loading
     * dialog is created lazily and reused by both loads.
     */
    public void loadCategories() {

        if (loadingDialog == null)
            loadingDialog = new LoadingDialog(activity);

        loadingDialog.show();

        WallpaperApi wallpaperService = WallpaperClient.getApiClient().create(WallpaperApi.class);
        wallpaperService.getAllCategories().enqueue(new Callback<List<Category>>() {
            @Override
            public void onFailure(Call<List<Category>> call, Throwable t) {
                Toast.makeText(activity, "Something went wrong", Toast.LENGTH_SHORT).show();
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
                // Wallpapers come without categories too, and their load wires pull-to-refresh.
                loadWallpapers();
            }

            @Override
            @SuppressLint("UseCompatLoadingForDrawables")
            public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
                // Each category gets a colour picked at random from the androidcolors array, and
                // the result is appended to whatever categories the list already holds.
                if (response.isSuccessful()) {
                    int colors[] = getResources().getIntArray(R.array.androidcolors);
                    for (Category category : response.body()) {
                        category.setColor(colors[new Random().nextInt(colors.length)]);
                        categories.add(category);
                    }
                    categoryAdapter.notifyDataSetChanged();
                } else
                    Toast.makeText(activity, "Something went wrong", Toast.LENGTH_SHORT).show();
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
                // Wallpapers are requested after any response, even one that fails the check and
                // shows the toast, and after a failed request too.
                if (NetworkUtils.isNetworkConnected(activity)) {
                    loadWallpapers();

                } else {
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
                                loadWallpapers();
                            } else {
                                dialog.show();
                            }
                        }
                    });
                    dialog.show();
                }

            }
        });
    }

    /**
     * Called by categoryAdapter, which was given this activity as its listener in onCreate.
     */
    @Override
    public void onCategoryClick(Category category) {
        Intent wallpaperCategoryIntent = new Intent(activity, WallpaperCategoryActivity.class);
        wallpaperCategoryIntent.putExtra("category", category);
        startActivity(wallpaperCategoryIntent);
    }
}
