/*
 * Builds the home screen: a navigation drawer, three feature cards, horizontal rows of latest,
 * premium and downloaded wallpapers, and a grid of colour shortcuts. onCreate wires every view and
 * adapter, then starts the two network loads. Their Retrofit callbacks refill latestWallpapers and
 * premiumWallpapers in place and refresh the adapters that share those lists. Each time the screen
 * becomes visible, onStart asks for storage permission and, once it is granted, rebuilds
 * downloadedPaths from the app folder and shows or hides the download card. The preview, share and
 * delete actions of the download row come back through the OfflineItemListener methods, and a
 * delete edits downloadedPaths by position before refreshing its adapter.
 */
package com.garlenor.infosoft.pixeleffect.wallpapers.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.garlenor.infosoft.pixeleffect.Activity.AboutActivity;
import com.garlenor.infosoft.pixeleffect.Activity.MainActivity;
import com.garlenor.infosoft.pixeleffect.Activity.SetWallVideoActivity;
import com.garlenor.infosoft.pixeleffect.MyEdgeLiveWallApp;
import com.garlenor.infosoft.pixeleffect.R;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ShareCompat;

import app.core.ads.BannerAdHelper;
import app.core.ads.InterstitialAdManager;
import app.model.ViewSettings;
import app.wallpaper.model.Category;
import app.wallpaper.model.Wallpaper;
import app.wallpaper.network.WallpaperClient;
import app.wallpaper.network.WallpaperApi;
import app.ui.wallpaper.list.CategoryAdapter;
import app.ui.wallpaper.list.HorizontalOfflineAdapter;
import app.ui.wallpaper.list.HorizontalWallpaperAdapter;
import app.ui.wallpaper.list.OfflineItemListener;
import app.ui.dialog.NoInternetDialog;
import app.ui.dialog.NoInternetListener;
import app.wallpaper.files.PngNameFilter;
import app.data.store.AppConstants;
import app.data.store.NetworkUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own click listener for the twelve colour views, the category click target,
 * and the OfflineItemListener handed to downloadAdapter. Because of this, every action in the
 * download row lands in onItemClick, onShareClick or onDeleteClick here.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener, CategoryAdapter.OnCategoryClickListener, OfflineItemListener {
    /**
     * Set to this at the start of onCreate. The anonymous listeners and callbacks use it as their
     * Context, so it must be assigned before any of them can run.
     */
    public Activity activity;
    /**
     * Shared by reference with latestAdapter. loadLatestWallpapers refills it with clear and
     * addAll instead of reassigning it, which keeps the adapter pointing at the same list.
     */
    public final List<Wallpaper> latestWallpapers = new ArrayList<>();
    /**
     * This list is handed to downloadAdapter by reference. Change it only in place (clear, add,
     * remove) and then call downloadAdapter.notifyDataSetChanged(); assigning a new list would leave the adapter
     * holding the old one.
     */
    private final List<String> downloadedPaths=new ArrayList<>();
    /**
     * Shared by reference with premiumAdapter. loadPremiumWallpapers refills it in place, like the
     * latest list.
     */
    public final List<Wallpaper> premiumWallpapers = new ArrayList<>();
    private HorizontalOfflineAdapter downloadAdapter;
    public HorizontalWallpaperAdapter latestAdapter;
    public HorizontalWallpaperAdapter premiumAdapter;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    /**
     * downloadCard wraps the download row. It is shown only while the folder scan or a delete
     * leaves at least one entry.
     */
    private CardView downloadCard,borderLightCard;
    private CardView liveWallpaperCard,wallpaperCard;

  /**
   * Sizes the border light preview as screenWidth / 2 - 200. For example, 1080 gives 340.
   */
  public int screenWidth=0;

    /**
     * The order matters here. setContentView must come before any findViewById, and all three
     * adapters must exist before the loads at the end start, because their callbacks call
     * notifyDataSetChanged on those adapters.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity=this;
        // Read once, in pixels. The border light card uses it for both the preview size and the
        // half-width value.
        screenWidth = getResources().getDisplayMetrics().widthPixels;

        setContentView(R.layout.wall_activity_home);
        new i.e.a.a.a(this).start();
        // A banner is requested only when the app reports a connection. Any exception while
        // loading it is printed and swallowed, so the rest of the screen still gets built.
        if( MyEdgeLiveWallApp.isNetworkConnected()){
            try{
                BannerAdHelper.loadBanner(HomeActivity.this,
                        findViewById(R.id.adLayout),
                        findViewById(R.id.adsroot)
                        );
            }catch(Exception e){e.printStackTrace();}

        }
        Toolbar toolbar = findViewById(R.id.viewToolBarLayout);
        setSupportActionBar(toolbar);

        drawerLayout=findViewById(R.id.viewDrawerLayout);
        // The toggle ties the toolbar's drawer icon to drawerLayout. syncState, called after the
        // listener is added, puts the icon in the state that matches the drawer.
        ActionBarDrawerToggle actionBarDrawerToggle=new ActionBarDrawerToggle(this,
                drawerLayout,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();


        navigationView=findViewById(R.id.viewNavigationLayout);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // After the switch, every item reaches the closeDrawers call and returns true, so
                // the selection is always reported as handled. An id with no case only closes the
                // drawer.
                switch(item.getItemId()){

                    case R.id.nav_home:
                        drawerLayout.closeDrawers();
                        break;
                    case R.id.nav_favorite:
                        startActivity(new Intent(activity, FavoriteActivity.class));
                        break;
                    case R.id.nav_download:
                        startActivity(new Intent(activity, DownloadedActivity.class));
                        break;

                    // The share is sent through a plain-text chooser. Any exception while building
                    // or starting it is ignored, so the drawer still closes afterwards.
                    case R.id.nav_share_app:

                        try {
                            Intent intent2 = new Intent(Intent.ACTION_SEND);
                            intent2.setType("text/plain");
                            intent2.putExtra(Intent.EXTRA_SUBJECT, "" + getResources().getString(R.string.app_name));
                            intent2.putExtra(Intent.EXTRA_TEXT,
                                    "\nLet me recommend you this application\n\n" +
                                    "https://play.google.com/store/apps/details?id=" + "com.example.pixeleffect" + "\n\n");
                            startActivity(Intent.createChooser(intent2, "choose one"));
                        } catch (Exception e) {
                        }
                        break;
                    // The store's market: scheme is tried first. If no app handles it, the
                    // ActivityNotFoundException branch opens the same listing over HTTP, built
                    // from getPackageName in both cases.
                    case R.id.nav_rate:
                        Uri uri2 = Uri.parse("market://details?id=" + getPackageName());
                        Intent goToMarket2 = new Intent(Intent.ACTION_VIEW, uri2);
                        // Together, these flags open the store in a separate task that is not kept
                        // in this app's back history.
                        goToMarket2.addFlags(
                                Intent.FLAG_ACTIVITY_NO_HISTORY |
                                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        try {
                            startActivity(goToMarket2);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                        }


                        break;
                    // The developer page is opened here. If nothing can handle it, the fallback
                    // opens this app's own listing, not the developer page.
                    case R.id.nav_more_apps:

                        Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio");


                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        try {
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                        }

                        break;
                    case R.id.nav_information:

                        // The interstitial is requested right after AboutActivity is started, so
                        // it appears over the new screen as it opens.
                        startActivity(new Intent(HomeActivity.this, AboutActivity.class));
                        InterstitialAdManager.getInstance().showAd(HomeActivity.this);
                        break;
                    case R.id.nav_privacy_policy:
                        Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/policy"));
                        startActivity(intent1);
                        break;
                    case R.id.nav_feedback:
                        startActivity(new Intent(activity, FeedBackActivity.class));
                        break;
                }

                drawerLayout.closeDrawers();
                return true;
            }
        });

        downloadCard=findViewById(R.id.viewDownloadLayout);

        // downloadAdapter gets downloadedPaths by reference and this activity as its item
        // listener. The list starts empty and is first filled when onStart's permission grant
        // calls loadDownloadedFiles.
        downloadAdapter = new HorizontalOfflineAdapter(downloadedPaths,this);
        RecyclerView recyclerViewDownload = findViewById(R.id.viewDownloadWallpaperListView);
        // setHasFixedSize tells RecyclerView that content changes do not change the size of the
        // list view itself. This lets it skip a full relayout on each notifyDataSetChanged.
        recyclerViewDownload.setHasFixedSize(true);
        recyclerViewDownload.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewDownload.setAdapter(downloadAdapter);

         borderLightCard=findViewById(R.id.cv_borderlight);
        liveWallpaperCard=findViewById(R.id.cv_live_wallpapers);
        wallpaperCard=findViewById(R.id.cv_wallpapers);


        borderLightCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int width = (screenWidth / 2) - 200;
                // The preview is square, so height copies width.
                int height = width;

                // The stored background colour is read but not used
                PreferenceManager.getDefaultSharedPreferences(activity).getString("linkBG", "#000000");

                // There are seven colours for the light. The first and last are the same value, so
                // the sequence ends on the colour it started with.
                int[] LightStyle = {Color.parseColor("#EB1111"),
                        Color.parseColor("#1A11EB"),
                        Color.parseColor("#EB11DA"),
                        Color.parseColor("#11D6EB"),
                        Color.parseColor("#EBDA11"),
                        Color.parseColor("#11EB37"),
                        Color.parseColor("#EB1111")};

                // For a 1080-pixel-wide screen, this is 540.
                int halfScreenWidth = screenWidth / 2;

                ViewSettings viewSettings = new ViewSettings(0, "Custem color  ", 5, 20, 0, 0, LightStyle, "line",
                        0, "#000000", "", width, height, 150, 50, 50,
                        false, halfScreenWidth, 100, 60, 60, 50, "No", 100, 50, 30, 30, "No"
                        );
                Intent intent = new Intent(HomeActivity.this, MainActivity.class);

                // The ViewSettings travels as a Serializable inside a nested Bundle: key "theme"
                // inside the extra "bundle". MainActivity has to unwrap both keys in that order to
                // read it.
                Bundle extras = new Bundle();
                extras.putSerializable("theme", viewSettings);
                intent.putExtra("bundle", extras);
                startActivity(intent);
            }
        });
        liveWallpaperCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, SetWallVideoActivity.class));
                // As with the About item, the interstitial is requested just after the next
                // activity is started.
                InterstitialAdManager.getInstance().showAd(HomeActivity.this);
            }
        });
        wallpaperCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, ImageWallpaperActivity.class));
            }
        });

        // Both wallpaper rows open WallpaperPreviewActivity with the clicked Wallpaper under
        // "wallpaper". For putExtra to accept it, Wallpaper must be Parcelable or Serializable.
        latestAdapter = new HorizontalWallpaperAdapter(latestWallpapers, new HorizontalWallpaperAdapter.OnWallpaperClickListener() {
            @Override
            public void onWallpaperClick(Wallpaper wallpaper) {
                Intent intent = new Intent(activity, WallpaperPreviewActivity.class);
                intent.putExtra("wallpaper", wallpaper);
                startActivity(intent);
            }
        });
        RecyclerView recyclerViewLatest = findViewById(R.id.viewLatestWallpaperListView);
        recyclerViewLatest.setHasFixedSize(true);
        recyclerViewLatest.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewLatest.setAdapter(latestAdapter);

        premiumAdapter = new HorizontalWallpaperAdapter(premiumWallpapers, new HorizontalWallpaperAdapter.OnWallpaperClickListener() {
            @Override
            public void onWallpaperClick(Wallpaper wallpaper) {
                Intent intent = new Intent(activity, WallpaperPreviewActivity.class);
                intent.putExtra("wallpaper", wallpaper);
                startActivity(intent);
            }
        });
        RecyclerView recyclerViewPremium = findViewById(R.id.viewPremiumWallpaperListView);
        recyclerViewPremium.setHasFixedSize(true);
        recyclerViewPremium.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewPremium.setAdapter(premiumAdapter);

        // This link opens the same DownloadedActivity as the drawer's download item.
        findViewById(R.id.viewDownloadMoreText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, DownloadedActivity.class));
            }
        });

        // With a connection, both rows load at once. Without one, the dialog's retry runs the same
        // two loads but does not check the connection again first.
        if (NetworkUtils.isNetworkConnected(activity)) {
            loadLatestWallpapers();
            loadPremiumWallpapers();
        } else {
            new NoInternetDialog(activity, new NoInternetListener() {
                @Override
                public void onRetryClick() {
                    loadLatestWallpapers();
                    loadPremiumWallpapers();
                }
            }).show();
        }

        // All twelve colour views send their clicks to onClick below, which tells them apart only
        // by view id.
        findViewById(R.id.viewBlackColor).setOnClickListener(this);
        findViewById(R.id.viewWhiteColor).setOnClickListener(this);
        findViewById(R.id.viewRedColor).setOnClickListener(this);
        findViewById(R.id.viewOrangeColor).setOnClickListener(this);
        findViewById(R.id.viewGreenColor).setOnClickListener(this);
        findViewById(R.id.viewGreyColor).setOnClickListener(this);
        findViewById(R.id.viewPinkColor).setOnClickListener(this);
        findViewById(R.id.viewBlueColor).setOnClickListener(this);
        findViewById(R.id.viewYellowColor).setOnClickListener(this);
        findViewById(R.id.viewPurpleColor).setOnClickListener(this);
        findViewById(R.id.viewCrayonColor).setOnClickListener(this);
        findViewById(R.id.viewBrownColor).setOnClickListener(this);
    }

    /**
     * Back first closes an open drawer. The screen is left only when the drawer is already closed.
     */
    @Override
    public void onBackPressed() {
        if(drawerLayout.isDrawerOpen(Gravity.START)){
            drawerLayout.closeDrawers();
        }else {

            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // Each id maps to a display name and a numeric id for ColorCategoryActivity.createIntent.
        // The numbers do not follow the order of the views, so a name and its number must be
        // changed together. The Crayon view sends "Cyan". The closing else shows the toast for a
        // view that is wired here but has no branch; each of the twelve registered ids has its own
        // branch.
        int id = view.getId();
        if (id == R.id.viewBlackColor) {
            startActivity(ColorCategoryActivity.createIntent(getApplicationContext(), "Black", 4));
        } else if (id == R.id.viewWhiteColor) {
            startActivity(ColorCategoryActivity.createIntent(getApplicationContext(), "White", 5));
        } else if (id == R.id.viewRedColor) {
            startActivity(ColorCategoryActivity.createIntent(getApplicationContext(), "Red", 1));
        } else if (id == R.id.viewOrangeColor) {
            startActivity(ColorCategoryActivity.createIntent(getApplicationContext(), "Orange", 9));
        } else if (id == R.id.viewGreenColor) {
            startActivity(ColorCategoryActivity.createIntent(getApplicationContext(), "Green", 3));
        } else if (id == R.id.viewGreyColor) {
            startActivity(ColorCategoryActivity.createIntent(getApplicationContext(), "Grey", 10));
        } else if (id == R.id.viewPinkColor) {
            startActivity(ColorCategoryActivity.createIntent(getApplicationContext(), "Pink", 7));
        } else if (id == R.id.viewBlueColor) {
            startActivity(ColorCategoryActivity.createIntent(getApplicationContext(), "Blue", 12));
        } else if (id == R.id.viewYellowColor) {
            startActivity(ColorCategoryActivity.createIntent(getApplicationContext(), "Yellow", 2));
        } else if (id == R.id.viewPurpleColor) {
            startActivity(ColorCategoryActivity.createIntent(getApplicationContext(), "Purple", 11));
        } else if (id == R.id.viewCrayonColor) {
            startActivity(ColorCategoryActivity.createIntent(getApplicationContext(), "Cyan", 8));
        } else if (id == R.id.viewBrownColor) {
            startActivity(ColorCategoryActivity.createIntent(getApplicationContext(), "Brown", 13));
        } else {
            Toast.makeText(activity, "Something Went Wrong", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * onStart runs every time the activity becomes visible, so the download row is rebuilt after
     * returning from any other screen. Only onGranted() reloads the files; onDenied() does nothing.
     */
    @Override
    public void onStart() {
        // Both storage permissions are asked for in one request, with the rationale text and
        // dialog titles set through Permissions.Options. If getAppFolder throws
        // FileNotFoundException, it is printed and the download row keeps whatever it showed
        // before.
        com.nabinbhandari.android.permissions.Permissions.check(activity,
                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"},
                "We Need Storage Permission For Access Media And Files.",
                new com.nabinbhandari.android.permissions.Permissions.Options().setRationaleDialogTitle("Info").setSettingsDialogTitle("Warning"),
                new com.nabinbhandari.android.permissions.PermissionHandler() {

            @Override
            public void onGranted() {
                try {
                    loadDownloadedFiles(AppConstants.getAppFolder(activity));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDenied(Context context, ArrayList<String> arrayList) {

            }
        });
        super.onStart();
    }
    /**
     * This static entry point lets code that holds a HomeActivity refresh the premium row. It runs
     * the same asynchronous request as onCreate.
     */
    public static void  reloadPremiumWallpapers(HomeActivity activity){
        activity.loadPremiumWallpapers();
    }
    /**
     * Like reloadPremiumWallpapers, this refreshes the latest row through the same asynchronous
     * request used in onCreate.
     */
    public static void  reloadLatestWallpapers(HomeActivity activity){
        activity.loadLatestWallpapers();
    }

    /**
     * Asks for page 1 sorted by "created". The list is replaced only on a successful response with
     * a non-null body, but latestAdapter.notifyDataSetChanged() runs for every response, failed ones included. The
     * "more" link gets its listener only after the first successful load.
     */
    private void loadLatestWallpapers() {
        // Each call creates a new service proxy from the shared client. enqueue runs the request
        // off the main thread, and Retrofit on Android delivers onResponse on the main thread, so
        // the list and adapter are changed on the UI thread.
        WallpaperApi wallpaperService = WallpaperClient.getApiClient().create(WallpaperApi.class);
        wallpaperService.getAllWallpapers("created", 1).enqueue(new Callback<List<Wallpaper>>() {
            @Override
            public void onResponse(Call<List<Wallpaper>> call, Response<List<Wallpaper>> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        latestWallpapers.clear();
                        latestWallpapers.addAll(response.body());
                        // The more link's listener is set again on every successful load.
                        // Replacing it with an equal listener changes nothing for the user.
                        View view = findViewById(R.id.viewLatestMoreText);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(activity, LatestWallpaperActivity.class));
                            }
                        });
                    }
                }
                latestAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<List<Wallpaper>> call, Throwable t) {

            }

        });
    }

    /**
     * Requests category 27 with the first argument 0. The "more" link opens a Category built from
     * inline JSON with the same id 27, so change both together. Unlike the latest list,
     * premiumAdapter.notifyDataSetChanged() runs only on success.
     */
    private void loadPremiumWallpapers() {
        // Like the latest load, this builds a fresh service proxy and enqueues the request, with
        // the callback arriving on the main thread.
        WallpaperApi wallpaperService = WallpaperClient.getApiClient().create(WallpaperApi.class);
        wallpaperService.getCategoryWallpapers(0,27).enqueue(new Callback<List<Wallpaper>>() {
            @Override
            public void onResponse(Call<List<Wallpaper>> call, Response<List<Wallpaper>> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        premiumWallpapers.clear();
                        premiumWallpapers.addAll(response.body());
                        // The more link only becomes active after the first successful premium
                        // load. Until then, tapping it does nothing set here.
                        View view = findViewById(R.id.viewPremiumMoreText);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // The Category is parsed again from the fixed JSON literal on
                                    // each tap. If a JSONException is thrown, it is printed and no
                                    // screen opens.
                                    Category category=Category.fromJson(new JSONObject("{\"id\":27,\"title\":\"Premium\",\"image\":\"https:\\/\\/wallpapers.example\\/uploads\\/cache\\/category_thumb_api\\/uploads\\/jpeg\\/5b77cca88eac9bd3079c00961d017022.jpeg\"}"));
                                    Intent intent = new Intent(activity, WallpaperCategoryActivity.class);
                                    intent.putExtra("category", category);
                                    startActivity(intent);
                                    // The interstitial is requested only after the category screen
                                    // has been started without an error.
                                    InterstitialAdManager.getInstance().showAd(HomeActivity.this);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        premiumAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<Wallpaper>> call, Throwable t) {

            }
        });
    }


    @Override
    public void onCategoryClick(Category category) {
        // The Category is passed to WallpaperCategoryActivity under "category", the same key the
        // premium more link uses, so that screen reads both the same way.
        Intent intent=new Intent(activity,WallpaperCategoryActivity.class);
        intent.putExtra("category",category);
        startActivity(intent);
    }

    public void loadDownloadedFiles(File Folder){

        // listFiles returns null when Folder is not a readable directory, and that case takes the
        // same branch as an empty folder: the card is hidden and downloadedPaths is not touched.
        // Otherwise the list is rebuilt in listFiles order, which File does not sort. For example,
        // a folder holding two accepted files gives two absolute paths and a visible card.
        File[] files = Folder.listFiles(PngNameFilter.instance);
        if(files != null && files.length > 0){
            downloadedPaths.clear();
            for(File f:files){
                downloadedPaths.add(f.getAbsolutePath());
            }
            downloadAdapter.notifyDataSetChanged();
            downloadCard.setVisibility(View.VISIBLE);
        }else {
            downloadCard.setVisibility(View.GONE);
        }
    }




    public void shareFile(File file) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri= FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }

        ShareCompat.IntentBuilder.from(activity).setStream(uri)
                .setText("BorderLight Wallpaper app:" +
                        "\nThis app have a border light effect and 10,000+ Hd Wallpaper verity " +
                        "for free Download Now\n\nhttps://play.google.com/store/apps/details?id=com.example.pixeleffect")

                .setType("image/*").setChooserTitle("Share Application to...").startChooser();
    }

    @Override
    public void onItemClick(String path) {
        // The path string goes under "wallpaper", the same key the online rows use for a Wallpaper
        // object. OfflinePreviewActivity must therefore read it as a String.
        Intent intent = new Intent(activity, OfflinePreviewActivity.class);
        intent.putExtra("wallpaper", path);
        startActivity(intent);
    }

    @Override
    public void onShareClick(String path) {
        // The Uri is built the same way as in shareFile, and the same text is sent. Only the
        // chooser title is different.
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri= FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(path));
        } else {
            uri = Uri.fromFile(new File(path));
        }

        ShareCompat.IntentBuilder.from(activity).setStream(uri)
                .setText("BorderLight Wallpaper app:" +
                        "\nThis app have a border light effect and 10,000+ Hd Wallpaper verity " +
                        "for free Download Now\n\nhttps://play.google.com/store/apps/details?id=com.example.pixeleffect")
                .setType("image/*").setChooserTitle("Share Wallpaper to...").startChooser();
    }

    /**
     * Asks to delete the file at path. The path and the position must still
     * refer to the same entry in downloadedPaths, because the file is found by path but the list
     * entry is removed by position.
     */
    @Override
    public void onDeleteClick(String path,int position) {
        new AlertDialog.Builder(activity, R.style.Dialog)
                .setTitle("Delete!!")
                .setMessage("Do you want to delete this wallpaper?")


                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before any file work, so it closes whether or
                        // not the delete succeeds.
                        dialog.dismiss();

                        File file = new File(path);

                        // If the file is absent, the delete is not attempted and the toast shows.
                        // If delete returns false, the same toast shows and downloadedPaths is
                        // left unchanged.
                        if (file.exists() && file.delete()) {
                            // File deletion successful
                            downloadedPaths.remove(position);
                            downloadAdapter.notifyDataSetChanged();
                            // The card follows the size of the list. With two entries, deleting
                            // one leaves size 1 and the card stays visible; deleting the last one
                            // hides the card.
                            if(downloadedPaths.size()==0){
                                downloadCard.setVisibility(View.GONE);
                            }else {
                                downloadCard.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // File missing or deletion failed
                            Toast.makeText(activity, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setIcon(android.R.drawable.ic_dialog_alert)
                .show();
}

}
