/*
 * Shows every path string in a RecyclerView. It inflates one item layout per row and hands binding
 * to OfflineWallpaperHolder, together with the row's position and the shared OfflineItemListener.
 */
package app.ui.wallpaper.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garlenor.infosoft.pixeleffect.R;

import app.ui.wallpaper.action.OfflineWallpaperHolder;

import java.util.List;

public class OfflineWallpaperAdapter extends RecyclerView.Adapter<OfflineWallpaperHolder> {

    /**
     * Kept by reference, so after changing this list the caller must notify the adapter for counts
     * and bound positions to agree.
     */
    private final List<String> paths;
    private final OfflineItemListener listener;

    public OfflineWallpaperAdapter(List<String> paths, OfflineItemListener listener) {
        this.paths = paths;
        this.listener = listener;
    }

    @Override
    public OfflineWallpaperHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.wall_layout_offline_wallpaper_itemview, parent, false);
        return new OfflineWallpaperHolder(view);
    }

    @Override
    public void onBindViewHolder(OfflineWallpaperHolder holder, int i) {
        holder.bind(paths.get(i), i, listener);
    }

    @Override
    public int getItemCount() {
        // Unlike the horizontal strip there is no cap: all paths are shown, and an empty list
        // shows no rows.
        return paths.size();
    }
}
