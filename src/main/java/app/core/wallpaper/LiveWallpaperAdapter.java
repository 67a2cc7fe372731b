/*
 * Lists video wallpapers as thumbnails and, on a tap, opens the system live wallpaper chooser set
 * to MyVideoWallpaperService. Each row shows one frame of its video, loaded by Glide from the
 * media URI. Before the chooser starts, the tapped URI is recorded in selectedWallpaperId, in an
 * intent extra and in the static AdConfig.VIDEO_URI.
 */
package app.core.wallpaper;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.wallpaper.AdConfig;
import app.model.MediaSource;

import com.garlenor.infosoft.pixeleffect.R;
import com.garlenor.infosoft.pixeleffect.livewallpaper.MyVideoWallpaperService;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class LiveWallpaperAdapter extends RecyclerView.Adapter<LiveWallpaperAdapter.WallpaperViewHolder> {

    public ArrayList<MediaSource> wallpapers;
    public Context context;

    /**
     * Holds a single space until the first tap, then the string form of the most recently tapped
     * URI.
     */
    public String selectedWallpaperId = " ";

    public LiveWallpaperAdapter(ArrayList<MediaSource> wallList, Context context) {
        this.wallpapers = wallList;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(WallpaperViewHolder holder, int position) {
        final MediaSource wallpaper = wallpapers.get(position);
        // The shared row layout has two image views; only the video thumbnail view is used here.
        holder.wallImage.setVisibility(View.GONE);
        holder.videoImage.setVisibility(View.VISIBLE);
        // asBitmap on a video URI makes Glide decode a single frame, and DiskCacheStrategy.DATA
        // caches the original source data on disk rather than the decoded bitmap.
        com.bumptech.glide.Glide.with(context)
                .asBitmap()
                .load(wallpaper.getUri())
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(holder.videoImage);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // String.valueOf turns a null URI into the text "null" instead of throwing.
                selectedWallpaperId = String.valueOf(wallpaper.getUri());

                // Open the system live wallpaper preview for the video wallpaper service
                Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                // The extra names the component that the chooser offers to set as the live
                // wallpaper.
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        new ComponentName(context, MyVideoWallpaperService.class));
                // The same URI string is handed over twice, as this extra and through the static
                // AdConfig.VIDEO_URI.
                intent.putExtra("STRING_I_NEED", selectedWallpaperId);
                AdConfig.VIDEO_URI = selectedWallpaperId;
                context.startActivity(intent);
            }
        });

    }

    @Override
    public WallpaperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same set_wallpaper row layout as ImageWallpaperAdapter, which is why the holder
        // finds both image views.
        return new WallpaperViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.set_wallpaper, parent, false));
    }

    @Override
    public int getItemCount() {
        return wallpapers.size();
    }

    /**
     * Caches the two image views of the shared layout; onBindViewHolder hides wallImage and shows
     * only videoImage.
     */
    public class WallpaperViewHolder extends RecyclerView.ViewHolder {
        public ImageView wallImage, videoImage;

        public WallpaperViewHolder(View v) {
            super(v);
            wallImage = v.findViewById(R.id.img_wall);
            videoImage = v.findViewById(R.id.img_video);
        }
    }
}
