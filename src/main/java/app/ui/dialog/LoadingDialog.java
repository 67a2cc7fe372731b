package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import com.garlenor.infosoft.pixeleffect.R;

/**
 * A spinner shown while a list or a preview loads.
 */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_loading);
    }
}
