/*
 * Checks that a premium wallpaper's download unlocks only when the rewarded ad grants its reward.
 * The preview activity opens with a premium Wallpaper extra. watchAndClose opens the reward
 * dialog, taps its watch-video button, closes the shown rewarded ad with or without reward, and
 * returns the newest dialog. Closing without a reward leaves rewardEarned false and that dialog
 * has no download progress bar. Closing with a reward sets rewardEarned and leaves a showing
 * dialog that holds prbDownloadProgress.
 */
package app.ui.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.garlenor.infosoft.pixeleffect.Host;
import com.garlenor.infosoft.pixeleffect.R;
import com.garlenor.infosoft.pixeleffect.wallpapers.ui.activity.WallpaperPreviewActivity;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.wallpaper.model.Wallpaper;

@RunWith(RobolectricTestRunner.class)
public class PremiumDialogTest {

    @After
    public void reset() {
        MobileAds.setLoadsSucceedForTest(false);
    }

    /** Watches the rewarded ad from the premium dialog and closes it; returns the dialog then showing. */
    private static Dialog watchAndClose(WallpaperPreviewActivity preview, boolean earnReward) {
        preview.showRewardDialog(false);
        ShadowDialog.getLatestDialog().findViewById(R.id.watchVideo).performClick();
        Host.advance(10);
        // Closes the ad the tap opened, passing whether the reward counts as earned.
        RewardedAd.closeShownAdForTest(earnReward);
        Host.advance(10);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void rewardedAdUnlocksTheDownloadOnlyWhenTheRewardIsGranted() {
        MobileAds.setLoadsSucceedForTest(true);
        Wallpaper wallpaper = new Wallpaper();
        wallpaper.setWallpaperId(7);
        wallpaper.setPremium(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpaperPreviewActivity.class).putExtra("wallpaper", wallpaper);
        WallpaperPreviewActivity preview = Robolectric.buildActivity(WallpaperPreviewActivity.class, intent).setup().get();

        // The pass without a reward runs first, so the later assertions show the flag turning on
        // only after the rewarded pass.
        Dialog afterNoReward = watchAndClose(preview, false);
        assertFalse(preview.rewardEarned);
        assertNull(afterNoReward.findViewById(R.id.prbDownloadProgress));

        Dialog afterReward = watchAndClose(preview, true);
        assertTrue(preview.rewardEarned);
        assertNotNull(afterReward.findViewById(R.id.prbDownloadProgress));
        assertTrue(afterReward.isShowing());
    }
}
