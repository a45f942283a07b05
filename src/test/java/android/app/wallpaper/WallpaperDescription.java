// Test shim for the host: Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class,
// which the Android 15 runtime lacks, so WallpaperManager can't load without it. Nothing uses it.
package android.app.wallpaper;

/**
 * Only the class name has to resolve, so it stays empty.
 */
public final class WallpaperDescription {
}
