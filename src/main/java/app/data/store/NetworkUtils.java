/*
 * Reports whether an active network exists and is connected, using ConnectivityManager.
 */
package app.data.store;

import android.content.Context;
import android.net.ConnectivityManager;

// Utility class for network-related operations
public class NetworkUtils {
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, so the null check
        // must come first.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }
}
