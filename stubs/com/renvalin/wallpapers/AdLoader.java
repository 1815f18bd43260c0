package com.renvalin.wallpapers;

/**
 * Stand-in for the ad service, which this build doesn't have: the screens call load() where an ad
 * would load into their contentAdLayout, and it loads none.
 */
public final class AdLoader {
    private AdLoader() {
    }

    public static void load() {
    }
}
