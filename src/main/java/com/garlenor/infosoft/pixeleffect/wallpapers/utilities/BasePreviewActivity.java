/*
 * Declares five abstract hooks a preview activity must supply: ad load state, reward and download
 * dialogs, favorite toggling and sharing by path.
 */
package com.garlenor.infosoft.pixeleffect.wallpapers.utilities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The actions a wallpaper preview screen offers.
 */
public abstract class BasePreviewActivity extends AppCompatActivity {
    public abstract void onAdStatusChanged(boolean isLoaded);

    public abstract void showRewardDialog(boolean isShareDialog);

    public abstract void toggleFavorite();

    public abstract void showDownloadDialog(boolean share);

    public abstract void shareWallpaper(String path);
}
