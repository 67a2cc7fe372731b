/*
 * Turns a list of path strings into a horizontal RecyclerView strip. Each row's path, position and
 * the shared OfflineItemListener go to WallpaperActionHolder, which does the binding.
 */
package app.ui.wallpaper.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garlenor.infosoft.pixeleffect.R;

import app.ui.wallpaper.action.WallpaperActionHolder;

import java.util.List;

public class HorizontalOfflineAdapter extends RecyclerView.Adapter<WallpaperActionHolder> {

    private final List<String> names;
    private final OfflineItemListener listener;

    public HorizontalOfflineAdapter(List<String> names, OfflineItemListener listener) {
        this.names = names;
        this.listener = listener;
    }

    @Override
    public WallpaperActionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.wall_layout_horizontal_offline_wallpaper_itemview, parent, false);
        return new WallpaperActionHolder(view);
    }

    @Override
    public void onBindViewHolder(WallpaperActionHolder holder, int i) {
        holder.bind(names.get(i), i, listener);
    }

    @Override
    public int getItemCount() {
        // Caps the strip at ten rows: a list of 25 paths shows indices 0 to 9, while a list of 4
        // shows all 4. RecyclerView binds only positions below this count, so no index past the
        // cap is requested.
        return Math.min(names.size(), 10);
    }
}
