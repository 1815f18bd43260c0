/*
 * Fixed answers about how a wallpaper is set: the chooser is always reported available and no
 * fallback screen exists.
 */
package com.renvalin.wallpapers;

import android.app.Activity;
import android.content.Intent;

/** How Gallery58949 sets a wallpaper: through the "set picture as" chooser of other apps. */
public final class WallpaperSupport {
    private WallpaperSupport() {
    }

    public static boolean isChooserAvailable() {
        return true;
    }

    // The app has no fallback screen: where no app takes the chooser, Gallery58949 sets the
    // wallpaper itself from the asset.
    public static boolean hasFallback() {
        return false;
    }

    public static void showFallback(Activity activity) {
        // Starts the system's set-wallpaper picker with no photo attached.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
