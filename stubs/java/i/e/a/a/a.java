// Stand-in for a library the app names only by this shortened name; its maker cannot be told. It does nothing.
package i.e.a.a;

import android.app.Activity;

public class a {
    public a(Activity activity) {
    }

    public void start() {
    }
}
