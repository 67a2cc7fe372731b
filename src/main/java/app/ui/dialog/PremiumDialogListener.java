/*
 * Callback that PremiumDialog invokes after it dismisses itself on a watch-video tap.
 */
package app.ui.dialog;

public interface PremiumDialogListener {
    void onWatchVideoClick();
}
