/*
 * Lists the PNG files saved in the app's folder as a two-column grid, and shows an empty-state
 * layout when there are none. Storage permission is checked in onStart each time the screen comes
 * to the front, and the files are read only once permission is granted; loadFiles then refills the
 * shared path list that the adapter renders. The adapter reports taps back through the item
 * listener methods. These open a preview, share the file, or delete it after confirmation, keeping
 * the list and the empty state in step. Leaving the screen also asks the interstitial manager to
 * show an ad.
 */
package com.garlenor.infosoft.pixeleffect.wallpapers.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlenor.infosoft.pixeleffect.MyEdgeLiveWallApp;
import com.garlenor.infosoft.pixeleffect.R;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ShareCompat;

import app.core.ads.BannerAdHelper;
import app.core.ads.InterstitialAdManager;
import app.data.store.AppConstants;
import app.wallpaper.files.PngFileFilter;
import app.ui.wallpaper.list.OfflineItemListener;
import app.ui.wallpaper.list.OfflineWallpaperAdapter;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class DownloadedActivity extends AppCompatActivity implements OfflineItemListener {

    public Activity activity;
    private LinearLayout emptyLayout;
    private RecyclerView recyclerView;
    /**
     * Absolute paths of the listed files. The adapter is built on this same list, so changes here
     * appear after a notify call.
     */
    private final List<String> filePaths = new ArrayList<>();
    private OfflineWallpaperAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.wall_activity_downloaded);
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
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        emptyLayout = findViewById(R.id.viewBuyStickerLayout);
        // The empty layout's button opens the image wallpaper screen.
        findViewById(R.id.viewWatchVideoText).setOnClickListener(view -> startActivity(new Intent(activity, ImageWallpaperActivity.class)));
        adapter = new OfflineWallpaperAdapter(filePaths, this);
        recyclerView = findViewById(R.id.listWallpaper);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // The ad is requested after the default back handling, which finishes this activity.
        super.onBackPressed();
        InterstitialAdManager.getInstance().showAd(this);
    }

    @Override
    public void onStart() {

        // The check runs on every onStart, so files added or deleted elsewhere appear when the
        // screen returns.
        String[] permissions = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };

        com.nabinbhandari.android.permissions.Permissions.check(activity,
                permissions,
                "We Need Storage Permission For Access Media And Files.",
                new com.nabinbhandari.android.permissions.Permissions.Options().setRationaleDialogTitle("Info").setSettingsDialogTitle("Warning"),
                new com.nabinbhandari.android.permissions.PermissionHandler() {
                    @Override
                    public void onDenied(Context context, ArrayList<String> arrayList) {
                    }

                    // The list is filled only from onGranted(). onDenied(...) leaves both views as they are.
                    @Override
                    public void onGranted() {
                        try {
                            // If the app folder can't be obtained, the exception is printed and
                            // the list keeps its previous contents.
                            loadFiles(AppConstants.getAppFolder(activity));
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                });

        super.onStart();
    }

    /**
     * Only files accepted by the PNG filter are listed. A missing or unreadable directory makes
     * listFiles return null, which is handled like an empty folder: the empty layout shows, the
     * grid hides, and filePaths is not cleared.
     */
    public void loadFiles(File directory) {
        File[] files = directory.listFiles(PngFileFilter.instance);
        if (files != null && files.length > 0) {
            filePaths.clear();
            for (File file : files) {
                filePaths.add(file.getAbsolutePath());
            }
            adapter.notifyDataSetChanged();
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(String path) {
        Intent intent = new Intent(activity, OfflinePreviewActivity.class);
        intent.putExtra("wallpaper", path);
        startActivity(intent);
    }

    @Override
    public void onShareClick(String path) {
        // From API 24, a content URI from the FileProvider registered as "<package>.fileprovider"
        // is shared, because plain file URIs can't be passed to other apps on those versions.
        // Older versions share the file URI directly.
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24)
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(path));
        else
            uri = Uri.fromFile(new File(path));

        ShareCompat.IntentBuilder.from(activity)
                .setStream(uri)
                .setText("BorderLight Wallpaper app:\nThis app have a border light effect and 10,000+ Hd Wallpaper verity for free Download Now\n\nhttps://play.google.com/store/apps/details?id=com.example.wallpapers")
                .setType("image/*")
                .setChooserTitle("Share Wallpaper to...")
                .startChooser();
    }

    @Override
    public void onDeleteClick(String path, int position) {
        // Deletion waits for the Yes button; No only closes the dialog.
        new AlertDialog.Builder(activity, R.style.Dialog).setTitle("Delete!!").setMessage("Do you want to delete this wallpaper.").setPositiveButton("Yes", (dialog, which) -> {
            dialog.dismiss();
            File file = new File(path);
            // The entry at position is removed only when the file really was deleted. Otherwise a
            // toast reports the failure and the list is left as it was.
            if (file.exists() && file.delete()) {
                filePaths.remove(position);
                adapter.notifyDataSetChanged();
                // Deleting the last file switches the screen to the empty layout.
                if (filePaths.size() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            } else {
                Toast.makeText(activity, "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        }).setNegativeButton("No", (dialog, which) -> {
            dialog.dismiss();
        }).create().show();
    }
}
