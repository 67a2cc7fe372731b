/*
 * Shows one wallpaper passed in the launch intent, loads its preview, and lets the user favorite
 * it, download it, set it as wallpaper or share it. Whether a file named after the wallpaper id
 * with ".png" exists in the app folder decides each action. If it exists, "set as" and share use
 * the file at once. If not, premium wallpapers first go through a premium dialog and a rewarded
 * ad, and then showDownloadDialog saves the file. The share flag is carried along that chain so
 * the file is shared once the download completes. Buttons only respond after the preview image has
 * loaded.
 */
package com.garlenor.infosoft.pixeleffect.wallpapers.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.garlenor.infosoft.pixeleffect.MyEdgeLiveWallApp;
import com.garlenor.infosoft.pixeleffect.R;
import com.garlenor.infosoft.pixeleffect.wallpapers.utilities.BasePreviewActivity;

import app.core.ads.BannerAdHelper;
import app.core.ads.InterstitialAdManager;
import app.wallpaper.AdConfig;
import app.wallpaper.model.Wallpaper;
import app.ui.dialog.LoadingDialog;
import app.ui.dialog.NoInternetDialog;
import app.ui.dialog.NoInternetListener;
import app.ui.dialog.PremiumDialog;
import app.data.store.AppConstants;
import app.data.store.FavoriteStore;
import app.data.store.NetworkUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ShareCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

/**
 * One onClick handles the download label, share icon and favorite icon by matching the clicked
 * view's id.
 */
public class WallpaperPreviewActivity extends BasePreviewActivity implements View.OnClickListener {

    /**
     * Set to true only by the reward listener in showRewardDialog and read when that ad's
     * full-screen content is dismissed, to decide whether the download starts.
     */
    public boolean rewardEarned = false;
    public ProgressBar progressBar;
    public Wallpaper wallpaper;
    /**
     * Holds this activity once onCreate runs; dialogs, Glide, file lookups and intents all use it
     * as their Context, so none of them may run before onCreate.
     */
    public Activity activity;
    private ImageView shareImage;
    private ImageView previewImage;
    private ImageView premiumImage;
    private ImageView favoriteImage;
    private TextView downloadText;
    private TextView resolutionText;

    /**
     * Taken from the application object in onCreate; it keeps favorite state keyed by wallpaper
     * id.
     */
    private FavoriteStore favoriteStore;

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the shared interstitial manager is asked to
        // show an ad hosted by this activity.
        super.onBackPressed();

        InterstitialAdManager.getInstance().showAd(this);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {

        // Only the three views registered in setClickListeners reach this method, and any other id
        // falls through and does nothing.
        int id = view.getId();

        if (id == R.id.viewFavoriteImage) {
            toggleFavorite();
        } else if (id == R.id.viewShareWallpaperImage) {
            // Sharing first asks for storage read and write permission through the permissions
            // library; the download or share path runs only inside onGranted.
            com.nabinbhandari.android.permissions.Permissions.check(activity,
                    new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    },
                    "We Need Storage Permission For Access Media And Files.",
                    new com.nabinbhandari.android.permissions.Permissions.Options().setRationaleDialogTitle("Info").setSettingsDialogTitle("Warning"),
                    new com.nabinbhandari.android.permissions.PermissionHandler() {
                        @Override
                        public void onDenied(Context context, ArrayList<String> list) {
                            // A denial only runs the library's default handling, so nothing is
                            // shared or downloaded.
                            super.onDenied(context, list);
                        }

                        @Override
                        public void onGranted() {
                            // An existing file is shared right away, with no network check and no
                            // ad.
                            if (isDownloaded(wallpaper.getWallpaperId())) {
                                try {
                                    shareWallpaper(AppConstants.getAppFile(activity, wallpaper.getWallpaperId() + ".png").getAbsolutePath());
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // When offline, a retry dialog is shown, and its callback runs the
                                // same premium or free branch without checking the connection
                                // again.
                                if (!NetworkUtils.isNetworkConnected(activity)) {
                                    new NoInternetDialog(activity, () -> {
                                        if (wallpaper.getPremium()) {
                                            showRewardDialog(true);
                                        } else {
                                            showDownloadDialog(true);
                                        }
                                    }).show();
                                } else if (wallpaper.getPremium()) {
                                    showRewardDialog(true);
                                } else {
                                    showDownloadDialog(true);
                                }
                            }
                        }
                    });
        } else if (id == R.id.viewDownloadText) {
            // For a downloaded wallpaper the label reads "Set As" and opens the system chooser;
            // otherwise it starts a download with share set to false.
            if (isDownloaded(wallpaper.getWallpaperId())) {
                try {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    // The file goes out as a content URI under the package's ".fileprovider"
                    // authority; wallpaper id 42, for example, resolves to "42.png" in the app
                    // folder.
                    intent.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", AppConstants.getAppFile(activity, wallpaper.getWallpaperId() + ".png")), "image/*");
                    // The read grant lets the app the user picks open the content URI, which it
                    // could not read otherwise.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(intent, "set wallpaper as"));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                if (!NetworkUtils.isNetworkConnected(activity)) {
                    new NoInternetDialog(activity, () -> {
                        if (wallpaper.getPremium()) {
                            showRewardDialog(false);
                        } else {
                            showDownloadDialog(false);
                        }
                    }).show();
                } else if (wallpaper.getPremium()) {
                    showRewardDialog(false);
                } else {
                    showDownloadDialog(false);
                }
            }
        }
    }

    /**
     * Ad status changes need no handling on this screen.
     */
    @Override
    public void onAdStatusChanged(boolean isLoaded) {
    }

    @Override
    public void showRewardDialog(boolean isShareDialog) {
        // The lambda runs when the user accepts in the premium dialog; a loading dialog covers the
        // wait while the rewarded ad loads.
        new PremiumDialog(activity, () -> {

            LoadingDialog loadingDialog = new LoadingDialog(activity);
            loadingDialog.show();

            com.google.android.gms.ads.rewarded.RewardedAd.load(activity, AdConfig.rewardedAdUnitId, new AdRequest.Builder().build(), new com.google.android.gms.ads.rewarded.RewardedAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);

                    // A failed load shows a toast and closes the loading dialog, so no download
                    // starts on this path.
                    Toast.makeText(activity, "Try Again Later", Toast.LENGTH_SHORT).show();

                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }

                @Override
                public void onAdLoaded(@NonNull com.google.android.gms.ads.rewarded.RewardedAd ad) {
                    super.onAdLoaded(ad);
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }

                    // The callback is set before show() so the dismissal is caught; the download,
                    // with the original share flag, starts only after the ad closes.
                    ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            // Start the download only once the reward was earned
                            if (rewardEarned)
                                showDownloadDialog(isShareDialog);
                        }
                    });

                    ad.show(activity, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull com.google.android.gms.ads.rewarded.RewardItem rewardItem) {
                            // Only this flag is set here, because starting the download now would
                            // overlap the ad still on screen.
                            rewardEarned = true;
                        }
                    });
                }
            });
        }).show();
    }

    /**
     * Called from the preview's onResourceReady, so the buttons stay inert until an image has
     * loaded.
     */
    public void setClickListeners() {
        downloadText.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        favoriteImage.setOnClickListener(this);
    }

    /**
     * Sets the resolution label and shows the spinner, then loads the full image as a bitmap at
     * IMMEDIATE priority into the preview view.
     */
    public void loadPreviewImage() {
        resolutionText.setText(wallpaper.getResolution());
        progressBar.setVisibility(View.VISIBLE);

        Glide.with(activity)
                .asBitmap()
                .load(wallpaper.getImage())
                .priority(Priority.IMMEDIATE)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // On failure a toast is shown and the spinner hidden, but click listeners
                        // are not attached.
                        Toast.makeText(activity, "Something went wrong", Toast.LENGTH_SHORT).show();
                        progressBar.setVisibility(View.GONE);
                        // Returning false leaves Glide to finish the request its usual way.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);

                        // The first successful load wires the buttons; a retry from the
                        // no-internet dialog wires them again, which only replaces the same
                        // listener.
                        setClickListeners();
                        return false;
                    }
                })
                .into(previewImage);
    }

    /**
     * A FileNotFoundException from getAppFile counts as not downloaded, so callers only need to
     * handle a boolean.
     */
    public boolean isDownloaded(int wallpaperId) {
        try {
            return AppConstants.getAppFile(activity, wallpaperId + ".png").exists();
        } catch (FileNotFoundException e) {
            return false;
        }
    }

    /**
     * Runs in onCreate and after each completed download, so the label changes from download to
     * "Set As" as soon as the file exists.
     */
    public void updateDownloadText() {
        if (isDownloaded(wallpaper.getWallpaperId()))
            downloadText.setText(getResources().getString(R.string.str_set_as));
        else
            downloadText.setText(getResources().getString(R.string.str_download));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be assigned before any helper below runs, since they all use activity as their
        // Context.
        activity = this;
        favoriteStore = MyEdgeLiveWallApp.getFavoriteStore();
        setContentView(R.layout.wall_activity_wallpaper_preview);

        // Check internet connection before loading the banner ad
        if (MyEdgeLiveWallApp.isNetworkConnected()) {
            try {
 
                // Any exception from the banner helper is caught and logged so a failed ad cannot
                // stop the screen from opening.
                BannerAdHelper.loadBanner(this, findViewById(R.id.adLayout), findViewById(R.id.adsroot));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Toolbar toolBarLayout = findViewById(R.id.viewToolBarLayout);
        toolBarLayout.setNavigationIcon(R.drawable.ic_arrow_back);
        // Routing the arrow through onBackPressed makes it show the interstitial as the system
        // back button does.
        toolBarLayout.setNavigationOnClickListener(view -> this.onBackPressed()); // Set a click listener on the arrow icon

        premiumImage = findViewById(R.id.viewPremiumImage);
        favoriteImage = findViewById(R.id.viewFavoriteImage);
        shareImage = findViewById(R.id.viewShareWallpaperImage);
        downloadText = findViewById(R.id.viewDownloadText);
        resolutionText = findViewById(R.id.viewResolutionText);
        previewImage = findViewById(R.id.viewPreviewImage);
        progressBar = findViewById(R.id.viewProgress);







        Bundle bundle;
        // All wallpaper-dependent setup sits inside this check; with no extras, wallpaper stays
        // null and no labels, icons or image are set.
        if ((bundle = getIntent().getExtras()) != null) {
            // The wallpaper arrives as a Serializable under the "wallpaper" key.
            wallpaper = (Wallpaper) bundle.getSerializable("wallpaper");
            if (NetworkUtils.isNetworkConnected(activity)) {
                loadPreviewImage();
            } else {
                // When offline, the preview loads only after the user taps retry.
                new NoInternetDialog(activity, new NoInternetListener() {
                    @Override
                    public void onRetryClick() {
                        loadPreviewImage();
                    }
                }).show();
            }

            // These three updates use only the wallpaper object, the favorite store and the local
            // file, so they run even without a network.
            updatePremiumVisibility();

            updateFavoriteIcon();

            updateDownloadText();
        }
    }

    private void updateFavoriteIcon() {
        if (favoriteStore.isFavorite(wallpaper.getWallpaperId())) {
            favoriteImage.setImageResource(R.drawable.ic_favorite);
        } else {
            favoriteImage.setImageResource(R.drawable.ic_non_favorite);
        }
    }

    private void updatePremiumVisibility() {
        // INVISIBLE hides the premium badge but keeps its layout space, so nearby views do not
        // move.
        if (wallpaper.getPremium())
            premiumImage.setVisibility(View.VISIBLE);
        else premiumImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public void toggleFavorite() {
        // A favorite is removed by id but added as the whole wallpaper object, and the icon is
        // refreshed from the store afterwards.
        if (favoriteStore.isFavorite(wallpaper.getWallpaperId())) {
            favoriteStore.removeFavorite(wallpaper.getWallpaperId());
        } else {
            favoriteStore.addFavorite(wallpaper);
        }
        updateFavoriteIcon();
    }

    @Override
    public void showDownloadDialog(boolean share) {

        AlertDialog dialog;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(LayoutInflater.from(activity).inflate(R.layout.wall_layout_download, null, false));
        // Not cancelable, so the user cannot close it mid-download; only completion, error or a
        // missing folder dismisses it.
        builder.setCancelable(false);
        dialog = builder.create();

        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The download is posted 300 ms after show(), so by then the dialog's content view exists
        // and findViewById can find the progress bar.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    ProgressBar bar = dialog.findViewById(R.id.prbDownloadProgress);

                    // Saves to the app folder as "<id>.png", the same path isDownloaded and the
                    // share and "set as" actions look up.
                    com.downloader.PRDownloader
                            .download(wallpaper.getOriginal(), AppConstants.getAppFolder(activity).getAbsolutePath(), wallpaper.getWallpaperId() + ".png")
                            .build()
                            .setOnProgressListener((com.downloader.OnProgressListener) downloadProgress -> bar.setProgress((int) (downloadProgress.currentBytes * 100L / downloadProgress.totalBytes)))
                            .start(new com.downloader.OnDownloadListener() {

                                @Override
                                public void onDownloadComplete() {
                                    // Closes the dialog, then switches the label to "Set As", then
                                    // shares the new file only when the flow was started from the
                                    // share button.
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    updateDownloadText();

                                    if (share) {
                                        try {
                                            shareWallpaper(AppConstants.getAppFile(activity, wallpaper.getWallpaperId() + ".png").getAbsolutePath());
                                        } catch (FileNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onError(com.downloader.Error error) {
                                    // On failure the dialog closes with a message, and the label
                                    // keeps showing the download text.
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    Toast.makeText(activity, "Something went wrong", Toast.LENGTH_SHORT).show();
                                }
                            });
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        }, 300);
        dialog.show();
    }

    @Override
    public void shareWallpaper(String path) {
        // From Android N (API 24) on, the file is shared as a FileProvider content URI; older
        // versions get a plain file URI.
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File((path)))
                : Uri.fromFile(new File(path));
        ShareCompat.IntentBuilder.from(activity)
                .setStream(uri)
                .setText("BorderLight Wallpaper app:\n" +
                        "This app have a border light effect and 10,000+ Hd Wallpaper verity for free Download Now\n\n" +
                        "https://play.google.com/store/apps/details?id=com.example.wallpaperapp")
                .setType("image/*")
                .setChooserTitle("Share " + "wallpaper" + " to...")
                .startChooser();
    }
}
