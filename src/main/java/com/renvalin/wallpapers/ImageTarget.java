/*
 * Pairs a view with the asset path requested for it; ImageLoader calls onImageLoaded on the main
 * thread.
 */
package com.renvalin.wallpapers;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Takes an image that ImageLoader loaded for a view. The view carries the path that it waits for as
 * its tag; a view that was bound to another path since gets nothing.
 */
public class ImageTarget {
    private final ImageView view;
    private final String path;

    public ImageTarget(ImageView view, String path) {
        this.view = view;
        this.path = path;
    }

    public void onImageLoaded(BitmapDrawable drawable) {
        if (path.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            // Clearing the tag makes any later delivery, even for this same path, miss the check,
            // since path.equals(null) is false.
            view.setTag(null);
        }
    }
}
