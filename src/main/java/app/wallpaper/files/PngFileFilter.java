/*
 * A shared FilenameFilter that accepts names ending in .png; the match is case-sensitive, so
 * photo.PNG is rejected.
 */
package app.wallpaper.files;

import java.io.File;
import java.io.FilenameFilter;

public final class PngFileFilter implements FilenameFilter {
    public static final PngFileFilter instance = new PngFileFilter();

    private PngFileFilter() {
    }

    @Override
    public final boolean accept(File file, String name) {
        return name.endsWith(".png");
    }
}
