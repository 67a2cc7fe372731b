/*
 * Opens WallpaperPreviewActivity on blue wallpapers fetched from the API and checks what it shows
 * and does. Favouriting toggles, and a download runs behind a progress dialog and then turns the
 * button into "Set As". Sharing downloads once and then reuses the file, a premium wallpaper is
 * gated on a rewarded video, and the preview loads after an offline retry. Downloads are saved in
 * the app folder under the wallpaper's id followed by .png, the file that saved() points at.
 */
package com.garlenor.infosoft.pixeleffect.wallpapers.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garlenor.infosoft.pixeleffect.Host;
import com.garlenor.infosoft.pixeleffect.MyEdgeLiveWallApp;
import com.garlenor.infosoft.pixeleffect.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.data.store.AppConstants;
import app.ui.dialog.LoadingDialog;
import app.ui.dialog.PremiumDialog;
import app.wallpaper.model.Wallpaper;

@RunWith(RobolectricTestRunner.class)
public class WallpaperPreviewActivityTest {

    @Before
    public void fresh() throws Exception {
        Ui.freshFileProvider();
    }

    @After
    public void online() {
        Host.online(true);
    }

    /** Opens the preview of the blue wallpaper at this index (126 premium, 112, 115) and waits for its image. */
    private static WallpaperPreviewActivity open(int index) throws Exception {
        Wallpaper wallpaper = Ui.blue().get(index);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpaperPreviewActivity.class).putExtra("wallpaper", wallpaper);
        WallpaperPreviewActivity screen = Robolectric.buildActivity(WallpaperPreviewActivity.class, intent).setup().get();
        // The progress bar hides once the image has loaded, so callers start from a loaded
        // preview.
        assertTrue(Host.waitFor(() -> screen.progressBar.getVisibility() == View.GONE));
        return screen;
    }

    private static File saved(Wallpaper wallpaper) throws Exception {
        return AppConstants.getAppFile(RuntimeEnvironment.getApplication(), wallpaper.getWallpaperId() + ".png");
    }

    @Test
    public void loadsFavouritesDownloadsThenSetsAs() throws Exception {
        WallpaperPreviewActivity screen = open(1);
        assertNotNull(((ImageView) screen.findViewById(R.id.viewPreviewImage)).getDrawable());
        // The resolution shown is the one the API gives, and 112 is not premium, so its badge
        // stays invisible.
        assertEquals("64x96", ((TextView) screen.findViewById(R.id.viewResolutionText)).getText().toString());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.viewPremiumImage).getVisibility());

        screen.findViewById(R.id.viewFavoriteImage).performClick();
        // Each tap flips the flag in the app-wide favourite store, so two taps leave 112 as it
        // was.
        assertTrue(MyEdgeLiveWallApp.getFavoriteStore().isFavorite(112));
        screen.findViewById(R.id.viewFavoriteImage).performClick();
        assertFalse(MyEdgeLiveWallApp.getFavoriteStore().isFavorite(112));

        TextView button = screen.findViewById(R.id.viewDownloadText);
        assertEquals("Download", button.getText().toString());
        button.performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        Host.advance(300);
        assertTrue(Host.waitFor(() -> !progress.isShowing()));
        // After the download the dialog is closed but its bar stays at 100, the saved file is not
        // empty, and the same button now reads "Set As".
        assertEquals(100, ((ProgressBar) progress.findViewById(R.id.prbDownloadProgress)).getProgress());
        assertTrue(saved(screen.wallpaper).length() > 0);
        assertEquals("Set As", button.getText().toString());

        button.performClick();
        Intent setAs = Ui.chosen(screen);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals(screen.getPackageName() + ".fileprovider", setAs.getData().getAuthority());
        // The chooser's attach intent points at the app's FileProvider and grants read access,
        // which the receiving app needs in order to open a content URI.
        assertTrue((setAs.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void shareDownloadsFirstThenSharesTheSavedFile() throws Exception {
        Ui.grantStorage();
        WallpaperPreviewActivity screen = open(2);
        screen.findViewById(R.id.viewShareWallpaperImage).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        Host.advance(300);
        assertTrue(Host.waitFor(() -> !progress.isShowing()));
        // The chooser is checked only after the progress dialog closes, and its URI must name the
        // file saved under the wallpaper's id.
        Ui.assertSharesFile(screen, saved(screen.wallpaper));

        screen.findViewById(R.id.viewShareWallpaperImage).performClick(); // saved now: no second download
        // The latest dialog is still the first share's, so this second share opened no new dialog.
        assertSame(progress, ShadowDialog.getLatestDialog());
        Ui.assertSharesFile(screen, saved(screen.wallpaper));
    }

    @Test
    public void premiumAsksForAVideoAndWithoutARewardDownloadsNothing() throws Exception {
        WallpaperPreviewActivity screen = open(0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.viewPremiumImage).getVisibility());
        // On a premium wallpaper the download tap opens PremiumDialog rather than a progress
        // dialog.
        screen.findViewById(R.id.viewDownloadText).performClick();
        Dialog premium = ShadowDialog.getLatestDialog();
        assertTrue(premium instanceof PremiumDialog);
        premium.findViewById(R.id.watchVideo).performClick(); // the ad stand-in has no ad to show
        Host.advance(300);
        // Without a reward the screen shows this toast, its loading dialog ends up closed, and no
        // file is written under the wallpaper's id.
        assertEquals("Try Again Later", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog); // no download dialog after it
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(saved(screen.wallpaper).exists());
    }

    @Test
    public void offlineTheRetryLoadsThePreviewOnceConnected() throws Exception {
        Host.online(false);
        // The screen is built here rather than through open, because open's wait for the progress
        // bar would run before the retry.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpaperPreviewActivity.class).putExtra("wallpaper", Ui.blue().get(1));
        WallpaperPreviewActivity screen = Robolectric.buildActivity(WallpaperPreviewActivity.class, intent).setup().get();
        // retryUntilOnline taps retry once while offline, expecting the dialog to stay up, then
        // taps again after going online, after which the preview must get its image.
        Ui.retryUntilOnline();
        assertTrue(Host.waitFor(() -> ((ImageView) screen.findViewById(R.id.viewPreviewImage)).getDrawable() != null));
    }
}
