/*
 * Shows stored images in a RecyclerView, each held as encoded bytes in an Attachment. Binding a
 * row decodes those bytes into a bitmap. A tap on the row shows the crop view held statically on
 * MainActivity, sets its aspect ratio from the saved width and height preferences, and loads the
 * image into it through Glide. saveBitmap separately writes a bitmap to the system media store and
 * turns the returned path into a Uri.
 */
package app.core.wallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.wallpaper.PrefsHelper;
import app.wallpaper.db.WallpaperDb;
import app.model.Attachment;

import com.garlenor.infosoft.pixeleffect.Activity.MainActivity;
import com.garlenor.infosoft.pixeleffect.R;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageWallpaperAdapter extends RecyclerView.Adapter<ImageWallpaperAdapter.ImageViewHolder> {
    public List<Attachment> items;
    public Context context;
    public WallpaperDb imagePreloader;
    public ArrayList<Attachment> cachedImages;

    public ImageWallpaperAdapter(List<Attachment> items, Context context) {
        this.items = items;
        this.context = context;
    }
    /**
     * insertImage stores the bitmap under the title "Title" and returns the new entry's path
     * string, which is parsed into the returned Uri.
     */
    public Uri saveBitmap(Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "Title", null);
        return Uri.parse(path);
    }
    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        // The database is opened at the start of every bind and closed at the end of it; the click
        // listener does not touch it.
        imagePreloader = WallpaperDb.getInstance(context);
        imagePreloader.open();

        // A null array from getData would throw on data.length.
        byte[] data = items.get(position).getData();
        // decodeByteArray returns null for bytes that are not a decodable image; the row is then
        // left without a bitmap and a tap on it does nothing.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        holder.image.setImageBitmap(bitmap);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bitmap == null) return;
                // Show the crop view and load the tapped image into it
                MainActivity.cropContainer.setVisibility(View.VISIBLE);
                MainActivity.cropView.setShowCropOverlay(true);
                // The crop ratio comes from the saved preferences; for example, width 1080 and
                // height 1920 give a 9:16 crop frame.
                int width = PrefsHelper.getInt(PrefsHelper.WIDTH, context);
                int height = PrefsHelper.getInt(PrefsHelper.HEIGHT, context);
                MainActivity.cropView.setAspectRatio(width, height);
                Log.d("wallpaperdbg", "onActivityResult: " + width + " :" + height);
                // The bitmap is encoded again as PNG bytes so Glide can load it from a byte array;
                // PNG is lossless, so the quality value 100 has no effect.
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] byteArray = baos.toByteArray();
                // The cast requires context to be a FragmentActivity, and any other context throws
                // ClassCastException.
                com.bumptech.glide.Glide.with((androidx.fragment.app.FragmentActivity) context)
                        .asBitmap()
                        .load(byteArray)
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                MainActivity.cropView.setImageBitmap(resource);
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                            }
                        });
            }


        });
        // This runs when binding ends, before any tap can happen.
        imagePreloader.close();
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with parent and false applies the parent's layout params without attaching the
        // row; RecyclerView attaches it itself.
        return new ImageViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.set_wallpaper, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up img_wall once per holder, so binding does not search the view tree again.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img_wall);
        }
    }
}
