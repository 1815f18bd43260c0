/*
 * Starts another screen from the given one by handing its intent to startActivity, with nothing
 * added.
 */
package com.renvalin.wallpapers;

import android.app.Activity;
import android.content.Intent;

/** Starts the screens that a screen opens. */
public final class ActivityNavigator {
    private ActivityNavigator() {
    }

    public static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
