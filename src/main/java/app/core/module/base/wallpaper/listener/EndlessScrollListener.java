package app.core.module.base.wallpaper.listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore each time a scroll comes to rest with the list at its last item.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    public abstract void onLoadMore();

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
            onLoadMore();
        }
    }
}
