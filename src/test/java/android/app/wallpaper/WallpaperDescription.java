// Stand-in for Android 16's android.app.wallpaper.WallpaperDescription (own code, no members): the
// host's WallpaperManager shadow names this class in its methods, and SDK 35 lacks it, so without
// it every WallpaperManager call fails with NoClassDefFoundError.
package android.app.wallpaper;

public final class WallpaperDescription {
}
