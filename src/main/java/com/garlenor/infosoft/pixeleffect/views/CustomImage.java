/*
 * Fills an ImageView with one of three backgrounds chosen by an integer type: the current system
 * wallpaper (1), a picture file loaded through Glide at display size (2), or a solid color. The
 * display width and height are read once in each constructor and serve both as the size of
 * generated color bitmaps and as the Glide override size.
 */
package com.garlenor.infosoft.pixeleffect.views;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import wallpaper.effect.BackgroundApplier;

import java.io.File;

@SuppressLint("AppCompatCustomView")
public class CustomImage extends ImageView {

    private int screenHeight;
    private int screenWidth;

    public CustomImage(Context context) {
        super(context);
        initScreenSize();

    }

    public CustomImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScreenSize();

    }

    public CustomImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScreenSize();

    }

    /**
     * Uses display metrics rather than the view's own size, so the bitmaps cover the whole screen
     * even before layout; the values are not refreshed if the display metrics change later.
     */
    private void initScreenSize() {
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Type 1 ignores color and imagepath, and type 2 with a null path returns and keeps the
     * current image. A null color gives black, while a string Color.parseColor cannot read, such
     * as "red!", throws IllegalArgumentException to the caller.
     */
    public void loadBackground(int type, String color, String imagepath) {
        Bitmap backgroundBitmap;
        if (type == 1) {
            Drawable drawable = WallpaperManager.getInstance(getContext()).getDrawable();
            backgroundBitmap = BackgroundApplier.drawableToBitmap(drawable);
        } else if (type == 2) {
            if (imagepath == null) {
                return;
            }
            File file = new File(imagepath);
            if (file.exists()) {
                // The image is set later, when onResourceReady is called, so this branch returns before the
                // setImageBitmap call at the end of the method.
                Glide.with(getContext()).asBitmap().load(imagepath).override(screenWidth, screenHeight).into(new CustomTarget<Bitmap>() {
                    // Nothing is reset when Glide clears the load, so the view keeps the bitmap it
                    // last showed.
                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }


                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                        CustomImage.this.setImageBitmap(resource);
                    }
                });
                return;
            } else {
                // A missing file is handled like the plain color case; for example a stale path
                // with color "#FF0000" gives a screen-sized red bitmap.
                backgroundBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(backgroundBitmap);
                int backgroundColor = color == null ? Color.parseColor("#000000") : Color.parseColor(color);
                canvas.drawColor(backgroundColor);
            }

        } else {
            backgroundBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(backgroundBitmap);
            int backgroundColor = color == null ? Color.parseColor("#000000") : Color.parseColor(color);

            canvas.drawColor(backgroundColor);

        }
        setImageBitmap(backgroundBitmap);
    }
}
