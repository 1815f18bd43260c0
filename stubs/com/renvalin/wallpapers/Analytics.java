package com.renvalin.wallpapers;

import android.util.Log;

/**
 * Stand-in for the analytics service, which this build doesn't have: each event is written to the
 * Android log under the tag "Analytics".
 */
public final class Analytics {
    private Analytics() {
    }

    public static void trackEvent(String category, String action) {
        Log.i("Analytics", category + " / " + action);
    }

    public static void trackEvent(String category, String action, String label) {
        Log.i("Analytics", category + " / " + action + " / " + label);
    }
}
