/*
 * Opens OfflinePreviewActivity on a PNG written to the app folder and works its buttons. Share and
 * "Set As" each start a chooser that carries a content URI for the file. Delete asks a yes/no
 * question: "no" keeps the file, and "yes" removes it and closes the screen. The tests also cover
 * deleting a file that is already gone and starting offline, where the screen waits on its retry
 * dialog.
 */
package com.garlenor.infosoft.pixeleffect.wallpapers.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlenor.infosoft.pixeleffect.Host;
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

@RunWith(RobolectricTestRunner.class)
public class OfflinePreviewActivityTest {

    @Before
    public void fresh() throws Exception {
        // The content URIs checked below are built from FileProvider's roots, so those roots must
        // come from this test's folders and not from ones cached earlier.
        Ui.freshFileProvider();
    }

    @After
    public void online() {
        Host.online(true);
    }

    /**
     * The screen finds its file through the absolute path in the "wallpaper" string extra.
     */
    private static OfflinePreviewActivity open(File file) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfflinePreviewActivity.class)
                .putExtra("wallpaper", file.getAbsolutePath());
        return Robolectric.buildActivity(OfflinePreviewActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheFileSharesSetsAsAndDeletesAfterConfirmation() throws Exception {
        File png = Ui.png("115.png");
        OfflinePreviewActivity screen = open(png);
        // The progress bar hides once the image has loaded, and from then on the preview must hold
        // a drawable.
        assertTrue(Host.waitFor(() -> screen.progressBar.getVisibility() == View.GONE));
        assertNotNull(((ImageView) screen.findViewById(R.id.viewPreviewImage)).getDrawable());

        screen.findViewById(R.id.viewShareWallpaperImage).performClick();
        Ui.assertSharesFile(screen, png);
        TextView setAsButton = screen.findViewById(R.id.viewDownloadText);
        // For a saved file the button reads "Set As", and tapping it starts a chooser around an
        // ACTION_ATTACH_DATA intent with a content URI.
        assertEquals("Set As", setAsButton.getText().toString());
        setAsButton.performClick();
        Intent setAs = Ui.chosen(screen);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals("content", setAs.getData().getScheme());

        screen.findViewById(R.id.viewDeleteImage).performClick();
        Ui.answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(png.exists());
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.viewDeleteImage).performClick();
        Ui.answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(png.exists());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void deletingAFileAlreadyGoneStaysWithAToast() throws Exception {
        File png = Ui.png("116.png");
        OfflinePreviewActivity screen = open(png);
        // The file is removed while the screen is still showing it, so the confirmed delete fails:
        // the screen shows a toast and stays open.
        assertTrue(png.delete());
        screen.findViewById(R.id.viewDeleteImage).performClick();
        Ui.answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Something Went Wrong", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void offlineTheRetryDialogComesBackUntilThereIsAConnection() throws Exception {
        Host.online(false);
        File png = Ui.png("117.png");
        OfflinePreviewActivity screen = open(png);
        Ui.answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        screen.findViewById(R.id.viewDeleteImage).performClick(); // not wired yet
        // While offline the delete tap does nothing: the file stays and the retry dialog is still
        // up.
        assertTrue(png.exists() && ShadowDialog.getLatestDialog().isShowing());
        Host.online(true);
        Ui.answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(Host.waitFor(() -> screen.progressBar.getVisibility() == View.GONE));
        screen.findViewById(R.id.viewDeleteImage).performClick();
        Ui.answer(DialogInterface.BUTTON_POSITIVE);
        // Once the image has loaded, delete works, and answering "yes" closes the screen.
        assertTrue(screen.isFinishing());
    }
}
