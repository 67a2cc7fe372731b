/*
 * Implements the editing screen for an edge-lighting effect. It draws the effect in an
 * EdgeLightView preview and can hand it to an overlay service (MyWallpaperWindowMService) or to
 * the system live-wallpaper chooser (MyWallpaperService). onCreate finds the views, loads a
 * ViewSettings theme from the launching intent into public fields and PrefsHelper keys, and only
 * then binds the control listeners. Each listener writes its new value to a field and a preference
 * and pushes it to the preview. While the KEY_SERVICE_RUNNING preference is set, it also
 * broadcasts ACTION_UPDATE_WINDOW with a "ControlWindow" extra naming the group that changed
 * ("Notch", "Border", "Color" or "All"). The background can be a picked color, a gallery photo
 * cropped and saved to the cache directory, a direct load with the stored values, or one of the
 * preset keys used by the preview.
 */
package com.garlenor.infosoft.pixeleffect.Activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlenor.infosoft.pixeleffect.MyEdgeLiveWallApp;
import com.garlenor.infosoft.pixeleffect.R;
import com.garlenor.infosoft.pixeleffect.livewallpaper.MyWallpaperService;
import com.garlenor.infosoft.pixeleffect.livewallpaper.MyWallpaperWindowMService;
import com.garlenor.infosoft.pixeleffect.views.CustomImage;
import com.garlenor.infosoft.pixeleffect.views.EdgeLightView;
import com.garlenor.infosoft.pixeleffect.views.SquareImageView;
import com.theartofdev.edmodo.cropper.CropImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.request.transition.Transition;

import app.core.ads.BannerAdHelper;
import app.core.ads.InterstitialAdManager;
import app.core.wallpaper.ImageWallpaperAdapter;
import app.model.Attachment;
import app.model.ViewSettings;
import app.wallpaper.AdConfig;
import app.wallpaper.PrefsHelper;
import app.wallpaper.db.SqlExecutor;
import app.wallpaper.db.WallpaperDb;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Nearly all state sits in public fields that shadow PrefsHelper keys, and each listener updates
 * the field and the preference together. The top-width listener relies on this: it reads the old
 * top width back from preferences before overwriting it.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Passed to startActivityForResult in openImagePicker and matched in onActivityResult; the two
     * must agree for a picked image to reach the crop overlay.
     */
    private static final int REQUEST_PICK_IMAGE = 1234;
    /**
     * Passed with the storage permission request; onRequestPermissionsResult acts only when the
     * returned code equals this value.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 56789;

    /**
     * The lint suppression covers keeping a view in a static field; onCreate reassigns it each
     * time the activity is created, and the yes-crop click reads the cropped image from it.
     */
    @SuppressLint("StaticFieldLeak")
    public static CropImageView cropView;

    /**
     * Crop overlay, made visible when a picked image arrives in onActivityResult and hidden again
     * by either the yes or the no crop button.
     */
    @SuppressLint("StaticFieldLeak")
    public static LinearLayout cropContainer;

    /**
     * Absolute path of the last cropped JPEG written by saveBitmapToCache, or null if that save
     * failed; passed as the third argument of every loadBackground call and stored under
     * KEY_CROP_RESULT.
     */
    public String cropResultPath;
    /**
     * Four-column grid of WallpaperDb rows matched by "bg"; onClickWallbg shows it and the color,
     * photo and wall options hide it.
     */
    public RecyclerView wallRecycler;
    public WallpaperDb themeRepository;
    public ImageWallpaperAdapter themeAdapter;
    public List<Attachment> themeItems;
    /**
     * Background behind the preview; loadBackground takes the background type, the value string
     * and the crop path, and each background option calls it with the current fields.
     */
    public CustomImage backgroundView;

    /**
     * Live preview that every control pushes into; onResume records its measured size as the
     * preview size, and startWallpaperService passes that size to the overlay service.
     */
    public EdgeLightView edgeLightView;

    /**
     * Preset thumbnails that map to the keys "imgbg1" to "imgbg30". A new thumbnail must be added
     * in four places: the lookup in onCreate, bindThumbClicks, highlightSelectedThumb and these
     * fields.
     */
    public ImageView bgThumb1;
    public ImageView bgThumb2;
    public ImageView bgThumb3;
    public ImageView bgThumb4;
    public ImageView bgThumb5;
    public ImageView bgThumb6;
    public ImageView bgThumb7;
    public ImageView bgThumb8;
    public ImageView bgThumb9;
    public ImageView bgThumb10;
    public ImageView bgThumb11;
    public ImageView bgThumb12;
    public ImageView bgThumb13;
    public ImageView bgThumb14;
    public ImageView bgThumb15;
    public ImageView bgThumb16;
    public ImageView bgThumb17;
    public ImageView bgThumb18;
    public ImageView bgThumb19;
    public ImageView bgThumb20;
    public ImageView bgThumb21;
    public ImageView bgThumb22;
    public ImageView bgThumb23;
    public ImageView bgThumb24;
    public ImageView bgThumb25;
    public ImageView bgThumb26;
    public ImageView bgThumb27;
    public ImageView bgThumb28;
    public ImageView bgThumb29;
    public ImageView bgThumb30;
    /**
     * Thumbnail for the key "line", handled alongside the thirty image thumbnails.
     */
    public ImageView lineTypeView;
    public LinearLayout controlLayout;
    public LinearLayout notchControlLayout;
    public LinearLayout previewLayout;
    public LinearLayout notchLayout;
    public SeekBar notchHeightBar;
    public SeekBar notchRadiusBottomBar;
    public SeekBar notchRadiusTopBar;
    public SeekBar radiusBottomBar;
    public SeekBar radiusTopBar;
    public SeekBar sizeBar;
    public SeekBar speedBar;
    public SeekBar widthBottomBar;
    public SeekBar widthTopBar;
    public ScrollView controlScroll;
    public Switch notchSwitch;
    public Switch previewSwitch;
    public TextView moreTypeText;
    public TextView noCropText;
    public TextView yesCropText;
    /**
     * Names which value the color picker result updates: "color1" to "color6" for the swatches or
     * "colorBG" for the background. While it is still empty, a picker result matches no branch and
     * only re-pushes the unchanged colors.
     */
    public String colorTarget = "";
    public int radiusBottom;
    public int radiusTop;
    public int screenWidth = 0;
    public int size;
    /**
     * Holds half of the speed bar's progress; applySeekBarValues doubles it back when setting the
     * bar.
     */
    public int speed;
    public int widthBottom;
    public int widthTop;
    /**
     * Effect colors as ARGB ints. applyColorViews reads indexes 0 to 5, and the picker also writes
     * index 6 when the first color changes, so the array needs at least seven entries.
     */
    public int[] colors;
    /**
     * Checked in onStop; nothing in this class changes it from true.
     */
    public boolean stopWallpaperOnExit = true;
    public int notchHeight;
    public int notchRadiusBottom;
    public int notchRadiusTop;
    public boolean notchEnabled = false;
    /**
     * This and the other saved* fields are copied from the ViewSettings theme in
     * readThemeFromIntent.
     */
    public int savedAlpha;
    public int savedBgAlpha;
    public int savedBgTint;
    public int savedGlowAlpha;
    public int savedLightTint;
    public String savedSlotA;
    public int savedSlotB;
    public int savedSlotC;
    /**
     * True while the active system wallpaper does not belong to this package. It decides whether
     * switching the wallpaper switch on opens the system chooser.
     */
    public boolean wallpaperNotSet = true;
    /**
     * Preview background key: "line", "imgbg1" to "imgbg30", or "emoji" plus an index from the
     * bottom sheet built in onCreate.
     */
    public String selectedBgKey;
    public String savedTintKey;
    public int savedBgValue;
    public int savedEdgeAlpha;
    public SquareImageView colorSwatch1;
    public SquareImageView colorSwatch2;
    public SquareImageView colorSwatch3;
    public SquareImageView colorSwatch4;
    public SquareImageView colorSwatch5;
    public SquareImageView colorSwatch6;
    public LinearLayout colorOptionLayout;
    public LinearLayout photoOptionLayout;
    public LinearLayout wallpaperOptionLayout;
    public LinearLayout wallpaperBgOptionLayout;
    public com.google.android.material.bottomsheet.BottomSheetDialog moreTypeDialog;
    /**
     * Background type passed to loadBackground. The color picker sets 0 with a hex bgValue,
     * onClickwall sets 1, and the photo option and the yes-crop button set 2.
     */
    public int bgType;
    public String bgValue;
    /**
     * Chooses the branch after the permission check. When true, the background loads directly from
     * the stored fields; when false, the image picker opens.
     */
    public boolean isWallChoice = false;
    public Switch wallpaperSwitch;
    public Switch overlaySwitch;
    /**
     * Set when a top-width change rewrote the bottom width. The bottom-width listener then ignores
     * its bar until the progress reaches the stored bottom width again, because the bottom bar's
     * thumb was not moved.
     */
    public boolean widthTopTouched = false;
    public boolean previewVisible = false;
    /**
     * Set whenever a width change rewrote the bottom notch radius to follow the new width.
     */
    public boolean notchRadiusLinked = false;
    /**
     * Database helper built in initDisplayAndPrefs with the name "ThemeDataBase" and version 1.
     */
    private SqlExecutor themeDbHelper;
    /**
     * Both bar heights come from the platform dimension resources read in initDisplayAndPrefs.
     */
    private int navigationBarHeight = 0;
    private int statusBarHeight = 0;


    /**
     * Compares the package of the active live wallpaper with this app's package. The flag is set
     * before setChecked on purpose: if checking the switch fires its listener, the on branch sees
     * wallpaperNotSet already false and does not reopen the chooser. It still stops the overlay
     * and copies the preferences.
     */
    private void syncWallpaperSwitch() {
        // getWallpaperInfo returns null when a static image wallpaper is active, which lands in
        // the else branch.
        WallpaperInfo activeWallpaper = WallpaperManager.getInstance(this).getWallpaperInfo();
        if (activeWallpaper != null && activeWallpaper.getPackageName().equals(getPackageName())) {
            wallpaperNotSet = false;
            wallpaperSwitch.setChecked(true);
        } else {
            wallpaperNotSet = true;
            wallpaperSwitch.setChecked(false);
        }
    }


    /**
     * Builds an ACTION_PICK intent for any image type and wraps it in a chooser. The picked item's
     * URI comes back to onActivityResult under REQUEST_PICK_IMAGE.
     */
    private void openImagePicker() {
        Intent pickIntent = new Intent();
        pickIntent.setType("image/*");
        pickIntent.setAction(Intent.ACTION_PICK);
        startActivityForResult(Intent.createChooser(pickIntent, "Select Picture"), REQUEST_PICK_IMAGE);
    }


    /**
     * Gives every thumbnail the unselected drawable, then gives the border drawable to the one
     * whose key matches. An "emoji" key, or any other string, matches no branch, so no thumbnail
     * stays highlighted.
     */
    private void highlightSelectedThumb(String bgKey) {
        int unselectedBg = R.drawable.rectangle_bg_tr;
        int selectedBg = R.drawable.rectangle_border;

        // Resetting all thirty-one first leaves at most one border visible, whatever was
        // highlighted before.
        lineTypeView.setBackgroundResource(unselectedBg);
        bgThumb1.setBackgroundResource(unselectedBg);
        bgThumb2.setBackgroundResource(unselectedBg);
        bgThumb3.setBackgroundResource(unselectedBg);
        bgThumb4.setBackgroundResource(unselectedBg);
        bgThumb5.setBackgroundResource(unselectedBg);
        bgThumb6.setBackgroundResource(unselectedBg);
        bgThumb7.setBackgroundResource(unselectedBg);
        bgThumb8.setBackgroundResource(unselectedBg);
        bgThumb9.setBackgroundResource(unselectedBg);
        bgThumb10.setBackgroundResource(unselectedBg);
        bgThumb11.setBackgroundResource(unselectedBg);
        bgThumb12.setBackgroundResource(unselectedBg);
        bgThumb13.setBackgroundResource(unselectedBg);
        bgThumb14.setBackgroundResource(unselectedBg);
        bgThumb15.setBackgroundResource(unselectedBg);
        bgThumb16.setBackgroundResource(unselectedBg);
        bgThumb17.setBackgroundResource(unselectedBg);
        bgThumb18.setBackgroundResource(unselectedBg);
        bgThumb19.setBackgroundResource(unselectedBg);
        bgThumb20.setBackgroundResource(unselectedBg);
        bgThumb21.setBackgroundResource(unselectedBg);
        bgThumb22.setBackgroundResource(unselectedBg);
        bgThumb23.setBackgroundResource(unselectedBg);
        bgThumb24.setBackgroundResource(unselectedBg);
        bgThumb25.setBackgroundResource(unselectedBg);
        bgThumb26.setBackgroundResource(unselectedBg);
        bgThumb27.setBackgroundResource(unselectedBg);
        bgThumb28.setBackgroundResource(unselectedBg);
        bgThumb29.setBackgroundResource(unselectedBg);
        bgThumb30.setBackgroundResource(unselectedBg);

        if (bgKey.equals("line")) {
            lineTypeView.setBackgroundResource(selectedBg);
        } else if (bgKey.equals("imgbg1")) {
            bgThumb1.setBackgroundResource(selectedBg);
        } else if (bgKey.equals("imgbg2")) {
            bgThumb2.setBackgroundResource(selectedBg);
        } else if (bgKey.equals("imgbg3")) {
            bgThumb3.setBackgroundResource(selectedBg);
        } else if (bgKey.equals("imgbg4")) {
            bgThumb4.setBackgroundResource(selectedBg);
        } else if (bgKey.equals("imgbg5")) {
            bgThumb5.setBackgroundResource(selectedBg);
        } else if (bgKey.equals("imgbg6")) {
            bgThumb6.setBackgroundResource(selectedBg);
        } else if (bgKey.equals("imgbg7")) {
            bgThumb7.setBackgroundResource(selectedBg);
        } else if (bgKey.equals("imgbg8")) {
            bgThumb8.setBackgroundResource(selectedBg);
        } else if (bgKey.equals("imgbg9")) {
            bgThumb9.setBackgroundResource(selectedBg);
        } else if (bgKey.equals("imgbg10")) {
            bgThumb10.setBackgroundResource(selectedBg);
        } else if (bgKey.equals("imgbg11")) {
            bgThumb11.setBackgroundResource(selectedBg);
        } else if (bgKey.equals("imgbg12")) {
            bgThumb12.setBackgroundResource(selectedBg);
        } else if (bgKey.equals("imgbg13")) {
            bgThumb13.setBackgroundResource(selectedBg);
        } else if (bgKey.equals("imgbg14")) {
            bgThumb14.setBackgroundResource(selectedBg);
        } else if (bgKey.equals("imgbg15")) {
            bgThumb15.setBackgroundResource(selectedBg);
        } else if (bgKey.equals("imgbg16")) {
            bgThumb16.setBackgroundResource(selectedBg);
        } else if (bgKey.equals("imgbg17")) {
            bgThumb17.setBackgroundResource(selectedBg);
        } else if (bgKey.equals("imgbg18")) {
            bgThumb18.setBackgroundResource(selectedBg);
        } else if (bgKey.equals("imgbg19")) {
            bgThumb19.setBackgroundResource(selectedBg);
        } else if (bgKey.equals("imgbg20")) {
            bgThumb20.setBackgroundResource(selectedBg);
        } else if (bgKey.equals("imgbg21")) {
            bgThumb21.setBackgroundResource(selectedBg);
        } else if (bgKey.equals("imgbg22")) {
            bgThumb22.setBackgroundResource(selectedBg);
        } else if (bgKey.equals("imgbg23")) {
            bgThumb23.setBackgroundResource(selectedBg);
        } else if (bgKey.equals("imgbg24")) {
            bgThumb24.setBackgroundResource(selectedBg);
        } else if (bgKey.equals("imgbg25")) {
            bgThumb25.setBackgroundResource(selectedBg);
        } else if (bgKey.equals("imgbg26")) {
            bgThumb26.setBackgroundResource(selectedBg);
        } else if (bgKey.equals("imgbg27")) {
            bgThumb27.setBackgroundResource(selectedBg);
        } else if (bgKey.equals("imgbg28")) {
            bgThumb28.setBackgroundResource(selectedBg);
        } else if (bgKey.equals("imgbg29")) {
            bgThumb29.setBackgroundResource(selectedBg);
        } else if (bgKey.equals("imgbg30")) {
            bgThumb30.setBackgroundResource(selectedBg);
        }
    }


    /**
     * Masks off the alpha byte and pads to six uppercase hex digits. For example, 0x80123456
     * becomes "#123456" and 0xFF00000A becomes "#00000A", so any color passed through here turns
     * opaque when parsed again.
     */
    private String toHexColor(int colorInt) {
        return "#" + String.format("%06X", 0xFFFFFF & colorInt);
    }




    /**
     * Each click stores its fixed key and calls applyBackgroundSelection. That call moves the
     * highlight, updates the preview, persists the key and broadcasts "Border" while the service
     * flag is set.
     */
    private void bindThumbClicks() {
        lineTypeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedBgKey = "line";
                applyBackgroundSelection();
            }
        });
        bgThumb1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedBgKey = "imgbg1";
                applyBackgroundSelection();
            }
        });
        bgThumb2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedBgKey = "imgbg2";
                applyBackgroundSelection();
            }
        });
        bgThumb3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedBgKey = "imgbg3";
                applyBackgroundSelection();
            }
        });
        bgThumb4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedBgKey = "imgbg4";
                applyBackgroundSelection();
            }
        });
        bgThumb5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedBgKey = "imgbg5";
                applyBackgroundSelection();
            }
        });
        bgThumb6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedBgKey = "imgbg6";
                applyBackgroundSelection();
            }
        });
        bgThumb7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedBgKey = "imgbg7";
                applyBackgroundSelection();
            }
        });
        bgThumb8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedBgKey = "imgbg8";
                applyBackgroundSelection();
            }
        });
        bgThumb9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedBgKey = "imgbg9";
                applyBackgroundSelection();
            }
        });
        bgThumb10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedBgKey = "imgbg10";
                applyBackgroundSelection();
            }
        });
        bgThumb11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedBgKey = "imgbg11";
                applyBackgroundSelection();
            }
        });
        bgThumb12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedBgKey = "imgbg12";
                applyBackgroundSelection();
            }
        });
        bgThumb13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedBgKey = "imgbg13";
                applyBackgroundSelection();
            }
        });
        bgThumb14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedBgKey = "imgbg14";
                applyBackgroundSelection();
            }
        });
        bgThumb15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedBgKey = "imgbg15";
                applyBackgroundSelection();
            }
        });
        bgThumb16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedBgKey = "imgbg16";
                applyBackgroundSelection();
            }
        });
        bgThumb17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedBgKey = "imgbg17";
                applyBackgroundSelection();
            }
        });
        bgThumb18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedBgKey = "imgbg18";
                applyBackgroundSelection();
            }
        });
        bgThumb19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedBgKey = "imgbg19";
                applyBackgroundSelection();
            }
        });
        bgThumb20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedBgKey = "imgbg20";
                applyBackgroundSelection();
            }
        });
        bgThumb21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedBgKey = "imgbg21";
                applyBackgroundSelection();
            }
        });
        bgThumb22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedBgKey = "imgbg22";
                applyBackgroundSelection();
            }
        });
        bgThumb23.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedBgKey = "imgbg23";
                applyBackgroundSelection();
            }
        });
        bgThumb24.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedBgKey = "imgbg24";
                applyBackgroundSelection();
            }
        });
        bgThumb25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedBgKey = "imgbg25";
                applyBackgroundSelection();
            }
        });
        bgThumb26.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedBgKey = "imgbg26";
                applyBackgroundSelection();
            }
        });
        bgThumb27.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedBgKey = "imgbg27";
                applyBackgroundSelection();
            }
        });
        bgThumb28.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedBgKey = "imgbg28";
                applyBackgroundSelection();
            }
        });
        bgThumb29.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedBgKey = "imgbg29";
                applyBackgroundSelection();
            }
        });
        bgThumb30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedBgKey = "imgbg30";
                applyBackgroundSelection();
            }
        });
    }


    /**
     * Binds the wallpaper, overlay and preview switches, the two crop buttons, and the link that
     * opens the emoji sheet.
     */
    private void bindSwitchListeners() {
        wallpaperSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the live wallpaper on first stops a running overlay service and clears
                // KEY_SERVICE_RUNNING. After that, control changes stop broadcasting window
                // updates.
                if (isChecked) {
                    if (isServiceRunning(MyWallpaperWindowMService.class)) {
                        Intent stopIntent = new Intent(MainActivity.this, MyWallpaperWindowMService.class);
                        stopIntent.setAction("test.action.stop");
                        stopService(stopIntent);
                        PrefsHelper.putBoolean(PrefsHelper.KEY_SERVICE_RUNNING, false, MainActivity.this);
                    }
                    // Copies the background keys and then every editor key into their
                    // KEY_WALLPAPER_* counterparts before the chooser opens, so the wallpaper gets
                    // the values currently shown.
                    saveWallpaperPrefs();
                    loadThemePrefs();
                    // The chooser opens only when this app's wallpaper is not already active. The
                    // flag turns false whether or not the user confirms; syncWallpaperSwitch in
                    // onResume then re-reads the real state when the user returns.
                    if (wallpaperNotSet) {
                        Intent wallpaperIntent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                        wallpaperIntent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                                new ComponentName(MainActivity.this, MyWallpaperService.class));
                        startActivity(wallpaperIntent);
                        wallpaperNotSet = false;
                    } else {
                        wallpaperNotSet = false;
                    }
                } else {
                    // Unchecking only resets the switch and the flag; it does not change the
                    // system wallpaper.
                    resetWallpaperSwitch();
                    wallpaperNotSet = true;
                }
            }
        });
        overlaySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking starts the overlay only if it is not already running. Unchecking stops
                // it with the same action string used by the wallpaper switch, then clears the
                // running flag.
                if (isChecked) {
                    startWallpaperService();
                } else if (isServiceRunning(MyWallpaperWindowMService.class)) {
                    Intent stopIntent = new Intent(MainActivity.this, MyWallpaperWindowMService.class);
                    stopIntent.setAction("test.action.stop");
                    stopService(stopIntent);
                    PrefsHelper.putBoolean(PrefsHelper.KEY_SERVICE_RUNNING, false, MainActivity.this);
                }
            }
        });
        previewSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Heights are read when the switch toggles. The control layout ends INVISIBLE
                    // rather than GONE, so it keeps its height and the reverse slide computes the
                    // same offset. For example, a control height of 800 and a preview height of
                    // 300 slide the preview to 100 px.
                    int previewHeight = previewLayout.getHeight();
                    int controlHeight = controlLayout.getHeight();
                    previewVisible = true;
                    slideLayoutY(previewLayout, 0.0f, controlHeight / 2 - previewHeight, 500);
                    // The fade-out listener hides the control panel only after the 500 ms fade has
                    // finished.
                    controlLayout.animate().alpha(0.0f).setDuration(500)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    controlLayout.setVisibility(View.INVISIBLE);
                                }
                            });
                } else {
                    int previewHeight = previewLayout.getHeight();
                    int controlHeight = controlLayout.getHeight();
                    previewVisible = false;
                    slideLayoutY(previewLayout, controlHeight / 2 - previewHeight, 0.0f, 500);
                    controlLayout.setVisibility(View.VISIBLE);
                    // ViewPropertyAnimator keeps its listener between animations, so clearing it
                    // stops the fade-in from ending in the INVISIBLE call left by the fade-out.
                    controlLayout.animate().alpha(1.0f).setDuration(500).setListener(null);
                }
            }
        });
        noCropText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing the crop keeps the previous background, though bgType and KEY_BG_TYPE
                // may already be 2 from onClickphoto.
                cropContainer.setVisibility(View.GONE);
            }
        });
        yesCropText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming the crop marks the type as a photo, writes the cropped bitmap to the
                // cache directory, and stores and loads its path. If the write fails,
                // saveBitmapToCache returns null and that null is stored and passed to
                // loadBackground.
                PrefsHelper.putInt(PrefsHelper.KEY_BG_TYPE, 2, MainActivity.this);
                bgType = 2;
                Bitmap croppedBitmap = cropView.getCroppedImage();
                String savedCropPath = saveBitmapToCache(croppedBitmap, MainActivity.this);
                PrefsHelper.putString(MainActivity.this, PrefsHelper.KEY_CROP_RESULT, savedCropPath);
                cropResultPath = savedCropPath;
                backgroundView.loadBackground(2, bgValue, savedCropPath);
                cropContainer.setVisibility(View.GONE);
            }
        });
        moreTypeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the bottom sheet of emoji backgrounds filled in onCreate.
                moreTypeDialog.show();
            }
        });
    }


    /**
     * Each swatch records its target before the picker opens, so the shared onColorSelected
     * callback knows which color index to replace.
     */
    private void bindColorClicks() {
        colorSwatch1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorTarget = "color1";
                openColorPicker();
            }
        });
        colorSwatch2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorTarget = "color2";
                openColorPicker();
            }
        });
        colorSwatch3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorTarget = "color3";
                openColorPicker();
            }
        });
        colorSwatch4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorTarget = "color4";
                openColorPicker();
            }
        });
        colorSwatch5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorTarget = "color5";
                openColorPicker();
            }
        });
        colorSwatch6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorTarget = "color6";
                openColorPicker();
            }
        });
    }

    /**
     * Binds the notch switch and the five notch bars. Each writes its field and preference, calls
     * setLightParams with all six notch values, and broadcasts "Notch" while the service flag is
     * set.
     */
    private void bindNotchListeners() {
        notchSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Shows or hides the notch controls along with the effect. The broadcast below
                // depends on the stored KEY_SERVICE_RUNNING flag, not on a live check of the
                // service.
                notchControlLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                PrefsHelper.putBoolean(PrefsHelper.KEY_NOTCH_ENABLED, isChecked, MainActivity.this);
                notchEnabled = isChecked;
                edgeLightView.setLightParams(isChecked, widthTop, widthBottom, notchHeight, notchRadiusTop, notchRadiusBottom);
                if (PrefsHelper.getBoolean(PrefsHelper.KEY_SERVICE_RUNNING, MainActivity.this)) {
                    Intent broadcastIntent = new Intent(AdConfig.ACTION_UPDATE_WINDOW);
                    broadcastIntent.putExtra("ControlWindow", "Notch");
                    sendBroadcast(broadcastIntent);
                }
            }
        });
        widthTopBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Read before KEY_WIDTH_TOP is overwritten below, so this is the previous top
                // width, used to keep the gaps to the bottom width and to the bottom radius.
                int currentWidthTop = PrefsHelper.getInt(PrefsHelper.KEY_WIDTH_TOP, MainActivity.this);
                // Progress below 55 changes nothing, not even widthTop, so the bar can rest under
                // 55 while the stored top width keeps its last value of 55 or more.
                if (progress >= 55) {
                    // Keep the bottom width and the bottom notch radius within the new top width
                    if (progress <= widthBottom) {
                        // Bottom width wider than the new top: it is clamped to the top. For
                        // example, bottom 200 and a new top of 180 give a bottom of 180. The
                        // bottom bar's thumb is not moved, which is why widthTopTouched is set.
                        widthTopTouched = true;
                        PrefsHelper.putInt(PrefsHelper.KEY_WIDTH_BOTTOM, progress, MainActivity.this);
                        widthBottom = progress;
                    } else {
                        // Otherwise the old gap is kept. For example, an old top of 250 and a
                        // bottom of 200 give a gap of 50, so a new top of 260 sets the bottom to
                        // 210. A negative result leaves the bottom unchanged.
                        int adjusted = progress - (currentWidthTop - widthBottom);
                        if (adjusted >= 0) {
                            widthTopTouched = true;
                            PrefsHelper.putInt(PrefsHelper.KEY_WIDTH_BOTTOM, adjusted, MainActivity.this);
                            widthBottom = adjusted;
                        }
                    }
                    // Same rule for the bottom radius. Setting the inverted bar to 0 means the
                    // radius equals the bottom width; that call can fire the radius listener,
                    // which stores widthBottom, already updated above, before this line stores
                    // progress.
                    if (progress <= notchRadiusBottom) {
                        notchRadiusLinked = true;
                        PrefsHelper.putInt(PrefsHelper.KEY_NOTCH_RADIUS_BOTTOM, progress, MainActivity.this);
                        notchRadiusBottomBar.setProgress(0);
                        notchRadiusBottom = progress;
                    } else {
                        // Keeps the old gap between the top width and the bottom radius. For
                        // example, top 250 and radius 150 with a new top of 260 give a radius of
                        // 160.
                        int adjusted = progress - (currentWidthTop - notchRadiusBottom);
                        if (adjusted >= 0) {
                            notchRadiusLinked = true;
                            PrefsHelper.putInt(PrefsHelper.KEY_NOTCH_RADIUS_BOTTOM, adjusted, MainActivity.this);
                            notchRadiusBottom = adjusted;
                        }
                    }
                    // The top width is saved last, after both derived values have used the old one
                    // read at the start.
                    PrefsHelper.putInt(PrefsHelper.KEY_WIDTH_TOP, progress, MainActivity.this);
                    widthTop = progress;
                    edgeLightView.setLightParams(notchEnabled, progress, widthBottom, notchHeight, notchRadiusTop, notchRadiusBottom);
                    if (PrefsHelper.getBoolean(PrefsHelper.KEY_SERVICE_RUNNING, MainActivity.this)) {
                        Intent broadcastIntent = new Intent(AdConfig.ACTION_UPDATE_WINDOW);
                        broadcastIntent.putExtra("ControlWindow", "Notch");
                        sendBroadcast(broadcastIntent);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        widthBottomBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Reaching or passing the stored bottom width releases the lock set by the top
                // bar; below that, bar moves after a top change are ignored.
                if (progress >= widthBottom) {
                    widthTopTouched = false;
                }
                // Acts only on an unlocked bar between 50 and the current top width, so the bottom
                // can never be set wider than the top from here.
                if (!widthTopTouched && progress >= 50 && progress <= widthTop) {
                    // Clamp case: the inverted radius bar is zeroed first, and its listener may
                    // store the old bottom width. The next two lines then overwrite the radius
                    // with the new progress.
                    if (progress <= notchRadiusBottom) {
                        notchRadiusLinked = true;
                        notchRadiusBottomBar.setProgress(0);
                        PrefsHelper.putInt(PrefsHelper.KEY_NOTCH_RADIUS_BOTTOM, progress, MainActivity.this);
                        notchRadiusBottom = progress;
                    } else {
                        // Keeps the gap to the old bottom width. For example, bottom 200 and
                        // radius 150 with new progress 210 set the radius to 160.
                        int adjusted = progress - (widthBottom - notchRadiusBottom);
                        if (adjusted >= 0) {
                            notchRadiusLinked = true;
                            PrefsHelper.putInt(PrefsHelper.KEY_NOTCH_RADIUS_BOTTOM, adjusted, MainActivity.this);
                            notchRadiusBottom = adjusted;
                        }
                    }
                    PrefsHelper.putInt(PrefsHelper.KEY_WIDTH_BOTTOM, progress, MainActivity.this);
                    widthBottom = progress;
                    edgeLightView.setLightParams(notchEnabled, widthTop, progress, notchHeight, notchRadiusTop, notchRadiusBottom);
                    if (PrefsHelper.getBoolean(PrefsHelper.KEY_SERVICE_RUNNING, MainActivity.this)) {
                        Intent broadcastIntent = new Intent(AdConfig.ACTION_UPDATE_WINDOW);
                        broadcastIntent.putExtra("ControlWindow", "Notch");
                        sendBroadcast(broadcastIntent);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Notch height goes straight through; setupNotchControls caps this bar at 150.
        notchHeightBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PrefsHelper.putInt(PrefsHelper.KEY_NOTCH_HEIGHT, progress, MainActivity.this);
                notchHeight = progress;
                edgeLightView.setLightParams(notchEnabled, widthTop, widthBottom, progress, notchRadiusTop, notchRadiusBottom);
                if (PrefsHelper.getBoolean(PrefsHelper.KEY_SERVICE_RUNNING, MainActivity.this)) {
                    Intent broadcastIntent = new Intent(AdConfig.ACTION_UPDATE_WINDOW);
                    broadcastIntent.putExtra("ControlWindow", "Notch");
                    sendBroadcast(broadcastIntent);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Top notch radius goes straight through with no link to the widths.
        notchRadiusTopBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PrefsHelper.putInt(PrefsHelper.KEY_NOTCH_RADIUS_TOP, progress, MainActivity.this);
                notchRadiusTop = progress;
                edgeLightView.setLightParams(notchEnabled, widthTop, widthBottom, notchHeight, progress, notchRadiusBottom);
                if (PrefsHelper.getBoolean(PrefsHelper.KEY_SERVICE_RUNNING, MainActivity.this)) {
                    Intent broadcastIntent = new Intent(AdConfig.ACTION_UPDATE_WINDOW);
                    broadcastIntent.putExtra("ControlWindow", "Notch");
                    sendBroadcast(broadcastIntent);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        notchRadiusBottomBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The bar runs inverted: the radius is the bottom width minus the progress
                if (progress <= widthBottom) {
                    // For example, a bottom width of 200 and progress 50 give a radius of 150.
                    // Progress above the bottom width is ignored, so the radius never goes
                    // negative.
                    int adjusted = widthBottom - progress;
                    if (adjusted >= 0) {
                        PrefsHelper.putInt(PrefsHelper.KEY_NOTCH_RADIUS_BOTTOM, adjusted, MainActivity.this);
                        notchRadiusBottom = adjusted;
                        edgeLightView.setLightParams(notchEnabled, widthTop, widthBottom, notchHeight, notchRadiusTop, adjusted);
                        if (PrefsHelper.getBoolean(PrefsHelper.KEY_SERVICE_RUNNING, MainActivity.this)) {
                            Intent broadcastIntent = new Intent(AdConfig.ACTION_UPDATE_WINDOW);
                            broadcastIntent.putExtra("ControlWindow", "Notch");
                            sendBroadcast(broadcastIntent);
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }


    /**
     * Binds the four border bars. Going by the calls, the speed bar's value is halved and sent to
     * setIntensity, while the size bar's value is sent to setSpeed. Each change broadcasts
     * "Border" while the service flag is set.
     */
    private void bindBorderListeners() {
        speedBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Integer halving: progress 37 stores 18, and applySeekBarValues later sets the
                // bar to 36, so odd positions do not survive a reload.
                int halfProgress = progress / 2;
                PrefsHelper.putInt(PrefsHelper.KEY_SPEED, halfProgress, MainActivity.this);
                speed = halfProgress;
                edgeLightView.setIntensity(halfProgress);
                if (PrefsHelper.getBoolean(PrefsHelper.KEY_SERVICE_RUNNING, MainActivity.this)) {
                    Intent broadcastIntent = new Intent(AdConfig.ACTION_UPDATE_WINDOW);
                    broadcastIntent.putExtra("ControlWindow", "Border");
                    sendBroadcast(broadcastIntent);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        sizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PrefsHelper.putInt(PrefsHelper.KEY_SIZE, progress, MainActivity.this);
                size = progress;
                edgeLightView.setSpeed(progress);
                if (PrefsHelper.getBoolean(PrefsHelper.KEY_SERVICE_RUNNING, MainActivity.this)) {
                    Intent broadcastIntent = new Intent(AdConfig.ACTION_UPDATE_WINDOW);
                    broadcastIntent.putExtra("ControlWindow", "Border");
                    sendBroadcast(broadcastIntent);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        radiusTopBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PrefsHelper.putInt(PrefsHelper.KEY_RADIUS_TOP, progress, MainActivity.this);
                radiusTop = progress;
                // setRenderSize takes both radii, so each radius listener passes the other radius
                // from its field.
                edgeLightView.setRenderSize(progress, radiusBottom);
                if (PrefsHelper.getBoolean(PrefsHelper.KEY_SERVICE_RUNNING, MainActivity.this)) {
                    Intent broadcastIntent = new Intent(AdConfig.ACTION_UPDATE_WINDOW);
                    broadcastIntent.putExtra("ControlWindow", "Border");
                    sendBroadcast(broadcastIntent);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        radiusBottomBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PrefsHelper.putInt(PrefsHelper.KEY_RADIUS_BOTTOM, progress, MainActivity.this);
                radiusBottom = progress;
                edgeLightView.setRenderSize(radiusTop, progress);
                if (PrefsHelper.getBoolean(PrefsHelper.KEY_SERVICE_RUNNING, MainActivity.this)) {
                    Intent broadcastIntent = new Intent(AdConfig.ACTION_UPDATE_WINDOW);
                    broadcastIntent.putExtra("ControlWindow", "Border");
                    sendBroadcast(broadcastIntent);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }


    /**
     * Hides the navigation bar with sticky immersive mode. onStart calls this, so the flags are
     * set again each time the screen becomes visible.
     */
    private void hideSystemUi() {
        Window window = getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }


    /**
     * Takes the Serializable "theme" out of the "bundle" extra and copies each getter into its
     * field by the pairing written here, not by name. It then persists, colors, selects the
     * background and sets the bars in that order. It runs before any listener is bound, so the
     * setProgress and setChecked calls below skip the clamping logic and broadcasts.
     */
    private void readThemeFromIntent() {
        ViewSettings settings = null;
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            settings = (ViewSettings) bundle.getSerializable("theme");
        }
        notchEnabled = settings.getEnabled();
        widthTop = settings.getLimit();
        widthBottom = settings.getOffsetX();
        notchRadiusTop = settings.getPadTop();
        notchRadiusBottom = settings.getPadLeft();
        notchHeight = settings.getOffsetY();
        savedSlotA = settings.getCaption();
        savedSlotB = settings.getMode();
        savedSlotC = settings.getStyle();
        savedAlpha = settings.getAlpha();
        savedBgTint = settings.getColor();
        savedLightTint = settings.getRadius();
        savedTintKey = settings.getTag();
        savedBgValue = settings.getQuality();
        savedGlowAlpha = settings.getPosition();
        savedBgAlpha = settings.getRatio();
        savedEdgeAlpha = settings.getScale();
        size = settings.getColumnCount();
        // The theme supplies the already halved speed, matching what the speed bar listener
        // stores.
        speed = settings.getRowCount();
        radiusTop = settings.getDelay();
        radiusBottom = settings.getLevel();
        colors = settings.getValues();
        selectedBgKey = settings.getLabel();
        bgType = settings.getIndex();
        bgValue = settings.getHint();
        cropResultPath = settings.getSummary();
        // Writes all fields to preferences first, so later steps and the service read the theme
        // values. If the service is running, it also receives an "All" update.
        saveSettingsToPrefs();
        applyColorViews();
        applyBackgroundSelection();
        setupNotchControls();
        applySeekBarValues();
    }


    /**
     * Puts the loaded values on the bars and into the preview. Speed is doubled to undo the
     * listener's halving; for example, a stored 20 sets the bar to 40.
     */
    private void applySeekBarValues() {
        sizeBar.setProgress(size);
        speedBar.setProgress(speed * 2);
        radiusTopBar.setProgress(radiusTop);
        radiusBottomBar.setProgress(radiusBottom);
        edgeLightView.setSpeed(size);
        edgeLightView.setIntensity(speed);
        edgeLightView.setRenderSize(radiusTop, radiusBottom);
    }


    /**
     * Swatches and stored color strings go through toHexColor, so both lose alpha and are stored
     * as "#RRGGBB". The preview receives the untouched array with alpha.
     */
    private void applyColorViews() {
        colorSwatch1.setBackgroundColor(Color.parseColor(toHexColor(colors[0])));
        colorSwatch2.setBackgroundColor(Color.parseColor(toHexColor(colors[1])));
        colorSwatch3.setBackgroundColor(Color.parseColor(toHexColor(colors[2])));
        colorSwatch4.setBackgroundColor(Color.parseColor(toHexColor(colors[3])));
        colorSwatch5.setBackgroundColor(Color.parseColor(toHexColor(colors[4])));
        colorSwatch6.setBackgroundColor(Color.parseColor(toHexColor(colors[5])));
        PrefsHelper.putString(MainActivity.this, PrefsHelper.KEY_COLOR_1, toHexColor(colors[0]));
        PrefsHelper.putString(MainActivity.this, PrefsHelper.KEY_COLOR_2, toHexColor(colors[1]));
        PrefsHelper.putString(MainActivity.this, PrefsHelper.KEY_COLOR_3, toHexColor(colors[2]));
        PrefsHelper.putString(MainActivity.this, PrefsHelper.KEY_COLOR_4, toHexColor(colors[3]));
        PrefsHelper.putString(MainActivity.this, PrefsHelper.KEY_COLOR_5, toHexColor(colors[4]));
        PrefsHelper.putString(MainActivity.this, PrefsHelper.KEY_COLOR_6, toHexColor(colors[5]));
        edgeLightView.setColors(colors);
    }


    private void setupNotchControls() {
        // Set while no listener is attached yet, so no preference write or broadcast happens here.
        notchSwitch.setChecked(notchEnabled);
        notchControlLayout.setVisibility(View.VISIBLE);
        DisplayMetrics metrics = new DisplayMetrics();
        // The metrics here come from the default display.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The width bars' maximum is half the screen width less 200 px, so a screen 1080 px wide
        // gives 340; the inverted bottom-radius bar spans the same widths. The notch height bar's
        // maximum is fixed at 150.
        int maxProgress = metrics.widthPixels / 2 - 200;
        widthTopBar.setMax(maxProgress);
        widthBottomBar.setMax(maxProgress);
        notchRadiusBottomBar.setMax(maxProgress);
        notchHeightBar.setMax(150);
        // SeekBar clamps progress to its maximum. On a 720 px screen the maximum is 160, so a
        // theme top width of 200 shows as 160 while the field keeps 200.
        widthTopBar.setProgress(widthTop);
        widthBottomBar.setProgress(widthBottom);
        notchRadiusTopBar.setProgress(notchRadiusTop);
        // The bottom-radius bar runs inverted: its progress is the bottom width less the radius.
        notchRadiusBottomBar.setProgress(widthBottom - notchRadiusBottom);
        // The visibility above is replaced here by one that follows the notch flag.
        notchHeightBar.setProgress(notchHeight);
        notchControlLayout.setVisibility(notchEnabled ? View.VISIBLE : View.GONE);
        edgeLightView.setLightParams(notchEnabled, widthTop, widthBottom, notchHeight, notchRadiusTop, notchRadiusBottom);
    }


    /**
     * Reads the screen width and the status and navigation bar heights in pixels. It also
     * increments KEY_LAUNCH_COUNT by reading the old value and writing it back plus one.
     */
    private void initDisplayAndPrefs() {
        themeDbHelper = new SqlExecutor(this, "ThemeDataBase", null, 1);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        int statusBarResId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int navBarResId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        statusBarHeight = getResources().getDimensionPixelSize(statusBarResId);
        navigationBarHeight = getResources().getDimensionPixelSize(navBarResId);
        PrefsHelper.putInt(PrefsHelper.KEY_LAUNCH_COUNT, PrefsHelper.getInt(PrefsHelper.KEY_LAUNCH_COUNT, MainActivity.this) + 1, this);
    }


    /**
     * Saves every loaded field under its editor key. Unlike the listeners, it checks the running
     * services directly, and it sends "All" so the overlay reloads everything at once.
     */
    private void saveSettingsToPrefs() {
        PrefsHelper.putInt(PrefsHelper.KEY_SIZE, size, MainActivity.this);
        PrefsHelper.putInt(PrefsHelper.KEY_RADIUS_TOP, radiusTop, MainActivity.this);
        PrefsHelper.putInt(PrefsHelper.KEY_RADIUS_BOTTOM, radiusBottom, MainActivity.this);
        PrefsHelper.putInt(PrefsHelper.KEY_WIDTH_TOP, widthTop, MainActivity.this);
        PrefsHelper.putInt(PrefsHelper.KEY_NOTCH_RADIUS_TOP, notchRadiusTop, MainActivity.this);
        PrefsHelper.putInt(PrefsHelper.KEY_NOTCH_RADIUS_BOTTOM, notchRadiusBottom, MainActivity.this);
        PrefsHelper.putInt(PrefsHelper.KEY_WIDTH_BOTTOM, widthBottom, MainActivity.this);
        PrefsHelper.putInt(PrefsHelper.KEY_NOTCH_HEIGHT, notchHeight, MainActivity.this);
        PrefsHelper.putInt(PrefsHelper.KEY_SPEED, speed, MainActivity.this);
        PrefsHelper.putBoolean(PrefsHelper.KEY_NOTCH_ENABLED, notchEnabled, MainActivity.this);
        PrefsHelper.putString(MainActivity.this, PrefsHelper.KEY_SELECTED_BG, selectedBgKey);
        PrefsHelper.putInt(PrefsHelper.KEY_BG_TYPE, bgType, MainActivity.this);
        PrefsHelper.putString(MainActivity.this, PrefsHelper.KEY_BG_VALUE, bgValue);
        PrefsHelper.putString(MainActivity.this, PrefsHelper.KEY_CROP_RESULT, cropResultPath);
        if (isServiceRunning(MyWallpaperWindowMService.class)) {
            Intent broadcastIntent = new Intent(AdConfig.ACTION_UPDATE_WINDOW);
            broadcastIntent.putExtra("ControlWindow", "All");
            sendBroadcast(broadcastIntent);
        }
    }


    /**
     * Passes the preview's measured size to the overlay. If the service is already running,
     * nothing is sent, so a size change reaches it only after a restart.
     */
    private void startWallpaperService() {
        Intent serviceIntent = new Intent(this, MyWallpaperWindowMService.class);
        serviceIntent.setAction("test.action.start");
        serviceIntent.putExtra("width", edgeLightView.getWidth());
        serviceIntent.putExtra("height", edgeLightView.getHeight());
        if (!isServiceRunning(MyWallpaperWindowMService.class)) {
            startService(serviceIntent);
            PrefsHelper.putBoolean(PrefsHelper.KEY_SERVICE_RUNNING, true, MainActivity.this);
        }
    }


    // Copies the current editor settings into the keys read by the live wallpaper
    public void loadThemePrefs() {
        // Fallback colors, used only for a color slot with no stored string.
        String defaultColor1 = "#EB1111";
        String defaultColor2 = "#1A11EB";
        String defaultColor3 = "#EB11DA";
        String defaultColor4 = "#11D6EB";
        String defaultColor5 = "#EBDA11";
        String defaultColor6 = "#11EB37";

        String color1 = PrefsHelper.getString(PrefsHelper.KEY_COLOR_1, MainActivity.this);
        String color2 = PrefsHelper.getString(PrefsHelper.KEY_COLOR_2, MainActivity.this);
        String color3 = PrefsHelper.getString(PrefsHelper.KEY_COLOR_3, MainActivity.this);
        String color4 = PrefsHelper.getString(PrefsHelper.KEY_COLOR_4, MainActivity.this);
        String color5 = PrefsHelper.getString(PrefsHelper.KEY_COLOR_5, MainActivity.this);
        String color6 = PrefsHelper.getString(PrefsHelper.KEY_COLOR_6, MainActivity.this);

        if (color1 == null) color1 = defaultColor1;
        if (color2 == null) color2 = defaultColor2;
        if (color3 == null) color3 = defaultColor3;
        if (color4 == null) color4 = defaultColor4;
        if (color5 == null) color5 = defaultColor5;
        if (color6 == null) color6 = defaultColor6;

        int speedPref = PrefsHelper.getInt(PrefsHelper.KEY_SPEED, MainActivity.this);
        int sizePref = PrefsHelper.getInt(PrefsHelper.KEY_SIZE, MainActivity.this);
        int radiusTopPref = PrefsHelper.getInt(PrefsHelper.KEY_RADIUS_TOP, MainActivity.this);
        int radiusBottomPref = PrefsHelper.getInt(PrefsHelper.KEY_RADIUS_BOTTOM, MainActivity.this);
        boolean notchEnabledPref = PrefsHelper.getBoolean(PrefsHelper.KEY_NOTCH_ENABLED, MainActivity.this);
        int widthTopPref = PrefsHelper.getInt(PrefsHelper.KEY_WIDTH_TOP, MainActivity.this);
        int notchRadiusTopPref = PrefsHelper.getInt(PrefsHelper.KEY_NOTCH_RADIUS_TOP, MainActivity.this);
        int notchRadiusBottomPref = PrefsHelper.getInt(PrefsHelper.KEY_NOTCH_RADIUS_BOTTOM, MainActivity.this);
        int widthBottomPref = PrefsHelper.getInt(PrefsHelper.KEY_WIDTH_BOTTOM, MainActivity.this);
        int notchHeightPref = PrefsHelper.getInt(PrefsHelper.KEY_NOTCH_HEIGHT, MainActivity.this);
        // Missing strings are replaced only for the six colors and this value; the tag is copied
        // even if it is null.
        String customValue = PrefsHelper.getString(PrefsHelper.KEY_CUSTOM_VALUE, MainActivity.this);
        if (customValue == null) customValue = "No";
        int edgeAlphaPref = PrefsHelper.getInt(PrefsHelper.KEY_EDGE_ALPHA, MainActivity.this);
        int glowAlphaPref = PrefsHelper.getInt(PrefsHelper.KEY_GLOW_ALPHA, MainActivity.this);
        int slotCPref = PrefsHelper.getInt(PrefsHelper.KEY_SLOT_C, MainActivity.this);
        int lightTintPref = PrefsHelper.getInt(PrefsHelper.KEY_LIGHT_TINT, MainActivity.this);
        int slotBPref = PrefsHelper.getInt(PrefsHelper.KEY_SLOT_B, MainActivity.this);
        String tagValue = PrefsHelper.getString(PrefsHelper.KEY_TAG, MainActivity.this);
        int bgAlphaPref = PrefsHelper.getInt(PrefsHelper.KEY_BG_ALPHA, MainActivity.this);
        int bgTintPref = PrefsHelper.getInt(PrefsHelper.KEY_BG_TINT, MainActivity.this);
        int slotAPref = PrefsHelper.getInt(PrefsHelper.KEY_SLOT_A, MainActivity.this);
        int edgeTintPref = PrefsHelper.getInt(PrefsHelper.KEY_EDGE_TINT, MainActivity.this);

        // Writes each editor value unchanged under its wallpaper key; speed and the notch flag are
        // written last.
        PrefsHelper.putInt(PrefsHelper.KEY_WALLPAPER_SIZE, sizePref, MainActivity.this);
        PrefsHelper.putInt(PrefsHelper.KEY_WALLPAPER_RADIUS_TOP, radiusTopPref, MainActivity.this);
        PrefsHelper.putInt(PrefsHelper.KEY_WALLPAPER_RADIUS_BOTTOM, radiusBottomPref, MainActivity.this);
        PrefsHelper.putInt(PrefsHelper.KEY_WALLPAPER_WIDTH_TOP, widthTopPref, MainActivity.this);
        PrefsHelper.putInt(PrefsHelper.KEY_WALLPAPER_NOTCH_RADIUS_TOP, notchRadiusTopPref, MainActivity.this);
        PrefsHelper.putInt(PrefsHelper.KEY_WALLPAPER_NOTCH_RADIUS_BOTTOM, notchRadiusBottomPref, MainActivity.this);
        PrefsHelper.putInt(PrefsHelper.KEY_WALLPAPER_WIDTH_BOTTOM, widthBottomPref, MainActivity.this);
        PrefsHelper.putInt(PrefsHelper.KEY_WALLPAPER_NOTCH_HEIGHT, notchHeightPref, MainActivity.this);
        PrefsHelper.putInt(PrefsHelper.KEY_WALLPAPER_EDGE_ALPHA, edgeAlphaPref, MainActivity.this);
        PrefsHelper.putInt(PrefsHelper.KEY_WALLPAPER_GLOW_ALPHA, glowAlphaPref, MainActivity.this);
        PrefsHelper.putInt(PrefsHelper.KEY_WALLPAPER_SLOT_C, slotCPref, MainActivity.this);
        PrefsHelper.putInt(PrefsHelper.KEY_WALLPAPER_LIGHT_TINT, lightTintPref, MainActivity.this);
        PrefsHelper.putInt(PrefsHelper.KEY_WALLPAPER_SLOT_B, slotBPref, MainActivity.this);
        PrefsHelper.putInt(PrefsHelper.KEY_WALLPAPER_BG_ALPHA, bgAlphaPref, MainActivity.this);
        PrefsHelper.putInt(PrefsHelper.KEY_WALLPAPER_BG_TINT, bgTintPref, MainActivity.this);
        PrefsHelper.putInt(PrefsHelper.KEY_WALLPAPER_SLOT_A, slotAPref, MainActivity.this);
        PrefsHelper.putInt(PrefsHelper.KEY_WALLPAPER_EDGE_TINT, edgeTintPref, MainActivity.this);
        PrefsHelper.putString(MainActivity.this, PrefsHelper.KEY_WALLPAPER_COLOR_1, color1);
        PrefsHelper.putString(MainActivity.this, PrefsHelper.KEY_WALLPAPER_COLOR_2, color2);
        PrefsHelper.putString(MainActivity.this, PrefsHelper.KEY_WALLPAPER_COLOR_3, color3);
        PrefsHelper.putString(MainActivity.this, PrefsHelper.KEY_WALLPAPER_COLOR_4, color4);
        PrefsHelper.putString(MainActivity.this, PrefsHelper.KEY_WALLPAPER_COLOR_5, color5);
        PrefsHelper.putString(MainActivity.this, PrefsHelper.KEY_WALLPAPER_COLOR_6, color6);
        PrefsHelper.putString(MainActivity.this, PrefsHelper.KEY_WALLPAPER_CUSTOM, customValue);
        PrefsHelper.putString(MainActivity.this, PrefsHelper.KEY_WALLPAPER_TAG, tagValue);
        PrefsHelper.putInt(PrefsHelper.KEY_WALLPAPER_SPEED, speedPref, MainActivity.this);
        PrefsHelper.putBoolean(PrefsHelper.KEY_WALLPAPER_NOTCH_ENABLED, notchEnabledPref, MainActivity.this);
    }


    /**
     * Before Android 6 storage access is granted at install, so the check is skipped. Otherwise a
     * missing read grant asks for read and write and returns; the rest resumes in
     * onRequestPermissionsResult once the user answers.
     */
    public void checkStoragePermissionAndPick() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
                return;
            }
        }
        // When isWallChoice is set, the background loads from the current fields with no picker.
        if (isWallChoice) {
            backgroundView.loadBackground(bgType, bgValue, cropResultPath);
        } else {
            openImagePicker();
        }
    }


    /**
     * Highlights the thumbnail, sets the preview background, persists the key and broadcasts
     * "Border" while the service flag is set. The thumbnail clicks, the emoji views and
     * readThemeFromIntent all use it.
     */
    public void applyBackgroundSelection() {
        highlightSelectedThumb(selectedBgKey);
        edgeLightView.setPresetBackground(selectedBgKey);
        PrefsHelper.putString(MainActivity.this, PrefsHelper.KEY_SELECTED_BG, selectedBgKey);
        if (PrefsHelper.getBoolean(PrefsHelper.KEY_SERVICE_RUNNING, MainActivity.this)) {
            Intent broadcastIntent = new Intent(AdConfig.ACTION_UPDATE_WINDOW);
            broadcastIntent.putExtra("ControlWindow", "Border");
            sendBroadcast(broadcastIntent);
        }
    }


    /**
     * Scans the whole list and matches on class name only. Since API 26 getRunningServices returns
     * just the caller's own services, which covers the classes checked here.
     */
    public boolean isServiceRunning(Class<?> serviceClass) {
        // The loop does not stop at the first match; the result is true if any entry matches.
        boolean found = false;
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                found = true;
            }
        }
        return found;
    }


    /**
     * Animates translationY, a pixel offset from the layout position, from the given start rather
     * than the current offset, and plays once.
     */
    public void slideLayoutY(final LinearLayout layout, float fromY, float toY, int duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(fromY, toY);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                layout.setTranslationY((float) animation.getAnimatedValue());
            }
        });
        animator.setRepeatCount(0);
        animator.start();
    }


    /**
     * Opens the picker dialog with alpha and brightness sliders. The positive button routes the
     * chosen color by colorTarget, pushes the colors to the preview, and broadcasts "Color" while
     * the service flag is set.
     */
    public void openColorPicker() {
        new com.skydoves.colorpickerview.ColorPickerDialog.Builder(MainActivity.this, 4).setTitle("Choose color").setPreferenceName("MyColorPickerDialog").setPositiveButton("Choose", new com.skydoves.colorpickerview.listeners.ColorEnvelopeListener() {
            @Override
            public void onColorSelected(com.skydoves.colorpickerview.ColorEnvelope s, boolean isCardOpened) {
                if (colorTarget.equals("color1")) {
                    colorSwatch1.setBackgroundColor(s.getColor());
                    PrefsHelper.putString(MainActivity.this, PrefsHelper.KEY_COLOR_1, "#" + s.getHexCode());
                    colors[0] = s.getColor();
                    // The first color is also mirrored into index 6, so the array keeps two copies
                    // of it.
                    colors[6] = s.getColor();
                } else if (colorTarget.equals("color2")) {
                    colorSwatch2.setBackgroundColor(s.getColor());
                    PrefsHelper.putString(MainActivity.this, PrefsHelper.KEY_COLOR_2, "#" + s.getHexCode());
                    colors[1] = s.getColor();
                } else if (colorTarget.equals("color3")) {
                    colorSwatch3.setBackgroundColor(s.getColor());
                    PrefsHelper.putString(MainActivity.this, PrefsHelper.KEY_COLOR_3, "#" + s.getHexCode());
                    colors[2] = s.getColor();
                } else if (colorTarget.equals("color4")) {
                    colorSwatch4.setBackgroundColor(s.getColor());
                    PrefsHelper.putString(MainActivity.this, PrefsHelper.KEY_COLOR_4, "#" + s.getHexCode());
                    colors[3] = s.getColor();
                } else if (colorTarget.equals("color5")) {
                    colorSwatch5.setBackgroundColor(s.getColor());
                    PrefsHelper.putString(MainActivity.this, PrefsHelper.KEY_COLOR_5, "#" + s.getHexCode());
                    colors[4] = s.getColor();
                } else if (colorTarget.equals("color6")) {
                    colorSwatch6.setBackgroundColor(s.getColor());
                    PrefsHelper.putString(MainActivity.this, PrefsHelper.KEY_COLOR_6, "#" + s.getHexCode());
                    colors[5] = s.getColor();
                } else if (colorTarget.equals("colorBG")) {
                    PrefsHelper.putString(MainActivity.this, PrefsHelper.KEY_BG_VALUE, "#" + s.getHexCode());
                    PrefsHelper.putInt(PrefsHelper.KEY_BG_TYPE, 0, MainActivity.this);
                    bgType = 0;
                    bgValue = "#" + s.getHexCode();
                    backgroundView.loadBackground(bgType, bgValue, cropResultPath);
                }
                // Runs for every branch, including an unmatched target.
                edgeLightView.setColors(colors);
                if (PrefsHelper.getBoolean(PrefsHelper.KEY_SERVICE_RUNNING, MainActivity.this)) {
                    Intent broadcastIntent = new Intent(AdConfig.ACTION_UPDATE_WINDOW);
                    broadcastIntent.putExtra("ControlWindow", "Color");
                    sendBroadcast(broadcastIntent);
                }
            }
        }).setNegativeButton("Dismiss", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
            }
        }).attachAlphaSlideBar(true).attachBrightnessSlideBar(true).show();
    }


    /**
     * Names the file after the current time in milliseconds, so two saves in the same millisecond
     * write the same file and the second overwrites the first. Writes a quality-100 JPEG, and
     * try-with-resources closes the stream. Returns the absolute path, or null after an IO
     * exception.
     */
    public String saveBitmapToCache(Bitmap bitmap, Context context) {
        File file = null;
        try {
            File cacheDir = context.getCacheDir();
            file = new File(cacheDir, Calendar.getInstance().getTimeInMillis() + ".jpg");
            if (!file.exists()) {
                file.createNewFile();
            }
            try (FileOutputStream outputStream = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.flush();
            }
            return file.getAbsolutePath();
        } catch (FileNotFoundException fnfe) {
            fnfe.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        return null;
    }


    /**
     * When the switch was on, setChecked(false) fires the off branch, which calls this method
     * again. That second setChecked finds the switch already off and fires nothing, so the
     * recursion stops.
     */
    public void resetWallpaperSwitch() {
        wallpaperNotSet = true;
        wallpaperSwitch.setChecked(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick does nothing. A successful one opens the crop overlay with the aspect
        // ratio of the preview size stored in onResume, so the crop matches the preview's shape.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK) {
            String selectedImageUri = data.getData().toString();
            cropContainer.setVisibility(View.VISIBLE);
            cropView.setShowCropOverlay(true);
            int previewWidth = PrefsHelper.getInt(PrefsHelper.KEY_PREVIEW_WIDTH, this);
            int previewHeight = PrefsHelper.getInt(PrefsHelper.KEY_PREVIEW_HEIGHT, this);
            cropView.setAspectRatio(previewWidth, previewHeight);
            Log.d("appdebug", "onActivityResult: " + previewWidth + " :" + previewHeight);
            // Glide decodes the URI asynchronously and hands the bitmap to the crop view.
            // onLoadCleared does nothing, so the crop view keeps the last image it received.
            com.bumptech.glide.Glide.with(this).asBitmap().load(selectedImageUri).into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    cropView.setImageBitmap(bitmap);
                }

                public void onLoadCleared(Drawable placeholder) {
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity; exitApp then calls finish again and shows the interstitial
        // ad.
        super.onBackPressed();
        exitApp();
    }

    /**
     * Shows the preset wallpaper grid and highlights this option with rectangle_bg while the other
     * three get rectangle_bg_tr.
     */
    public void onClickWallbg(View v) {
        wallRecycler.setVisibility(View.VISIBLE);
        colorOptionLayout.setBackground(getResources().getDrawable(R.drawable.rectangle_bg_tr));
        photoOptionLayout.setBackground(getResources().getDrawable(R.drawable.rectangle_bg_tr));
        wallpaperOptionLayout.setBackground(getResources().getDrawable(R.drawable.rectangle_bg_tr));
        wallpaperBgOptionLayout.setBackground(getResources().getDrawable(R.drawable.rectangle_bg));
    }

    public void onClickcolor(View v) {
        // The target is set before the picker opens so the result takes the background branch.
        this.colorTarget = "colorBG";
        this.colorOptionLayout.setBackground(this.getResources().getDrawable(R.drawable.rectangle_bg));
        this.photoOptionLayout.setBackground(this.getResources().getDrawable(R.drawable.rectangle_bg_tr));
        this.wallpaperOptionLayout.setBackground(this.getResources().getDrawable(R.drawable.rectangle_bg_tr));
        this.wallpaperBgOptionLayout.setBackground(this.getResources().getDrawable(R.drawable.rectangle_bg_tr));
        this.openColorPicker();
        this.wallRecycler.setVisibility(View.GONE);
    }

    public void onClickphoto(View v) {
        // Type 2 is saved as soon as the option is tapped, before any image is chosen or cropped.
        this.bgType = 2;
        PrefsHelper.putInt(PrefsHelper.KEY_BG_TYPE, 2, MainActivity.this);
        this.isWallChoice = false;
        this.checkStoragePermissionAndPick();
        this.colorOptionLayout.setBackground(this.getResources().getDrawable(R.drawable.rectangle_bg_tr));
        this.photoOptionLayout.setBackground(this.getResources().getDrawable(R.drawable.rectangle_bg));
        this.wallpaperOptionLayout.setBackground(this.getResources().getDrawable(R.drawable.rectangle_bg_tr));
        this.wallpaperBgOptionLayout.setBackground(this.getResources().getDrawable(R.drawable.rectangle_bg_tr));
        this.wallRecycler.setVisibility(View.GONE);
    }

    public void onClickwall(View v) {
        // With isWallChoice set, the permission path reloads the background straight away with the
        // stored value and crop path.
        this.bgType = 1;
        PrefsHelper.putInt(PrefsHelper.KEY_BG_TYPE, 1, MainActivity.this);
        this.isWallChoice = true;
        this.checkStoragePermissionAndPick();
        this.colorOptionLayout.setBackground(this.getResources().getDrawable(R.drawable.rectangle_bg_tr));
        this.photoOptionLayout.setBackground(this.getResources().getDrawable(R.drawable.rectangle_bg_tr));
        this.wallpaperOptionLayout.setBackground(this.getResources().getDrawable(R.drawable.rectangle_bg));
        this.wallpaperBgOptionLayout.setBackground(this.getResources().getDrawable(R.drawable.rectangle_bg_tr));
        this.wallRecycler.setVisibility(View.GONE);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so the no-title and full-screen
        // flags come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        // The banner loads only when the app reports a connection; any exception from it is
        // printed and the screen still opens.
        if (MyEdgeLiveWallApp.isNetworkConnected()) {
            try {
                RelativeLayout adLayout = findViewById(R.id.adLayout);
                CardView adsroot = findViewById(R.id.adsroot);
                BannerAdHelper.loadBanner(this, adLayout, adsroot);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.wallRecycler = findViewById(R.id.recWall);
        // The database is opened, queried for "bg" rows and closed again before the grid is used,
        // so the adapter works from the list already returned.
        WallpaperDb dbHelper = WallpaperDb.getInstance(this.getApplicationContext());
        dbHelper.open();
        this.themeItems = new ArrayList<>();
        this.wallRecycler.setHasFixedSize(true);
        this.wallRecycler.setLayoutManager(new GridLayoutManager(this.getApplicationContext(), 4));
        this.themeItems = dbHelper.findByText("bg");
        this.themeAdapter = new ImageWallpaperAdapter(this.themeItems, this);
        this.wallRecycler.setAdapter(this.themeAdapter);
        dbHelper.close();
        this.previewSwitch = findViewById(R.id.checkPreview);
        this.edgeLightView = findViewById(R.id.elvColorLight);
        this.backgroundView = findViewById(R.id.imgBackground);
        this.colorSwatch1 = findViewById(R.id.imgColor1);
        this.colorSwatch2 = findViewById(R.id.imgColor2);
        this.colorSwatch3 = findViewById(R.id.imgColor3);
        this.colorSwatch4 = findViewById(R.id.imgColor4);
        this.colorSwatch5 = findViewById(R.id.imgColor5);
        this.colorSwatch6 = findViewById(R.id.imgColor6);
        this.colorOptionLayout = findViewById(R.id.ll_color);
        this.photoOptionLayout = findViewById(R.id.ll_photo);
        this.wallpaperOptionLayout = findViewById(R.id.ll_wallpaper);
        this.wallpaperBgOptionLayout = findViewById(R.id.ll_wallpaper_bg);
        // Static field, shared with the static crop container found below.
        cropView = findViewById(R.id.imgCrop);
        this.bgThumb1 = findViewById(R.id.imgbg1);
        this.bgThumb2 = findViewById(R.id.imgbg2);
        this.bgThumb3 = findViewById(R.id.imgbg3);
        this.bgThumb4 = findViewById(R.id.imgbg4);
        this.bgThumb5 = findViewById(R.id.imgbg5);
        this.bgThumb6 = findViewById(R.id.imgbg6);
        this.bgThumb7 = findViewById(R.id.imgbg7);
        this.bgThumb8 = findViewById(R.id.imgbg8);
        this.bgThumb9 = findViewById(R.id.imgbg9);
        this.bgThumb10 = findViewById(R.id.imgbg10);
        this.bgThumb11 = findViewById(R.id.imgbg11);
        this.bgThumb12 = findViewById(R.id.imgbg12);
        this.bgThumb13 = findViewById(R.id.imgbg13);
        this.bgThumb14 = findViewById(R.id.imgbg14);
        this.bgThumb15 = findViewById(R.id.imgbg15);
        this.bgThumb16 = findViewById(R.id.imgbg16);
        this.bgThumb17 = findViewById(R.id.imgbg17);
        this.bgThumb18 = findViewById(R.id.imgbg18);
        this.bgThumb19 = findViewById(R.id.imgbg19);
        this.bgThumb20 = findViewById(R.id.imgbg20);
        this.bgThumb21 = findViewById(R.id.imgbg21);
        this.bgThumb22 = findViewById(R.id.imgbg22);
        this.bgThumb23 = findViewById(R.id.imgbg23);
        this.bgThumb24 = findViewById(R.id.imgbg24);
        this.bgThumb25 = findViewById(R.id.imgbg25);
        this.bgThumb26 = findViewById(R.id.imgbg26);
        this.bgThumb27 = findViewById(R.id.imgbg27);
        this.bgThumb28 = findViewById(R.id.imgbg28);
        this.bgThumb29 = findViewById(R.id.imgbg29);
        this.bgThumb30 = findViewById(R.id.imgbg30);
        this.lineTypeView = findViewById(R.id.imgTypeLine);
        this.controlLayout = findViewById(R.id.lnControl);
        this.notchControlLayout = findViewById(R.id.lnControlNotch);
        cropContainer = findViewById(R.id.lnCrop);
        this.notchLayout = findViewById(R.id.lnNotch);
        this.previewLayout = findViewById(R.id.lnPreview);
        this.notchHeightBar = findViewById(R.id.sbHeightNotch);
        this.notchRadiusBottomBar = findViewById(R.id.sbNotchRadiusBottom);
        this.notchRadiusTopBar = findViewById(R.id.sbNotchRadiusTop);
        this.radiusBottomBar = findViewById(R.id.sbRadiusBottom);
        this.radiusTopBar = findViewById(R.id.sbRadiusTop);
        this.sizeBar = findViewById(R.id.sbSize);
        this.speedBar = findViewById(R.id.sbSpeed);
        this.widthBottomBar = findViewById(R.id.sbWidthBottom);
        this.widthTopBar = findViewById(R.id.sbWidthTop);
        this.controlScroll = findViewById(R.id.svControl);
        this.wallpaperSwitch = findViewById(R.id.swEnableWallpaper);
        this.overlaySwitch = findViewById(R.id.swOverlay);
        this.notchSwitch = findViewById(R.id.swNotch);
        this.moreTypeText = findViewById(R.id.txtMoreType);
        this.noCropText = findViewById(R.id.txtNoCrop);
        this.yesCropText = findViewById(R.id.txtYesCrop);
        // The views are found before this call and the listeners are bound after it, so loading a
        // theme sets the controls without running the linked-width clamping or sending broadcasts.
        readThemeFromIntent();
        initDisplayAndPrefs();
        bindSwitchListeners();
        bindNotchListeners();
        bindBorderListeners();
        bindColorClicks();
        bindThumbClicks();
        // Fills the bottom sheet with one 150x150 px view per file under assets/emoji. Each key is
        // "emoji" plus its index in the asset listing, so the keys follow the listing order. If
        // listing fails, the sheet stays empty.
        moreTypeDialog = new com.google.android.material.bottomsheet.BottomSheetDialog(this);
        moreTypeDialog.setContentView(R.layout.sheet_more_type);
        LinearLayout moreTypeList = moreTypeDialog.findViewById(R.id.lnMoreType);
        try {
            String[] emojiNames = getAssets().list("emoji");
            for (int i = 0; i < emojiNames.length; i++) {
                ImageView emojiView = new ImageView(this);
                emojiView.setImageDrawable(Drawable.createFromStream(getAssets().open("emoji/" + emojiNames[i]), null));
                String emojiKey = "emoji" + i;
                emojiView.setOnClickListener(v -> { selectedBgKey = emojiKey; applyBackgroundSelection(); moreTypeDialog.dismiss(); });
                moreTypeList.addView(emojiView, 150, 150);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }



    public void onDestroy() {
        super.onDestroy();
    }

    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Acts on the first result only, the read permission. A denial does nothing, and the
        // option must be tapped again to retry.
        if (requestCode == REQUEST_STORAGE_PERMISSION &&
                grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (isWallChoice) {
                backgroundView.loadBackground(bgType, bgValue, cropResultPath);
            } else {
                openImagePicker();
            }
        }
    }

    public void onResume() {
        super.onResume();
        // Re-reads the active wallpaper each time the screen returns, including after the system
        // chooser closes, to correct the switch and wallpaperNotSet.
        syncWallpaperSwitch();
        // Posting waits until the view has been laid out, so the stored width and height are its
        // measured size; onActivityResult uses them as the crop ratio.
        this.edgeLightView.post(new Runnable() {
            public void run() {
                int viewWidth = MainActivity.this.edgeLightView.getWidth();
                int viewHeight = MainActivity.this.edgeLightView.getHeight();
                PrefsHelper.putInt(PrefsHelper.KEY_PREVIEW_WIDTH, viewWidth, MainActivity.this);
                PrefsHelper.putInt(PrefsHelper.KEY_PREVIEW_HEIGHT, viewHeight, MainActivity.this);
                Log.d("appdebug", "run: " + viewWidth + " :" + viewHeight);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-hides the navigation bar whenever the screen becomes visible again.
        hideSystemUi();
    }

    public void onStop() {
        super.onStop();
        // Sends ACTION_STATE with the state "run" whenever the activity stops, which includes the
        // system chooser, the image picker or the permission dialog covering it.
        if (stopWallpaperOnExit) {
            Intent stopIntent = new Intent(AdConfig.ACTION_STATE);
            stopIntent.putExtra(AdConfig.EXTRA_STATE, "run");
            sendBroadcast(stopIntent);
        }
    }

    public void exitApp() {
        // Finishes first, then shows the interstitial with this activity as its context.
        this.finish();
        InterstitialAdManager.getInstance().showAd(MainActivity.this);

    }

    public void saveWallpaperPrefs() {
        // These locals shadow the fields of the same name. The values come from preferences, so
        // they must already have been persisted; they are copied to the KEY_WALLPAPER_* background
        // keys.
        int bgType = PrefsHelper.getInt(PrefsHelper.KEY_BG_TYPE, this);
        String bgValue = PrefsHelper.getString(PrefsHelper.KEY_BG_VALUE, this);
        String cropResult = PrefsHelper.getString(PrefsHelper.KEY_CROP_RESULT, this);
        String selectedBg = PrefsHelper.getString(PrefsHelper.KEY_SELECTED_BG, this);
        PrefsHelper.putString(this, PrefsHelper.KEY_WALLPAPER_SELECTED, selectedBg);
        PrefsHelper.putInt(PrefsHelper.KEY_WALLPAPER_BG_TYPE, bgType, this);
        PrefsHelper.putString(this, PrefsHelper.KEY_WALLPAPER_BG_VALUE, bgValue);
        PrefsHelper.putString(this, PrefsHelper.KEY_WALLPAPER_CROP_RESULT, cropResult);
    }
}
