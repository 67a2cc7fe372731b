/*
 * Feeds a list view from two parallel string lists read at the same position: image URLs in apps
 * and row labels in appNames. getView reuses recycled rows through an AppViewHolder stored as the
 * view's tag, so findViewById runs only when a row is first inflated. Each icon is loaded through
 * the one shared ImageCache loader, which caches bitmaps in memory and responses on disk.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.toolbox.NetworkImageView;
import com.garlenor.infosoft.pixeleffect.MyTextView;
import com.garlenor.infosoft.pixeleffect.R;

import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;

public class AppListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> apps, appNames;
    private ImageLoader imageLoader;

    /**
     * appNames must have at least as many entries as apps, because getCount uses apps.size() and
     * getView reads appNames at the same index.
     */
    public AppListAdapter(Context context, ArrayList<String> apps, ArrayList<String> appNames) {
        this.context = context;
        this.apps = apps;
        this.appNames = appNames;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AppViewHolder appViewHolder;
        if (convertView == null) {
            // The cast requires context to be an Activity, and any other context throws
            // ClassCastException; passing parent with false takes layout params from it without
            // attaching the row.
            convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.item_app_list, parent, false);
            appViewHolder = new AppViewHolder();
            appViewHolder.icon = convertView.findViewById(R.id.iv_app_icon);
            appViewHolder.title = convertView.findViewById(R.id.app_name);
            convertView.setTag(appViewHolder);
        } else {
            appViewHolder = (AppViewHolder) convertView.getTag();
        }

        // getInstance returns the same ImageCache each time, so every row shares one request queue
        // and one bitmap memory cache.
        imageLoader = ImageCache.getInstance(context).getImageLoader();
        // The listener shows app_icon while the bitmap is loading and the system alert icon if the
        // request fails.
        imageLoader.get(apps.get(position),
                ImageLoader.getImageListener(appViewHolder.icon, R.drawable.app_icon, android.R.drawable.ic_dialog_alert));
        appViewHolder.icon.setImageUrl(apps.get(position), imageLoader);
        appViewHolder.title.setText(appNames.get(position));
        return convertView;
    }

    public class AppViewHolder {
        public NetworkImageView icon;
        public MyTextView title;
    }
}
