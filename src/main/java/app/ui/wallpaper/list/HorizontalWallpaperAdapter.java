/*
 * Shows at most ten wallpapers in a horizontal RecyclerView, each with its title, a thumbnail
 * loaded through Glide and a favorite toggle backed by the app-wide FavoriteStore. Clicks on the
 * image go to the caller's OnWallpaperClickListener. Clicks on the heart icon flip the favorite
 * state in the store and redraw the icon from the store's new answer.
 */
package app.ui.wallpaper.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlenor.infosoft.pixeleffect.MyEdgeLiveWallApp;
import com.garlenor.infosoft.pixeleffect.R;

import app.data.store.FavoriteStore;
import app.wallpaper.model.Wallpaper;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class HorizontalWallpaperAdapter extends RecyclerView.Adapter<HorizontalWallpaperAdapter.HorizontalWallpaperViewHolder> {

    private final List<Wallpaper> wallpapers;
    public final OnWallpaperClickListener listener;
    public final FavoriteStore favorites;

    public HorizontalWallpaperAdapter(List<Wallpaper> wallpapers, OnWallpaperClickListener listener) {
        this.wallpapers = wallpapers;
        this.listener = listener;
        // Takes the shared store from MyEdgeLiveWallApp once, so every row reads and writes the
        // same favorites.
        this.favorites = MyEdgeLiveWallApp.getFavoriteStore();
    }

    @Override
    public void onBindViewHolder(HorizontalWallpaperViewHolder wallpaperViewHolder, int i) {
        wallpaperViewHolder.bind(wallpapers.get(i));
    }

    @Override
    public HorizontalWallpaperViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = ((LayoutInflater) viewGroup.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.wall_layout_horizontal_wallpaper_itemview, viewGroup, false);
        return new HorizontalWallpaperViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // Limits the strip to ten rows whatever the list size: a list of 3 shows 3, and a list of
        // 40 shows the first 10.
        return Math.min(this.wallpapers.size(), 10);
    }

    @Override
    public int getItemViewType(int position) {
        // Rank 0 gives view type 0 and any other rank gives 1. A wallpaper whose rank was never
        // set counts as 0.
        return this.wallpapers.get(position).getRank() == 0 ? 0 : 1;
    }

    public class HorizontalWallpaperViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public ImageView wallpaperImage;
        public ImageView favoriteIcon;

        public HorizontalWallpaperViewHolder(View itemView) {
            super(itemView);
            this.wallpaperImage = itemView.findViewById(R.id.viewWallpaper);
            this.titleText = itemView.findViewById(R.id.tvWallpaperTitle);
            this.favoriteIcon = itemView.findViewById(R.id.ivIsFavorite);
        }

        public void bindPlaceholder(Wallpaper wallpaper, View itemView) {
        }

        /**
         * Runs on every rebind of a recycled holder, so it replaces both click listeners each
         * time. Each listener captures this row's current wallpaper.
         */
        public void bind(Wallpaper wallpaper) {
            wallpaperImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onWallpaperClick(wallpaper);
                }
            });
            titleText.setText(wallpaper.getTitle());
            // The thumbnail URL is loaded.
            com.bumptech.glide.Glide.with(itemView.getContext())
                    .asBitmap()
                    .priority(Priority.HIGH)
                    .encodeQuality(75)
                    .load(wallpaper.getThumbnail())
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(wallpaperImage);

            // The icon reflects the store at bind time; a change made elsewhere shows once the row
            // is rebound or the icon is tapped.
            favoriteIcon.setImageResource(favorites.isFavorite(wallpaper.getWallpaperId()) ? R.drawable.ic_favorite : R.drawable.ic_non_favorite);
            favoriteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Asks the store first: a favorite is removed by its id, while a non-favorite
                    // is added as the whole wallpaper object.
                    if (favorites.isFavorite(wallpaper.getWallpaperId())) {
                        favorites.removeFavorite(wallpaper.getWallpaperId());
                    } else {
                        favorites.addFavorite(wallpaper);
                    }
                    // Re-reads the store instead of assuming the toggle worked, so the icon
                    // matches whatever the store now holds.
                    favoriteIcon.setImageResource(favorites.isFavorite(wallpaper.getWallpaperId()) ? R.drawable.ic_favorite : R.drawable.ic_non_favorite);
                }
            });
        }
    }

    public interface OnWallpaperClickListener {
        void onWallpaperClick(Wallpaper wallpaper);
    }
}
