/*
 * Reads border and background settings from PrefsHelper for one of two setting sets and pushes
 * them into a LedBorderRenderer. Each public method takes a mode string: AdConfig.PRIMARY_MODE
 * selects the primary keys, and any other value selects the keys ending in _2. updateBackground
 * builds a background bitmap from the system wallpaper, from an image file loaded through Glide,
 * or from a solid color. The other methods forward rotation speed, stroke, insets, gradient
 * colors, arc geometry and a fill image. The methods share only the renderer and read preferences
 * again on each call, so they can be called in any order.
 */
package wallpaper.effect;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import app.wallpaper.AdConfig;
import app.wallpaper.PrefsHelper;
import app.wallpaper.render.LedBorderRenderer;

import com.garlenor.infosoft.pixeleffect.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

/**
 * Holds the renderer and the size used for background bitmaps. No method here changes width or
 * height after construction.
 */
public class BackgroundApplier {
    /**
     * This field is public and not final, so callers may replace it. Every method reads it at call
     * time, and the Glide callback reads it when the load finishes, not when the load was
     * requested.
     */
    public LedBorderRenderer renderer;
    private Context context;
    private int width;
    private int height;
    /**
     * width and height must be positive for the wallpaper and color paths, because
     * Bitmap.createBitmap and createScaledBitmap throw IllegalArgumentException for a zero or
     * negative size.
     */
    public BackgroundApplier(LedBorderRenderer renderer, Context context, int width, int height) {
        this.renderer = renderer;
        this.context = context;
        this.width = width;
        this.height = height;
    }
    /**
     * Returns the drawable's own bitmap, not a copy, when the drawable is a BitmapDrawable holding
     * one, so it must not be recycled while the drawable still uses it. Otherwise it renders the
     * drawable into a new ARGB_8888 bitmap. A null drawable fails the instanceof test and then
     * throws NullPointerException on getIntrinsicWidth.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }

        Bitmap bitmap;
        // ColorDrawable and shape drawables report -1 for intrinsic size, and createBitmap rejects
        // sizes that are not positive.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888); // 1x1 bitmap when the drawable has no intrinsic size
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        // setBounds changes the caller's drawable as a side effect. Drawing uses these bounds, so
        // with a 1x1 target the whole drawable is squeezed into one pixel.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Chooses the background source from the stored status. The wallpaper and color paths set the
     * renderer's background before returning. The image-file path is asynchronous, so this method
     * returns before that bitmap reaches the renderer.
     */
    public void updateBackground(String mode) {
        int statusBackground;
        String colorBackground;
        String imagePath;
        // A null mode throws NullPointerException here, because equals is called on mode itself.
        if (mode.equals(AdConfig.PRIMARY_MODE)) {
            // Status, color and image path are read under the same mode, so all three always come
            // from one setting set.
            statusBackground = PrefsHelper.getInt(PrefsHelper.KEY_BACKGROUND_STATUS, this.context);
            colorBackground = PrefsHelper.getString(PrefsHelper.KEY_BACKGROUND_COLOR, this.context);
            imagePath = PrefsHelper.getString(PrefsHelper.KEY_BACKGROUND_IMAGE, this.context);
        } else {
            statusBackground = PrefsHelper.getInt(PrefsHelper.KEY_BACKGROUND_STATUS_2, this.context);
            colorBackground = PrefsHelper.getString(PrefsHelper.KEY_BACKGROUND_COLOR_2, this.context);
            imagePath = PrefsHelper.getString(PrefsHelper.KEY_BACKGROUND_IMAGE_2, this.context);
        }
        Log.d("devlog", "lisenerChangeBackground: " + width + " :" +  height);
        // 1 = system wallpaper, 2 = image file, anything else = solid color
        if (statusBackground == 1) {
            Drawable wallpaperDrawable = WallpaperManager.getInstance(this.context).getDrawable();
            Bitmap b = drawableToBitmap(wallpaperDrawable);
            // Stretches to width x height without keeping the aspect ratio. Because filter is
            // false, it uses nearest-neighbor sampling; for example, a 1440x2560 wallpaper scaled
            // to 720x1280 keeps roughly one pixel from each 2x2 block.
            b = Bitmap.createScaledBitmap(b, this.width, this.height, false);

            renderer.setBackground(b);
            return;
        } else if (statusBackground == 2) {

            // With no stored path, setBackground is not called, so this call sets no new
            // background.
            if (imagePath == null) {
                return;
            }
            File file = new File(imagePath);
            // When the stored path names a file that does not exist, it falls back to a solid fill
            // using the same color rule as the final branch. The fill is black when no color is
            // stored.
            if (!file.exists()) {
                Bitmap background = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(background);
                int backgroundColor;
                if (colorBackground == null) {
                    backgroundColor = Color.parseColor("#000000");
                } else {
                    // If Color.parseColor does not recognize the stored string, it throws
                    // IllegalArgumentException and setBackground is not reached.
                    backgroundColor = Color.parseColor(colorBackground);
                }
                canvas.drawColor(backgroundColor);
                renderer.setBackground(background);

                return;
            }

            // This is the only branch that returns without calling setBackground directly. The
            // bitmap reaches the renderer only through onResourceReady below, requested at width x height.
            Glide.with(context)
                    .asBitmap()
                    .load(imagePath)
                    .override(this.width, this.height)
                    .into(new CustomTarget<Bitmap>() {
                        // Glide delivers the bitmap it decoded for the requested override size,
                        // and it is handed to the renderer without further scaling.
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            renderer.setBackground(resource);
                        }
                        // Nothing is released here. onLoadFailed is not overridden, so a failed
                        // load calls no renderer method.
                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }
                    });

            return;
        } else {
            // Every status other than 1 or 2 reaches this branch. The new bitmap starts fully
            // transparent, so a color with alpha such as #80FF0000 gives a half-transparent
            // background.
            Bitmap background = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(background);
            int backgroundColor;
            if (colorBackground == null) {
                backgroundColor = Color.parseColor("#000000");
            } else {
                backgroundColor = Color.parseColor(colorBackground);
            }
            canvas.drawColor(backgroundColor);
            renderer.setBackground(background);
        }
    }
    /**
     * Forwards rotation speed, stroke width and the horizontal and vertical insets unchanged. No
     * range checks are made, so stored zero or negative values reach the renderer as they are.
     */
    public void applyMargins(String mode) {
        int rotationSpeed;
        int strokeWidth ;
        int inset_h ;
        int inset_v ;
        if (mode.equals(AdConfig.PRIMARY_MODE)) {
            rotationSpeed = PrefsHelper.getInt(PrefsHelper.KEY_ROTATION_SPEED, this.context);
            strokeWidth = PrefsHelper.getInt(PrefsHelper.KEY_STROKE_WIDTH, this.context);
            inset_h = PrefsHelper.getInt(PrefsHelper.KEY_INSET_H, this.context);
            inset_v = PrefsHelper.getInt(PrefsHelper.KEY_INSET_V, this.context);
        } else {
            rotationSpeed = PrefsHelper.getInt(PrefsHelper.KEY_ROTATION_SPEED_2, this.context);
            strokeWidth = PrefsHelper.getInt(PrefsHelper.KEY_STROKE_WIDTH_2, this.context);
            inset_h = PrefsHelper.getInt(PrefsHelper.KEY_INSET_H_2, this.context);
            inset_v = PrefsHelper.getInt(PrefsHelper.KEY_INSET_V_2, this.context);
        }
        renderer.setRotationSpeed(rotationSpeed);
        renderer.setStrokeWidth(strokeWidth);
        // setInset takes the horizontal inset first, then the vertical one.
        renderer.setInset(inset_h, inset_v);
    }
    /**
     * Builds the renderer's color list from six stored color strings, with each missing one
     * replaced by a fixed default. Each default applies on its own; for example, if only the right
     * color is stored, the other five use their defaults. A string that Color.parseColor rejects
     * throws IllegalArgumentException before setColors runs.
     */
    public void applyGradient(String mode) {
        String topLeftColor;
        String topRightColor;
        String rightColor;
        String bottomRightColor;
        String bottomLeftColor;
        String leftColor;
        if (mode.equals(AdConfig.PRIMARY_MODE)) {
            topLeftColor = PrefsHelper.getString(PrefsHelper.KEY_COLOR_TOP_LEFT, this.context);
            topRightColor = PrefsHelper.getString(PrefsHelper.KEY_COLOR_TOP_RIGHT, this.context);
            rightColor = PrefsHelper.getString(PrefsHelper.KEY_COLOR_RIGHT, this.context);
            bottomRightColor = PrefsHelper.getString(PrefsHelper.KEY_COLOR_BOTTOM_RIGHT, this.context);
            bottomLeftColor = PrefsHelper.getString(PrefsHelper.KEY_COLOR_BOTTOM_LEFT, this.context);
            leftColor = PrefsHelper.getString(PrefsHelper.KEY_COLOR_LEFT, this.context);
        } else {
            topLeftColor = PrefsHelper.getString(PrefsHelper.KEY_COLOR_TOP_LEFT_2, this.context);
            topRightColor = PrefsHelper.getString(PrefsHelper.KEY_COLOR_TOP_RIGHT_2, this.context);
            rightColor = PrefsHelper.getString(PrefsHelper.KEY_COLOR_RIGHT_2, this.context);
            bottomRightColor = PrefsHelper.getString(PrefsHelper.KEY_COLOR_BOTTOM_RIGHT_2, this.context);
            bottomLeftColor = PrefsHelper.getString(PrefsHelper.KEY_COLOR_BOTTOM_LEFT_2, this.context);
            leftColor = PrefsHelper.getString(PrefsHelper.KEY_COLOR_LEFT_2, this.context);
        }
        if (topLeftColor == null) {
            topLeftColor = "#EB1111";
        }
        if (topRightColor == null) {
            topRightColor = "#1A11EB";
        }
        if (rightColor == null) {
            rightColor = "#EB11DA";
        }
        if (bottomRightColor == null) {
            bottomRightColor = "#11D6EB";
        }
        if (bottomLeftColor == null) {
            bottomLeftColor = "#EBDA11";
        }
        if (leftColor == null) {
            leftColor = "#11EB37";
        }

        // first color repeated at the end to close the gradient
        renderer.setColors(new int[]{
                Color.parseColor(topLeftColor),
                Color.parseColor(topRightColor),
                Color.parseColor(rightColor),
                Color.parseColor(bottomRightColor),
                Color.parseColor(bottomLeftColor),
                Color.parseColor(leftColor),
                Color.parseColor(topLeftColor)
        });
    }
    /**
     * Reads the arc settings and forwards them in one call. setArc takes its arguments in a
     * different order than they are read: the corner radius and top corner radius come before the
     * start offset, and the margin comes last.
     */
    public void applyBorder(String mode) {
        boolean arcEnabled;
        int arcAngleRange;
        int arcStartOffset;
        int margin;
        int cornerRadius;
        int topCornerRadius;
        if (mode.equals(AdConfig.PRIMARY_MODE)) {
            arcEnabled = PrefsHelper.getBoolean(PrefsHelper.KEY_ARC_ENABLED, this.context);
            arcAngleRange = PrefsHelper.getInt(PrefsHelper.KEY_ARC_ANGLE_RANGE, this.context);
            arcStartOffset = PrefsHelper.getInt(PrefsHelper.KEY_ARC_START_OFFSET, this.context);
            margin = PrefsHelper.getInt(PrefsHelper.KEY_MARGIN, this.context);
            cornerRadius = PrefsHelper.getInt(PrefsHelper.KEY_CORNER_RADIUS, this.context);
            topCornerRadius = PrefsHelper.getInt(PrefsHelper.KEY_TOP_CORNER_RADIUS, this.context);
        } else {
            arcEnabled = PrefsHelper.getBoolean(PrefsHelper.KEY_ARC_ENABLED_2, this.context);
            arcAngleRange = PrefsHelper.getInt(PrefsHelper.KEY_ARC_ANGLE_RANGE_2, this.context);
            arcStartOffset = PrefsHelper.getInt(PrefsHelper.KEY_ARC_START_OFFSET_2, this.context);
            margin = PrefsHelper.getInt(PrefsHelper.KEY_MARGIN_2, this.context);
            cornerRadius = PrefsHelper.getInt(PrefsHelper.KEY_CORNER_RADIUS_2, this.context);
            topCornerRadius = PrefsHelper.getInt(PrefsHelper.KEY_TOP_CORNER_RADIUS_2, this.context);
        }
        renderer.setArc(arcEnabled, arcAngleRange, cornerRadius, topCornerRadius, arcStartOffset, margin);
    }
    /**
     * Maps a stored fill key to a bundled drawable and hands the key and bitmap to the renderer. A
     * null or unrecognized key returns without calling setFill. Keys "imgbg1" to "imgbg30" decode
     * R.drawable.bg1 to bg30, one for one. Each call decodes the resource again, at the
     * density-scaled size BitmapFactory chooses, with no scaling to width x height.
     */
    public void applyImage(String mode){

        String background = null;
        if (mode.equals(AdConfig.PRIMARY_MODE)) {
            background = PrefsHelper.getString(PrefsHelper.KEY_FILL_IMAGE, this.context);
        } else {
            background = PrefsHelper.getString(PrefsHelper.KEY_FILL_IMAGE_2, this.context);
        }

        if (background == null) {
            return;
        }
        Bitmap fill = null;
        // Matching is exact and case-sensitive, so a key such as "ImgBg1" falls through to the
        // unknown-key return.
        if (background.equals("line")) {
            // "line" style uses no image
        } else if (background.equals("imgbg1")) {
            fill = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg1);
        } else if (background.equals("imgbg2")) {
            fill = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg2);
        } else if (background.equals("imgbg3")) {
            fill = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg3);
        } else if (background.equals("imgbg4")) {
            fill = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg4);
        } else if (background.equals("imgbg5")) {
            fill = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg5);
        } else if (background.equals("imgbg6")) {
            fill = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg6);
        } else if (background.equals("imgbg7")) {
            fill = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg7);
        } else if (background.equals("imgbg8")) {
            fill = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg8);
        } else if (background.equals("imgbg9")) {
            fill = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg9);
        } else if (background.equals("imgbg10")) {
            fill = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg10);
        } else if (background.equals("imgbg11")) {
            fill = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg11);
        } else if (background.equals("imgbg12")) {
            fill = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg12);
        } else if (background.equals("imgbg13")) {
            fill = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg13);
        } else if (background.equals("imgbg14")) {
            fill = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg14);
        } else if (background.equals("imgbg15")) {
            fill = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg15);
        } else if (background.equals("imgbg16")) {
            fill = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg16);
        } else if (background.equals("imgbg17")) {
            fill = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg17);
        } else if (background.equals("imgbg18")) {
            fill = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg18);
        } else if (background.equals("imgbg19")) {
            fill = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg19);
        } else if (background.equals("imgbg20")) {
            fill = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg20);
        } else if (background.equals("imgbg21")) {
            fill = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg21);
        } else if (background.equals("imgbg22")) {
            fill = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg22);
        } else if (background.equals("imgbg23")) {
            fill = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg23);
        }  else if (background.equals("imgbg24")) {
            fill = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg24);
        } else if (background.equals("imgbg25")) {
            fill = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg25);
        } else if (background.equals("imgbg26")) {
            fill = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg26);
        } else if (background.equals("imgbg27")) {
            fill = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg27);
        } else if (background.equals("imgbg28")) {
            fill = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg28);
        } else if (background.equals("imgbg29")) {
            fill = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg29);
        } else if (background.equals("imgbg30")) {
            fill = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg30);
        }
        else {
            // Unknown keys return before setFill, unlike "line", which reaches it with a null
            // bitmap.
            return;
        }
        // The key is passed along with the bitmap, so for the line style the renderer receives
        // "line" together with a null bitmap.
        renderer.setFill(background, fill);
    }



}
