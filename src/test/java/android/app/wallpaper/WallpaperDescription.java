package android.app.wallpaper;

/**
 * Fills a gap in the test host: Robolectric 4.18.1's WallpaperManager shadow names this Android 16
 * class, which android-all 15 lacks. Nothing uses it.
 */
public final class WallpaperDescription {
}
