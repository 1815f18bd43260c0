/*
 * Reads two integer layout settings from the default shared preferences, each 0 when never stored.
 */
package com.renvalin.wallpapers;

import android.content.Context;
import android.preference.PreferenceManager;

/** Layout settings kept in the app's default SharedPreferences. */
public final class LayoutPrefs {
    private LayoutPrefs() {
    }

    public static int readFlags(Context context) {
        // A value stored under this key with another type makes getInt throw ClassCastException.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("layout_flags", 0);
    }

    public static int getGridSetting(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("grid_setting", 0);
    }
}
