// Stand-in for a library the app names only by this shortened name; its maker cannot be told. It does nothing.
package i.b.a.a;

import android.content.Context;

public class c {
    public static void k(Context context) {
    }
}
