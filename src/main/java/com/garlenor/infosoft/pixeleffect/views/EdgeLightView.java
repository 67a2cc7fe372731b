/*
 * Animates whatever a LedBorderRenderer draws by handing it this view's Canvas on each frame and
 * scheduling the next frame 30 ms later. Its public setters forward their arguments. Size, color,
 * arc and motion values go to the renderer. Image names go to a BackgroundApplier built around the
 * same renderer. Background bitmaps reach renderer.setBackground or renderer.setFill, whether they
 * come from the wallpaper, a Glide-loaded file, a solid color, a bundled drawable or an emoji
 * asset. The constructors create the renderer and the emoji path list before any setter can run,
 * and onLayout keeps the renderer's size in step with the view.
 */
package com.garlenor.infosoft.pixeleffect.views;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.garlenor.infosoft.pixeleffect.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import app.wallpaper.AdConfig;
import app.wallpaper.render.LedBorderRenderer;
import wallpaper.effect.BackgroundApplier;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class EdgeLightView extends View {
    /**
     * Public, so callers can reach renderer settings that have no setter here; this class assigns
     * it only in the constructors.
     */
    public LedBorderRenderer renderer;
    private BackgroundApplier shapeLayer;
    /**
     * Asset URIs for the files in the emoji asset folder, in the order AssetManager.list returns
     * them; setPresetBackground picks entries by index.
     */
    private ArrayList<String> emojiPaths;


    public EdgeLightView(Context context) {
        super(context);
        initRenderer();
    }

    public EdgeLightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRenderer();
    }

    public EdgeLightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRenderer();
    }

    /**
     * Runs in the constructor before any layout, so the BackgroundApplier is sized by the display
     * metrics; onLayout later gives the renderer the real view size.
     */
    private void initRenderer() {
        renderer = new LedBorderRenderer(getContext());
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        int height = getContext().getResources().getDisplayMetrics().heightPixels;
        loadEmojiPaths();
        shapeLayer = new BackgroundApplier(renderer, getContext(), width, height);

    }

    /**
     * Type 1 uses the system wallpaper, type 2 loads an existing file or falls back to the color
     * for a missing one, and any other type fills the color; a null color means black. Bitmap
     * sizes come from the arguments, e.g. 1080 and 2340 give a 1080x2340 ARGB_8888 bitmap of
     * 1080*2340*4 = 10,108,800 bytes, and a zero or negative size makes Bitmap.createBitmap throw
     * IllegalArgumentException.
     */
    public void applyBackground(int type, String color, String imagepath, int screenWidth, int screenHeight) {
        Bitmap backgroundBitmap;
        if (type == 1) {
            Drawable drawable = WallpaperManager.getInstance(getContext()).getDrawable();
            backgroundBitmap = BackgroundApplier.drawableToBitmap(drawable);
            renderer.setBackground(backgroundBitmap);
        } else if (type == 2) {
            // A null path leaves the renderer's current background unchanged.
            if (imagepath == null) {
                return;
            }
            File file = new File(imagepath);
            if (file.exists()) {
                // For an existing file, the renderer background changes only when onResourceReady is called.
                // Nothing is set here.
                Glide.with(getContext()).asBitmap().load(imagepath).override(screenWidth, screenHeight).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        renderer.setBackground(resource);
                    }
                });

            } else {
                backgroundBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(backgroundBitmap);
                int backgroundColor = color == null ? Color.parseColor("#000000") : Color.parseColor(color);

                canvas.drawColor(backgroundColor);
                renderer.setBackground(backgroundBitmap);
            }

        } else {
            backgroundBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(backgroundBitmap);
            int backgroundColor = color == null ? Color.parseColor("#000000") : Color.parseColor(color);

            canvas.drawColor(backgroundColor);
            renderer.setBackground(backgroundBitmap);
        }
    }

    /**
     * This reaches only the renderer, whose corner insets are the two radius values. onLayout
     * separately passes the view's own size to renderer.onSizeChanged.
     */
    public void setRenderSize(int screenWidth, int screenHeight) {


        renderer.setInset(screenWidth, screenHeight);

    }

    /**
     * The string is passed on as given; whether it is usable is decided inside
     * BackgroundApplier.applyGradient.
     */
    public void setShapeImage(String img) {

        shapeLayer.applyGradient(img);
    }

    public void setColors(int[] color) {
        renderer.setColors(color);
    }

    /**
     * Uses the shared AdConfig.defaultBackground value instead of a caller-supplied one.
     */
    public void setDefaultShape() {

        shapeLayer.updateBackground(AdConfig.defaultBackground);
    }

    public void setShape(String img) {

        shapeLayer.applyImage(img);
    }

    public void setTexture(String img) {

        shapeLayer.applyBorder(img);
    }


    /**
     * All six values go to renderer.setArc in this same order, so reordering the parameters here
     * changes what each one means there.
     */
    public void setLightParams(boolean smooth, int steps, int sweepAngle, int reverse, int span, int shift) {
        renderer.setArc(smooth, steps, sweepAngle, reverse, span, shift);
    }

    /**
     * setEdgeMask, setMaskImage and setOverlayImage all reach shapeLayer.applyMargins with the
     * string unchanged.
     */
    public void setEdgeMask(String img) {

        shapeLayer.applyMargins(img);
    }


    /**
     * The flag reaches the renderer only through setMirrored; nothing else in this view reads it.
     */
    public void setAnimated(boolean animated) {

        renderer.setMirrored(animated);
    }

    /**
     * The value is handed to renderer.setStrokeWidth unchanged, with no range check in this view.
     */
    public void setSpeed(int speed) {

        renderer.setStrokeWidth(speed);
    }

    public void setMaskImage(String img) {

        shapeLayer.applyMargins(img);
    }

    /**
     * Passed unchanged to renderer.setRotationSpeed; this view does no clamping.
     */
    public void setIntensity(int intensity) {
        renderer.setRotationSpeed(intensity);
    }

    public void setOverlayImage(String img) {

        shapeLayer.applyMargins(img);
    }

    /**
     * The name picks the fill. "line" passes a null bitmap, "imgbg1" to "imgbg30" decode the
     * bundled drawable of the same number (e.g. "imgbg7" decodes R.drawable.bg7), and any other
     * name is read as an emoji index. A near miss such as "imgbg07" is not a preset: its text from
     * index 5 is "07", so it loads emoji 7. Bundled drawables are decoded synchronously on the
     * calling thread, while emoji fills arrive later through Glide. A null name throws
     * NullPointerException at the first equals, which is outside the try.
     */
    public void setPresetBackground(String name) {
        Bitmap presetBitmap;
        presetBitmap = null;

        {
            if (name.equals("line")) {
                // presetBitmap is still null here, so the renderer receives only the name for this
                // fill.
                renderer.setFill(name, presetBitmap);
                return;

            } else if (name.equals("imgbg1")) {
                presetBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.bg1);
                renderer.setFill(name, presetBitmap);
                return;
            } else if (name.equals("imgbg2")) {
                presetBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.bg2);
                renderer.setFill(name, presetBitmap);
                return;
            } else if (name.equals("imgbg3")) {
                presetBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.bg3);
                renderer.setFill(name, presetBitmap);
                return;
            } else if (name.equals("imgbg4")) {
                presetBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.bg4);
                renderer.setFill(name, presetBitmap);
                return;
            } else if (name.equals("imgbg5")) {
                presetBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.bg5);
                renderer.setFill(name, presetBitmap);
                return;
            } else if (name.equals("imgbg6")) {
                presetBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.bg6);
                renderer.setFill(name, presetBitmap);
                return;
            } else if (name.equals("imgbg7")) {
                presetBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.bg7);
                renderer.setFill(name, presetBitmap);
                return;
            } else if (name.equals("imgbg8")) {
                presetBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.bg8);
                renderer.setFill(name, presetBitmap);
                return;
            } else if (name.equals("imgbg9")) {
                presetBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.bg9);
                renderer.setFill(name, presetBitmap);
                return;
            } else if (name.equals("imgbg10")) {
                presetBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.bg10);
                renderer.setFill(name, presetBitmap);
                return;
            } else if (name.equals("imgbg11")) {
                presetBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.bg11);
                renderer.setFill(name, presetBitmap);
                return;
            } else if (name.equals("imgbg12")) {
                presetBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.bg12);
                renderer.setFill(name, presetBitmap);
                return;
            } else if (name.equals("imgbg13")) {
                presetBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.bg13);
                renderer.setFill(name, presetBitmap);
                return;
            } else if (name.equals("imgbg14")) {
                presetBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.bg14);
                renderer.setFill(name, presetBitmap);
                return;
            } else if (name.equals("imgbg15")) {
                presetBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.bg15);
                renderer.setFill(name, presetBitmap);
                return;
            } else if (name.equals("imgbg16")) {
                presetBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.bg16);
                renderer.setFill(name, presetBitmap);
                return;
            } else if (name.equals("imgbg17")) {
                presetBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.bg17);
                renderer.setFill(name, presetBitmap);
                return;
            } else if (name.equals("imgbg18")) {
                presetBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.bg18);
                renderer.setFill(name, presetBitmap);
                return;
            } else if (name.equals("imgbg19")) {
                presetBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.bg19);
                renderer.setFill(name, presetBitmap);
                return;
            } else if (name.equals("imgbg20")) {
                presetBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.bg20);
                renderer.setFill(name, presetBitmap);
                return;
            } else if (name.equals("imgbg21")) {
                presetBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.bg21);
                renderer.setFill(name, presetBitmap);
                return;
            } else if (name.equals("imgbg22")) {
                presetBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.bg22);
                renderer.setFill(name, presetBitmap);
                return;
            } else if (name.equals("imgbg23")) {
                presetBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.bg23);
                renderer.setFill(name, presetBitmap);
                return;
            } else if (name.equals("imgbg24")) {
                presetBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.bg24);
                renderer.setFill(name, presetBitmap);
                return;
            } else if (name.equals("imgbg25")) {
                presetBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.bg25);
                renderer.setFill(name, presetBitmap);
                return;
            } else if (name.equals("imgbg26")) {
                presetBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.bg26);
                renderer.setFill(name, presetBitmap);
                return;
            } else if (name.equals("imgbg27")) {
                presetBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.bg27);
                renderer.setFill(name, presetBitmap);
                return;
            } else if (name.equals("imgbg28")) {
                presetBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.bg28);
                renderer.setFill(name, presetBitmap);
                return;
            } else if (name.equals("imgbg29")) {
                presetBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.bg29);
                renderer.setFill(name, presetBitmap);
                return;
            } else if (name.equals("imgbg30")) {
                presetBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.bg30);
                renderer.setFill(name, presetBitmap);
                return;
            } else {
                try {
                    // The index is the text after the first five characters, for example "emoji4"
                    // gives "4" and then emojiPaths.get(4). A name with five or fewer characters,
                    // a non-numeric suffix, or an index outside the list throws and is swallowed
                    // below. The fill is set only when onResourceReady is called.
                    Glide.with(getContext()).asBitmap().load(emojiPaths.get(Integer.parseInt(name.substring(5)))).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }


                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // The callback passes the caller's original name, e.g. "emoji4",
                            // together with the loaded bitmap.
                            renderer.setFill(name, resource);
                        }
                    });
                } catch (Exception e) {
                    // Names without a valid emoji index are ignored
                }
            }
        }

    }

    /**
     * Rebuilds the list from scratch on each call. If listing the emoji folder throws IOException,
     * the error is printed and the list stays empty, so every emoji name given to
     * setPresetBackground is then silently ignored.
     */
    public void loadEmojiPaths() {
        emojiPaths = new ArrayList<>();

        try {
            for (String asset : getContext().getAssets().list("emoji")) {
                emojiPaths.add("file:///android_asset/emoji" + File.separator + asset);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each drawn frame asks for the next one 30 ms later, at most about 33 frames per second, for
     * as long as the system keeps drawing the view.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (renderer != null) {
            renderer.draw(canvas);
            // Reschedule next frame
            postInvalidateDelayed(30);
        }
    }

    /**
     * Runs after every layout pass, whether or not the bounds changed. It gives the renderer the
     * view's laid-out size from getWidth and getHeight, which can differ from the display size
     * used in the constructor.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (renderer != null) {
            renderer.onSizeChanged(getWidth(), getHeight());
            invalidate(); // Redraw the view
        }
    }


}
