/*
 * Exercises MainActivity, the border-light editor, checking what each control stores through
 * PrefsHelper, what the preview renderer draws, and how the background and the overlay respond.
 * open() starts the editor from the theme HomeActivity's card sends, on a 1080 px wide screen.
 * pickColor, frame, find and backgroundRes then drive the colour dialog, draw one frame and read
 * views. Tests cover the theme's first values, colour swatches, background sources with cropping,
 * border tiles and the more-type sheet, the seek bars with their linked notch widths, the preview
 * switch's animation, and broadcasts sent while the overlay runs.
 */
package com.garlenor.infosoft.pixeleffect.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.SweepGradient;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.garlenor.infosoft.pixeleffect.Host;
import com.garlenor.infosoft.pixeleffect.R;
import com.skydoves.colorpickerview.ColorPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.core.wallpaper.ImageWallpaperAdapter;
import app.model.Attachment;
import app.model.ViewSettings;
import app.wallpaper.AdConfig;
import app.wallpaper.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Opens the editor with the theme HomeActivity's border-light card sends, on a 1080 px wide phone
     * (the card sizes the notch widths screenWidth / 2 - 200, 340 here).
     */
    public static ActivityController<MainActivity> open() {
        // w360dp at xxhdpi, a scale of 3, gives widthPixels 1080, so width = 1080 / 2 - 200 = 340.
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-xxhdpi");
        Application app = RuntimeEnvironment.getApplication();
        int screenWidth = app.getResources().getDisplayMetrics().widthPixels;
        int width = (screenWidth / 2) - 200;
        // The second entry, 0xFF1A11EB, is what KEY_COLOR_2 reads back as "#1A11EB" after setup.
        int[] lightStyle = {0xFFEB1111, 0xFF1A11EB, 0xFFEB11DA, 0xFF11D6EB, 0xFFEBDA11, 0xFF11EB37, 0xFFEB1111};
        ViewSettings viewSettings = new ViewSettings(0, "Custem color  ", 5, 20, 0, 0, lightStyle, "line",
                0, "#000000", "", width, width, 150, 50, 50,
                false, screenWidth / 2, 100, 60, 60, 50, "No", 100, 50, 30, 30, "No");
        Bundle extras = new Bundle();
        extras.putSerializable("theme", viewSettings);
        Intent intent = new Intent(app, MainActivity.class).putExtra("bundle", extras);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /** Chooses a colour in the open colour picker dialog, as a touch on its palette would, and presses "Choose". */
    public static void pickColor(int color) {
        Host.advance(0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ColorPickerView picker = find(dialog.getWindow().getDecorView(), ColorPickerView.class);
        ReflectionHelpers.setField(picker, "selectedColor", color);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.advance(0);
    }

    /** Draws one renderer frame on a bitmap-backed canvas and returns the canvas's record. */
    static ShadowLegacyCanvas frame(MainActivity activity) {
        return Host.frame(activity.edgeLightView.renderer, 1080, 660);
    }

    /**
     * Depth-first search that checks the view itself first, then its children in order; it returns
     * the first view of the type, or null when there is none.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static int backgroundRes(View view) {
        // Robolectric records the resource a background drawable was created from, so a tile's
        // selection is checked by resource id rather than by drawing it.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void themeFillsTheControlsAndAPickedSwatchColourReachesThePreview() {
        MainActivity activity = open().get();
        // The size bar shows the theme's size 20 unchanged, while the speed bar shows speed 5 as
        // 10, because the stored speed is half the bar's progress.
        assertEquals(20, activity.sizeBar.getProgress());
        assertEquals(10, activity.speedBar.getProgress());
        assertFalse(activity.notchSwitch.isChecked());
        assertEquals(View.GONE, activity.notchControlLayout.getVisibility());
        // The theme has the notch off, so the notch controls are hidden, but the top-width bar
        // already carries 340.
        assertEquals(340, activity.widthTopBar.getProgress());
        assertEquals(R.drawable.rectangle_border, backgroundRes(activity.lineTypeView));
        assertEquals(20, PrefsHelper.getInt(PrefsHelper.KEY_SIZE, activity));
        assertEquals(5, PrefsHelper.getInt(PrefsHelper.KEY_SPEED, activity));
        assertEquals(340, PrefsHelper.getInt(PrefsHelper.KEY_WIDTH_TOP, activity));
        assertEquals("#1A11EB", PrefsHelper.getString(PrefsHelper.KEY_COLOR_2, activity));
        assertEquals("line", PrefsHelper.getString(PrefsHelper.KEY_SELECTED_BG, activity));
        assertEquals("#000000", PrefsHelper.getString(PrefsHelper.KEY_BG_VALUE, activity));

        activity.colorSwatch2.performClick();
        pickColor(0xFF3366CC);
        // the picker's hex code keeps its alpha ("#AARRGGBB"), which reads back as the same colour
        assertEquals(0xFF3366CC, Color.parseColor(PrefsHelper.getString(PrefsHelper.KEY_COLOR_2, activity)));
        assertEquals(0xFF3366CC, ((ColorDrawable) activity.colorSwatch2.getBackground()).getColor());
        int[] previewColors = ReflectionHelpers.getField(activity.edgeLightView.renderer, "colors");
        // colors[1] in the renderer holds the second swatch's colour, so the pick reaches the
        // preview at once.
        assertEquals(0xFF3366CC, previewColors[1]);
        // The fill is still a line fill, so it is still drawn with a sweep gradient.
        assertTrue(frame(activity).getDrawnPathPaint(0).getShader() instanceof SweepGradient);
    }

    @Test
    public void colourWallpaperAndCroppedPhotoEachShowInTheBackground() throws Exception {
        MainActivity activity = open().get();
        Application app = RuntimeEnvironment.getApplication();
        activity.findViewById(R.id.ll_color).performClick();
        pickColor(0xFF11AA22);
        // A plain colour background is stored as type 0, with the colour as its value.
        assertEquals(0, PrefsHelper.getInt(PrefsHelper.KEY_BG_TYPE, activity));
        assertEquals(0xFF11AA22, Color.parseColor(PrefsHelper.getString(PrefsHelper.KEY_BG_VALUE, activity)));
        Bitmap shown = ((BitmapDrawable) activity.backgroundView.getDrawable()).getBitmap();
        // The shadow bitmap's description records drawing calls; "draw color " followed by the
        // signed int value shows the bitmap was filled with that colour.
        assertTrue(shadowOf(shown).getDescription().contains("draw color " + 0xFF11AA22));

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File photo = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 30 x 60 PNG, so a 30 px wide background bitmap identifies it wherever it shows up.
            Bitmap.createBitmap(30, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // the system wallpaper: the device's default file, read while no wallpaper service answers
        ShadowSystemProperties.override("ro.config.wallpaper", photo.getPath());
        Object globals = ReflectionHelpers.getStaticField(WallpaperManager.class, "sGlobals");
        Object service = ReflectionHelpers.getField(globals, "mService");
        ReflectionHelpers.setField(globals, "mService", null);
        try {
            activity.findViewById(R.id.ll_wallpaper).performClick();
        } finally {
            // The saved service reference goes back in finally, so later WallpaperManager calls in
            // this process reach it again.
            ReflectionHelpers.setField(globals, "mService", service);
        }
        // Type 1 marks the system wallpaper, and the 30 px width shows the photo file became the
        // background.
        assertEquals(1, PrefsHelper.getInt(PrefsHelper.KEY_BG_TYPE, activity));
        assertEquals(30, ((BitmapDrawable) activity.backgroundView.getDrawable()).getBitmap().getWidth());

        activity.findViewById(R.id.ll_photo).performClick();
        // The photo source starts a chooser for a result, and the test answers that request with
        // the PNG's file Uri.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // cropContainer and cropView are static on MainActivity. The crop screen shows at once,
        // but the image reaches cropView later, hence the wait.
        assertEquals(View.VISIBLE, MainActivity.cropContainer.getVisibility());
        assertTrue(Host.waitFor(() -> MainActivity.cropView.getDrawable() != null));
        activity.yesCropText.performClick();
        // Accepting the crop writes a file whose path is stored under KEY_CROP_RESULT, sets type 2
        // and hides the crop screen.
        String crop = PrefsHelper.getString(PrefsHelper.KEY_CROP_RESULT, activity);
        assertTrue(new File(crop).exists());
        assertEquals(2, PrefsHelper.getInt(PrefsHelper.KEY_BG_TYPE, activity));
        assertEquals(View.GONE, MainActivity.cropContainer.getVisibility());
        Object before = activity.backgroundView.getDrawable();
        // The background is compared by identity because the new drawable arrives only after the
        // crop is saved.
        assertTrue(Host.waitFor(() -> activity.backgroundView.getDrawable() != before));
    }

    @Test
    public void storedImageOpensInTheCropView() {
        MainActivity activity = open().get();
        activity.findViewById(R.id.ll_wallpaper_bg).performClick();
        assertEquals(View.VISIBLE, activity.wallRecycler.getVisibility());
        RecyclerView.Adapter<?> adapter = activity.wallRecycler.getAdapter();
        // The stored-image list holds eight rows; tapping one opens the crop screen, and "no"
        // closes it again.
        assertEquals(8, adapter.getItemCount());
        assertEquals(View.GONE, MainActivity.cropContainer.getVisibility());
        activity.wallRecycler.getChildAt(2).performClick();
        assertEquals(View.VISIBLE, MainActivity.cropContainer.getVisibility());
        assertTrue(Host.waitFor(() -> MainActivity.cropView.getDrawable() != null));
        activity.noCropText.performClick();
        assertEquals(View.GONE, MainActivity.cropContainer.getVisibility());

        // a stored row whose bytes are no image shows nothing, and a tap on it does nothing
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        Attachment broken = new Attachment();
        broken.setData(new byte[]{1, 2, 3});
        ImageWallpaperAdapter stored = (ImageWallpaperAdapter) adapter;
        // The broken row is appended to items directly and so takes position 8, after the eight
        // existing rows, for the bind below.
        stored.items.add(broken);
        ImageWallpaperAdapter.ImageViewHolder holder = stored.onCreateViewHolder(activity.wallRecycler, 0);
        stored.onBindViewHolder(holder, 8);
        holder.itemView.performClick();
        assertEquals(View.GONE, MainActivity.cropContainer.getVisibility());
    }

    @Test
    public void borderTileMarksItselfAndSetsTheFill() {
        MainActivity activity = open().get();
        activity.findViewById(R.id.imgbg3).performClick();
        // Tile 3 takes the border background and the line tile loses it; the choice is stored as
        // "imgbg3", and the renderer moves to a composed shader for the image fill.
        assertEquals(R.drawable.rectangle_border, backgroundRes(activity.bgThumb3));
        assertEquals(R.drawable.rectangle_bg_tr, backgroundRes(activity.lineTypeView));
        assertEquals("imgbg3", PrefsHelper.getString(PrefsHelper.KEY_SELECTED_BG, activity));
        assertTrue(frame(activity).getDrawnPathPaint(0).getShader() instanceof ComposeShader);

        activity.lineTypeView.performClick();
        // Tapping the line tile reverses all of that and restores the sweep gradient.
        assertEquals(R.drawable.rectangle_bg_tr, backgroundRes(activity.bgThumb3));
        assertTrue(frame(activity).getDrawnPathPaint(0).getShader() instanceof SweepGradient);
    }

    @Test
    public void barsStoreTheirValuesAndTheNotchWidthsStayLinked() {
        MainActivity activity = open().get();
        // the inverted bottom-radius bar starts at the bottom width less the radius (340 - 50)
        assertEquals(290, activity.notchRadiusBottomBar.getProgress());
        activity.speedBar.setProgress(37);
        // The stored speed is half the bar, rounded down: 37 / 2 = 18.
        assertEquals(18, PrefsHelper.getInt(PrefsHelper.KEY_SPEED, activity));
        activity.sizeBar.setProgress(44);
        assertEquals(44, PrefsHelper.getInt(PrefsHelper.KEY_SIZE, activity));
        // The drawn stroke width follows the size pref directly: 44.
        assertEquals(44f, frame(activity).getDrawnPathPaint(0).getStrokeWidth(), 0f);

        activity.notchSwitch.setChecked(true);
        assertEquals(View.VISIBLE, activity.notchControlLayout.getVisibility());
        // Turning the notch on shows its controls and stores the flag.
        assertTrue(PrefsHelper.getBoolean(PrefsHelper.KEY_NOTCH_ENABLED, activity));
        // top 340, bottom 340, bottom radius 50: a top below 55 is ignored
        activity.widthTopBar.setProgress(40);
        assertEquals(340, PrefsHelper.getInt(PrefsHelper.KEY_WIDTH_TOP, activity));
        // the bottom width follows the top down, the bottom radius keeps its gap (300 - (340 - 50))
        activity.widthTopBar.setProgress(300);
        assertEquals(300, PrefsHelper.getInt(PrefsHelper.KEY_WIDTH_TOP, activity));
        assertEquals(300, PrefsHelper.getInt(PrefsHelper.KEY_WIDTH_BOTTOM, activity));
        assertEquals(10, PrefsHelper.getInt(PrefsHelper.KEY_NOTCH_RADIUS_BOTTOM, activity));
        // the bottom bar is ignored until its thumb comes back to the bottom width, and never passes the top
        activity.widthBottomBar.setProgress(200);
        assertEquals(300, PrefsHelper.getInt(PrefsHelper.KEY_WIDTH_BOTTOM, activity));
        // Progress 300 brings the thumb back to the bottom width and re-engages the bar, so 250
        // then sticks, while 320 lies above the top width of 300 and is ignored.
        activity.widthBottomBar.setProgress(300);
        activity.widthBottomBar.setProgress(250);
        assertEquals(250, PrefsHelper.getInt(PrefsHelper.KEY_WIDTH_BOTTOM, activity));
        activity.widthBottomBar.setProgress(320);
        assertEquals(250, PrefsHelper.getInt(PrefsHelper.KEY_WIDTH_BOTTOM, activity));
        // the bottom-radius bar runs inverted: radius = bottom width - progress
        activity.notchRadiusBottomBar.setProgress(70);
        // The bottom width is now 250, so progress 70 gives a radius of 250 - 70 = 180.
        assertEquals(180, PrefsHelper.getInt(PrefsHelper.KEY_NOTCH_RADIUS_BOTTOM, activity));
    }

    @Test
    public void previewFillsTheScreenAndItsSwitchFadesTheControlsOverItAndBack() {
        MainActivity activity = open().get();
        View content = activity.findViewById(android.R.id.content);
        // The preview size prefs take the content view's size after layout, and the background
        // view fills the content height.
        assertEquals(content.getWidth(), PrefsHelper.getInt(PrefsHelper.KEY_PREVIEW_WIDTH, activity));
        assertEquals(content.getHeight(), PrefsHelper.getInt(PrefsHelper.KEY_PREVIEW_HEIGHT, activity));
        assertEquals(content.getHeight(), activity.backgroundView.getHeight());
        // The expected slide is half the control panel's height less the preview's own height,
        // measured before the tap.
        int offset = activity.controlLayout.getHeight() / 2 - activity.previewLayout.getHeight();
        activity.previewSwitch.performClick();
        // The clock is moved 600 so that the fade and slide have reached their end values before
        // these are read.
        Host.advance(600);
        assertEquals(offset, activity.previewLayout.getTranslationY(), 0.5f);
        assertEquals(0f, activity.controlLayout.getAlpha(), 0f);
        assertEquals(View.INVISIBLE, activity.controlLayout.getVisibility());
        assertEquals(0f, activity.edgeLightView.getTranslationY(), 0f);
        // the switch stays on screen and takes the tap that ends the preview
        assertTrue(activity.previewSwitch.isShown());
        assertTrue(activity.previewSwitch.isEnabled());

        activity.previewSwitch.performClick();
        assertFalse(activity.previewSwitch.isChecked());
        // Ending the preview makes the controls visible at once, before the fade back in has run.
        assertEquals(View.VISIBLE, activity.controlLayout.getVisibility());
        Host.advance(600);
        assertEquals(0f, activity.previewLayout.getTranslationY(), 0.5f);
        assertEquals(1f, activity.controlLayout.getAlpha(), 0f);
        assertEquals(View.VISIBLE, activity.controlLayout.getVisibility());
    }

    @Test
    public void moreTypeSheetSelectsAnEmojiFill() {
        MainActivity activity = open().get();
        activity.moreTypeText.performClick();
        assertTrue(activity.moreTypeDialog.isShowing());
        LinearLayout list = activity.moreTypeDialog.findViewById(R.id.lnMoreType);
        // The sheet lists four types; tapping the third, index 2, closes it, stores "emoji2" and
        // unmarks the line tile.
        assertEquals(4, list.getChildCount());
        list.getChildAt(2).performClick();
        assertFalse(activity.moreTypeDialog.isShowing());
        assertEquals("emoji2", PrefsHelper.getString(PrefsHelper.KEY_SELECTED_BG, activity));
        assertEquals(R.drawable.rectangle_bg_tr, backgroundRes(activity.lineTypeView));
        Object renderer = activity.edgeLightView.renderer;
        // The renderer's fillType turns to "emoji2" only later, so the check waits for it.
        assertTrue(Host.waitFor(() -> "emoji2".equals(ReflectionHelpers.getField(renderer, "fillType"))));
    }

    @Test
    public void whileTheOverlayRunsEachChangeBroadcastsItsSection() {
        MainActivity activity = open().get();
        Application app = RuntimeEnvironment.getApplication();
        activity.speedBar.setProgress(30);
        // While the overlay switch is off, a bar change sends no broadcast.
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());

        activity.overlaySwitch.setChecked(true);
        assertTrue(PrefsHelper.getBoolean(PrefsHelper.KEY_SERVICE_RUNNING, activity));
        activity.speedBar.setProgress(40);
        activity.colorSwatch1.performClick();
        pickColor(0xFF00FF00);
        activity.notchHeightBar.setProgress(90);
        activity.findViewById(R.id.imgbg5).performClick();
        List<String> sections = new ArrayList<>();
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            assertEquals(AdConfig.ACTION_UPDATE_WINDOW, sent.getAction());
            sections.add(sent.getStringExtra("ControlWindow"));
        }
        // Four changes give four ACTION_UPDATE_WINDOW broadcasts in order, each naming its section
        // in the ControlWindow extra: speed and the tile give Border, the swatch gives Color, and
        // the notch height gives Notch. The overlay switch itself adds none.
        assertEquals(List.of("Border", "Color", "Notch", "Border"), sections);
    }
}
