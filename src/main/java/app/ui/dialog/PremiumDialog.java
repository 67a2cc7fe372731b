package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.garlenor.infosoft.pixeleffect.R;

// Class representing a dialog for displaying a premium offer to watch a video
public class PremiumDialog extends Dialog {

    private final PremiumDialogListener listener;

    // Constructor for PremiumDialog
    public PremiumDialog(Context context, PremiumDialogListener listener) {
        super(context);
        this.listener = listener;
    }

    // Lifecycle method called when the dialog is created
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setContentView(R.layout.wall_layout_premium_layout);
        this.findViewById(R.id.watchVideo).setOnClickListener(view ->
                {
                    // This dialog stays cancelable, so it can close without the listener ever
                    // being called.
                    this.dismiss();
                    listener.onWatchVideoClick();
                }
        );
    }
}
