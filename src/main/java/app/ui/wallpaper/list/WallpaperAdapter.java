/*
 * Shows every wallpaper in a list in a RecyclerView, with its title, a Glide-loaded thumbnail and
 * a favorite toggle backed by the app-wide FavoriteStore. Tapping the image starts
 * WallpaperPreviewActivity with the Wallpaper object in the intent. Tapping the heart flips the
 * favorite in the store and redraws the icon from the store's answer.
 */
package app.ui.wallpaper.list;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlenor.infosoft.pixeleffect.MyEdgeLiveWallApp;
import com.garlenor.infosoft.pixeleffect.R;
import com.garlenor.infosoft.pixeleffect.wallpapers.ui.activity.WallpaperPreviewActivity;

import app.data.store.FavoriteStore;
import app.wallpaper.model.Wallpaper;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.WallpaperViewHolder> {

    private final List<Wallpaper> wallpapers;
    public final Context context;
    public final FavoriteStore favorites;

    /**
     * The context both inflates rows and starts the preview activity. Pass an Activity context,
     * because startActivity is called on it without the new-task flag that a non-activity context
     * would need.
     */
    public WallpaperAdapter(List<Wallpaper> wallpapers, Context context) {
        this.wallpapers = wallpapers;
        this.context = context;
        this.favorites = MyEdgeLiveWallApp.getFavoriteStore();
    }

    @Override
    public void onBindViewHolder(final WallpaperViewHolder wallpaperViewHolder, final int i) {
        wallpaperViewHolder.bind(wallpapers.get(i));
    }

    @Override
    public WallpaperViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new WallpaperViewHolder(((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.wall_layout_wallpaper_itemview, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return wallpapers.size();
    }

    public class WallpaperViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public ImageView wallpaperImage;
        public ImageView favoriteIcon;

        public WallpaperViewHolder(View itemView) {
            super(itemView);
            this.wallpaperImage = itemView.findViewById(R.id.viewWallpaper);
            this.titleText = itemView.findViewById(R.id.tvWallpaperTitle);
            this.favoriteIcon = itemView.findViewById(R.id.ivIsFavorite);
        }

        public void bind(Wallpaper wallpaper) {
            wallpaperImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Intent intent = new Intent(context, WallpaperPreviewActivity.class);
                    // Wallpaper is Serializable, so the whole object travels in the intent under
                    // the "wallpaper" key, and the receiving side must read that same key.
                    intent.putExtra("wallpaper", wallpaper);
                    context.startActivity(intent);
                }
            });
            titleText.setText(wallpaper.getTitle());
            // Unlike the horizontal adapter, no priority or encode quality is set, so Glide's
            // defaults apply. The automatic disk cache strategy lets later binds of the same
            // thumbnail reuse a stored copy.
            com.bumptech.glide.Glide.with(context)
                    .asBitmap()
                    .load(wallpaper.getThumbnail())
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(this.wallpaperImage);

            favoriteIcon.setImageResource(favorites.isFavorite(wallpaper.getWallpaperId()) ? R.drawable.ic_favorite : R.drawable.ic_non_favorite);
            favoriteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Same toggle as the horizontal list: removal is by id, addition stores the
                    // whole object, and the icon is then re-read from the store.
                    if (favorites.isFavorite(wallpaper.getWallpaperId())) {
                        favorites.removeFavorite(wallpaper.getWallpaperId());
                    } else {
                        favorites.addFavorite(wallpaper);
                    }
                    favoriteIcon.setImageResource(favorites.isFavorite(wallpaper.getWallpaperId()) ? R.drawable.ic_favorite : R.drawable.ic_non_favorite);
                }
            });
        }
    }
}
