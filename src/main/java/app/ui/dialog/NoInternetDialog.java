/*
 * Shows a no-connection dialog that can't be cancelled. Its retry button closes the dialog and
 * notifies the listener only after NetworkUtils reports a connection.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.garlenor.infosoft.pixeleffect.R;

import app.data.store.NetworkUtils;

// Class representing a dialog for displaying no internet connection
public class NoInternetDialog extends Dialog {

    private final NoInternetListener listener;

    // Constructor for NoInternetDialog
    public NoInternetDialog(Context context, NoInternetListener listener) {
        super(context);
        this.listener = listener;
    }

    // Lifecycle method called when the dialog is created
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Back presses and outside taps can't dismiss it, so the user leaves through the retry
        // button.
        this.setCancelable(false);
        setContentView(R.layout.wall_layout_no_internet);
        this.findViewById(R.id.retryText).setOnClickListener(view ->
                {
                    // Without a connection the tap does nothing and the dialog stays open; when
                    // connected, dismiss runs before the callback.
                    if (NetworkUtils.isNetworkConnected(getContext())) {
                        this.dismiss();
                        listener.onRetryClick();
                    }
                }
        );
    }
}
