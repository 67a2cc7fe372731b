/*
 * A single shared instance that keeps names ending in lowercase .png and ignores the directory
 * argument, so a.PNG fails.
 */
package app.wallpaper.files;

import java.io.File;
import java.io.FilenameFilter;

public final class PngNameFilter implements FilenameFilter {
    public static final PngNameFilter instance = new PngNameFilter();

    private PngNameFilter() {
    }

    @Override
    public final boolean accept(File file, String name) {
        return name.endsWith(".png");
    }
}
