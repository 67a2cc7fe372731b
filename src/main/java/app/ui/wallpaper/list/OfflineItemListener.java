package app.ui.wallpaper.list;

/**
 * Items are identified by their path string. onItemMoved also passes a position.
 */
public interface OfflineItemListener {

    void onItemSelected(String path);

    void onItemRemoved(String path);

    void onItemMoved(String path, int position);
}
