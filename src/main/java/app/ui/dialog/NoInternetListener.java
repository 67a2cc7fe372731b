/*
 * Callback that NoInternetDialog invokes after connectivity returns and it dismisses itself.
 */
package app.ui.dialog;

public interface NoInternetListener {
    void onRetryClick();
}
