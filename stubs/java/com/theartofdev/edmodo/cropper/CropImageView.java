// Stand-in for the Android Image Cropper library's CropImageView (own code, written from the app's calls).
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Shows a bitmap; the crop is always the largest centred rectangle at the set aspect ratio. */
public class CropImageView extends ImageView {
    private final Paint overlayPaint = new Paint();
    private boolean showOverlay;
    private int ratioX, ratioY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        overlayPaint.setStyle(Paint.Style.STROKE);
        overlayPaint.setStrokeWidth(3);
        overlayPaint.setColor(Color.WHITE);
    }

    public void setShowCropOverlay(boolean show) {
        showOverlay = show;
        invalidate();
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        ratioX = aspectRatioX;
        ratioY = aspectRatioY;
        invalidate();
    }

    /** Returns null when no bitmap is shown; a ratio not above zero crops nothing off. */
    public Bitmap getCroppedImage() {
        Bitmap bitmap = shownBitmap();
        if (bitmap == null) return null;
        RectF r = cropRect(bitmap);
        return Bitmap.createBitmap(bitmap, (int) r.left, (int) r.top, (int) r.width(), (int) r.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap bitmap = shownBitmap();
        if (!showOverlay || bitmap == null) return;
        RectF r = cropRect(bitmap);
        getImageMatrix().mapRect(r);
        r.offset(getPaddingLeft(), getPaddingTop());
        // Only a white outline is drawn, whereas the library's overlay also dims the area outside
        // the crop and draws corner handles and guidelines.
        canvas.drawRect(r, overlayPaint);
    }

    private Bitmap shownBitmap() {
        Drawable d = getDrawable();
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    private RectF cropRect(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        if (ratioX > 0 && ratioY > 0) {
            if ((long) w * ratioY > (long) h * ratioX) w = Math.max(1, (int) ((long) h * ratioX / ratioY));
            else h = Math.max(1, (int) ((long) w * ratioY / ratioX));
        }
        int left = (bitmap.getWidth() - w) / 2, top = (bitmap.getHeight() - h) / 2;
        return new RectF(left, top, left + w, top + h);
    }
}
