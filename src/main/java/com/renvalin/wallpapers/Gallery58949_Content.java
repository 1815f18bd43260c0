/*
 * Reads the photo index from the launching intent, maps it through the Gallery58949_photo_files
 * array to an asset path and shows that asset in the photo view, either straight from the cache or
 * later from the loader's background decode.
 */
package com.renvalin.wallpapers;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/** The photo detail screen: shows the gallery's photo at the extra index_position. */
public class Gallery58949_Content extends AndromoActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives the first photo; the index must lie inside the file array.
        int index = getIntent().getIntExtra("index_position", 0);
        String photoPath = "Gallery58949/gallery_466939_492409_58949/"
                + getResources().getStringArray(R.array.Gallery58949_photo_files)[index];
        ImageView photo = (ImageView) findViewById(R.id.photo);
        // The tag must hold the path before loading starts, as ImageTarget only fills a view whose
        // tag still equals it.
        photo.setTag(photoPath);
        ImageTarget target = new ImageTarget(photo, photoPath);
        BitmapDrawable drawable = ImageLoader.getInstance(this).loadBitmap(photoPath, target);
        // A cache hit comes back here instead of through the target, so it is handed on by hand.
        if (drawable != null) {
            target.onImageLoaded(drawable);
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_content_main);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery58949_activity_title);
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        return true;
    }
}
