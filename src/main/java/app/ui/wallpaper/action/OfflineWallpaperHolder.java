/*
 * Binds one wallpaper path to a list row. Glide loads the path into the row image as a
 * high-priority bitmap, and taps on the image, share and delete icons are passed to an
 * OfflineItemListener together with that path.
 */
package app.ui.wallpaper.action;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlenor.infosoft.pixeleffect.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.ui.wallpaper.list.OfflineItemListener;

/**
 * Same click bindings as WallpaperActionHolder. Here the listeners are set before the image load,
 * and the load passes DiskCacheStrategy.RESOURCE instead of AUTOMATIC.
 */
public class OfflineWallpaperHolder extends RecyclerView.ViewHolder {
    private final ImageView shareIcon;
    private final ImageView deleteIcon;
    private final ImageView wallpaperImage;

    public OfflineWallpaperHolder(View itemView) {
        super(itemView);
        shareIcon = itemView.findViewById(R.id.ivIsShare);
        deleteIcon = itemView.findViewById(R.id.ivIsDelete);
        wallpaperImage = itemView.findViewById(R.id.viewWallpaper);
    }

    public void bind(String path, int position, OfflineItemListener listener) {
        // Each lambda captures the path and position of this call, and a recycled holder gets new
        // listeners every time it is bound.
        wallpaperImage.setOnClickListener(view -> listener.onItemClick(path));
        shareIcon.setOnClickListener(view -> listener.onShareClick(path));
        deleteIcon.setOnClickListener(view -> listener.onDeleteClick(path, position));

        // RESOURCE writes only the decoded bitmap to the disk cache and not the source data, so no
        // second copy of the file is stored.
        Glide.with(itemView.getContext()).asBitmap().priority(Priority.HIGH).load(path).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(wallpaperImage);
    }
}
