package app.ui.wallpaper.list;

/**
 * Items are identified by their path string. onDeleteClick also passes a position.
 */
public interface OfflineItemListener {

    void onItemClick(String path);

    void onShareClick(String path);

    void onDeleteClick(String path, int position);
}
