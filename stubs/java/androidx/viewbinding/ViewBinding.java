// Stand-in for androidx.viewbinding:viewbinding's ViewBinding (own code, written from the color picker
// dialog's generated binding, which implements it).
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
