/*
 * Shows a non-cancellable spinner progress dialog and keeps it in one static slot, so a later
 * dismissDialog call from anywhere can close it.
 */
package app.wallpaper;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

public class DialogUtil {
    /**
     * Holds only the most recent dialog; showing a second one overwrites this reference, and
     * dismissDialog then closes only the newer one.
     */
    public static AlertDialog currentDialog;

    /**
     * The reference is not cleared after dismissing, so calling this again dismisses the same
     * dialog again.
     */
    public static void dismissDialog() {
        if (currentDialog != null) {
            currentDialog.dismiss();
        }
    }

    public static void showProgressDialog(Context context, String message) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(message);
        progressDialog.setCanceledOnTouchOutside(false);
        currentDialog = progressDialog;
        progressDialog.show();
    }


}
