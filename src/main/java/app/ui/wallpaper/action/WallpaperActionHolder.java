/*
 * Binds a wallpaper path to a row. Glide loads it as a high-priority bitmap into the main image,
 * and taps on the image, share and delete icons pass the path to an OfflineItemListener.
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

// ViewHolder class
public class WallpaperActionHolder extends RecyclerView.ViewHolder {
    private final ImageView wallpaperImage;
    private final ImageView shareIcon;
    private final ImageView deleteIcon;

    public WallpaperActionHolder(View itemView) {
        super(itemView);
        wallpaperImage = itemView.findViewById(R.id.viewWallpaper);
        shareIcon = itemView.findViewById(R.id.ivIsShare);
        deleteIcon = itemView.findViewById(R.id.ivIsDelete);
    }

    /**
     * position is fixed at bind time. If items shift without a rebind, onDeleteClick receives the
     * old index.
     */
    public void bind(String path, int position, OfflineItemListener listener) {
        // AUTOMATIC lets Glide choose per source what to keep in its disk cache; the load is
        // requested before the click listeners are replaced, and both happen in the same bind
        // call.
        Glide.with(itemView.getContext()).asBitmap().priority(Priority.HIGH).load(path).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(wallpaperImage);

        wallpaperImage.setOnClickListener(view -> listener.onItemClick(path));
        shareIcon.setOnClickListener(view -> listener.onShareClick(path));
        deleteIcon.setOnClickListener(view -> listener.onDeleteClick(path, position));
    }
}
