/*
 * Loads a font file from the app's assets and writes it by reflection into a named static field of
 * Typeface, so code that later reads that field gets the custom font.
 */
package app.wallpaper;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

public class FontUtil {

    public static void applyFont(Context context, String staticTypefaceFieldName,String fontFileName) {
        try {
            final Typeface customFontTypeface = Typeface.createFromAsset(context.getAssets(), fontFileName);
            final Field staticField = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            staticField.setAccessible(true);
            staticField.set(null, customFontTypeface);
        } catch (Exception e) {
            Log.e("TypefaceUtil", "Can not set custom font " + fontFileName + " instead of " + staticTypefaceFieldName);
        }
    }
}
