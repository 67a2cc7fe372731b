/*
 * Shows a wallpaper image stored on the device and lets the user delete it, share it, or hand it
 * to another app to set it as a wallpaper. onCreate reads the file path from the "wallpaper" extra
 * into wallpaperPath. It then calls setupControls at once, or, when offline, only after a blocking
 * retry dialog finds a connection. setupControls wires the three buttons, which all act on
 * wallpaperPath, and starts the Glide load that shows the image and hides the progress bar when it
 * finishes.
 */
package com.garlenor.infosoft.pixeleffect.wallpapers.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import app.core.ads.BannerAdHelper;
import app.data.store.NetworkUtils;
import com.garlenor.infosoft.pixeleffect.MyEdgeLiveWallApp;
import com.garlenor.infosoft.pixeleffect.R;

import java.io.File;

public class OfflinePreviewActivity extends AppCompatActivity {


    /**
     * Absolute file path from the "wallpaper" extra; it stays null when the activity starts
     * without extras, and in that case setupControls is never called.
     */
    private String wallpaperPath;

    /**
     * Set to this in onCreate and used as the Context for dialogs, toasts, Glide and FileProvider
     * inside the lambdas below.
     */
    public Activity activity;

    private ImageView deleteImageView, shareImageView, previewImageView;
    private TextView downloadTextView;

    public ProgressBar progressBar;

    /**
     * Static accessor that reads the private path of the given instance; it returns null before
     * that instance's onCreate has read the extras.
     */
    public static String getWallpaperPath(OfflinePreviewActivity activity) {
        return activity.wallpaperPath;
    }

    @Override
    public void onBackPressed() {
        // Back simply finishes the activity; the delete handler calls this to leave the screen
        // once the file is gone.
        finish();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.activity = this;
        setContentView(R.layout.wall_activity_offline_preview);

        // The banner is tried only when online, and any exception it throws is caught and logged,
        // so the rest of the screen is still built.
        if(MyEdgeLiveWallApp.isNetworkConnected()){
            try {
                BannerAdHelper.loadBanner(this,findViewById(R.id.adLayout),findViewById(R.id.adsroot));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Toolbar toolbar = findViewById(R.id.viewToolBarLayout);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        deleteImageView = findViewById(R.id.viewDeleteImage);
        shareImageView = findViewById(R.id.viewShareWallpaperImage);
        downloadTextView = findViewById(R.id.viewDownloadText);

        previewImageView = findViewById(R.id.viewPreviewImage);
        progressBar = findViewById(R.id.viewProgress);

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {

            wallpaperPath = bundle.getString("wallpaper");

            if(NetworkUtils.isNetworkConnected(activity)){
                setupControls();
            }
            else {
                // Not cancelable, so only Re-Try closes it; its empty handler still dismisses the
                // dialog, which fires the dismiss listener set below.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setCancelable(false)
                        .setTitle("Alert!!")
                        .setView(R.layout.wall_layout_no_internet)
                        .setPositiveButton("Re-Try", (dialog, id) -> {

                        });

                final AlertDialog alertDialog = builder.create();
                // getWindow() is used after create(), because the dialog's window exists only from
                // then on.
                alertDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_section_background));

                // Keep asking until a connection is available
                alertDialog.setOnDismissListener(dialog -> {
                    // When still offline, the same dialog instance is shown again, so the user
                    // stays in this loop until a connectivity check passes and setupControls runs.
                    if(NetworkUtils.isNetworkConnected(activity)){
                        setupControls();
                    }
                    else {
                        alertDialog.show();
                    }
                });
                alertDialog.show();
            }

        }

    }

    public void setupControls(){

        deleteImageView.setOnClickListener(v -> new AlertDialog.Builder(activity, R.style.Dialog)
                .setTitle("Delete!!")
                .setMessage("Do you want to delete this wallpaper.")
                .setPositiveButton("Yes", (dialog, which) -> {
                    dialog.dismiss();
                    File fileToDelete = new File(wallpaperPath);
                    // The screen closes only when the file existed and delete() returned true; a
                    // missing file or a failed delete keeps the screen open and shows a toast.
                    if (fileToDelete.exists() && fileToDelete.delete()) {
                        onBackPressed();
                    } else {
                        Toast.makeText(activity, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton("No", (dialog, which) -> dialog.dismiss())
                .create().show());

        shareImageView.setOnClickListener(v -> {
            Uri photoURI;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                photoURI = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(wallpaperPath));
            }
            else {
                photoURI = Uri.fromFile(new File(wallpaperPath));
            }

            ShareCompat.IntentBuilder.from(activity)
                    .setStream(photoURI)
                    .setText("BorderLight Wallpaper app:\nThis app have a border light effect and 10,000+ Hd Wallpaper verity for free Download Now\n\nhttps://play.google.com/store/apps/details?id=com.example.pixeleffect")
                    .setType("image/*")
                    .setChooserTitle("Share wallpaper to...")
                    .startChooser();


        });

        downloadTextView.setOnClickListener(v -> {
            try {
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // Unlike share, this always uses a FileProvider URI and grants read permission so
                // the chosen app can open it; any exception from building the URI or starting the
                // chooser is only logged.
                intent.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(wallpaperPath)), "image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent, "set image as"));
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        });

        // Shown before the load starts; one of the two listener callbacks below hides it, whether
        // the image loads or fails.
        progressBar.setVisibility(View.VISIBLE);

        Glide.with(activity).
                asBitmap().load(wallpaperPath).priority(Priority.IMMEDIATE)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        Toast.makeText(activity, "Something went wrong", Toast.LENGTH_SHORT).show();
                        progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide continue its normal failure handling on the
                        // target after the toast.
                        return false;
                    }
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide put the bitmap into previewImageView itself;
                        // the listener only hides the progress bar.
                        return false;
                    }
                })
                .into(previewImageView);
    }

}
