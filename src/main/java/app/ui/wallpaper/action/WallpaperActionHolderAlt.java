package app.ui.wallpaper.action;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlenor.infosoft.pixeleffect.R;

import i.c.a.b;
import i.c.a.i_2;
import i.c.a.l_2;
import i.c.a.r.p.j_2;
import app.ui.wallpaper.list.OfflineItemListener;

/**
 * Same click bindings as WallpaperActionHolder. Here the listeners are set before the image load,
 * and the load passes j_2.d instead of j_2.e.
 */
public class WallpaperActionHolderAlt extends RecyclerView.ViewHolder {
    private final ImageView shareIcon;
    private final ImageView deleteIcon;
    private final ImageView wallpaperImage;

    public WallpaperActionHolderAlt(View itemView) {
        super(itemView);
        shareIcon = itemView.findViewById(R.id.ivIsShare);
        deleteIcon = itemView.findViewById(R.id.ivIsDelete);
        wallpaperImage = itemView.findViewById(R.id.viewWallpaper);
    }

    /**
     * path and position are captured per bind. A holder rebound to another item reports only the
     * newest values.
     */
    public void bind(String path, int position, OfflineItemListener listener) {
        wallpaperImage.setOnClickListener(view -> listener.onItemSelected(path));
        shareIcon.setOnClickListener(view -> listener.onItemRemoved(path));
        deleteIcon.setOnClickListener(view -> listener.onItemMoved(path, position));

        ((l_2) ((l_2) b.E(itemView.getContext()).u().Q0(i_2.HIGH)).s(path).z(j_2.d)).G1(wallpaperImage);
    }
}
