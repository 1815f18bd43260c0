/*
 * loadBitmap answers from an LRU cache or queues a decode on one background thread; the result is
 * cached and then posted to the main thread, where the ImageTarget decides whether its view still
 * wants it. Hits return to the caller and misses reach the target later, so callers must handle
 * both paths.
 */
package com.renvalin.wallpapers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from the app's assets off the main thread and keeps them in a memory cache. One loader
 * serves the whole app.
 */
public final class ImageLoader {
    private static ImageLoader instance;

    private final Context context;
    private final LruCache<String, BitmapDrawable> cache;
    /**
     * One worker thread, so decodes run one at a time in request order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageLoader(Context context) {
        this.context = context;
        // An eighth of the heap, counted in bitmap bytes.
        cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                // Example: a 1080×1920 ARGB_8888 bitmap weighs 8,294,400 bytes, so a 256 MB heap's
                // 33,554,432-byte budget holds four such images before the least recently used one
                // is evicted.
                return value.getBitmap().getByteCount();
            }
        };
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            // Only the application context is kept, so this process-wide loader holds on to no
            // screen.
            instance = new ImageLoader(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the cached image at once when there is one. Else returns null, decodes the asset in the
     * background and hands it to the target on the main thread.
     */
    public BitmapDrawable loadBitmap(final String assetPath, final ImageTarget target) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        // Requests for the same path made before the first decode ends each decode it again; the
        // later put replaces the earlier entry.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final BitmapDrawable drawable = decode(assetPath);
                // A failed decode posts nothing and caches nothing, so the target never hears back
                // and the next request for the path tries again.
                if (drawable == null) {
                    return;
                }
                // LruCache synchronises its methods, so this put on the worker thread may overlap
                // a get on the caller's thread.
                cache.put(assetPath, drawable);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        target.onImageLoaded(drawable);
                    }
                });
            }
        });
        return null;
    }

    private BitmapDrawable decode(String assetPath) {
        try (InputStream is = context.getAssets().open(assetPath)) {
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
        } catch (IOException ex) {
            Log.w("ImageLoader", "Cannot read " + assetPath, ex);
            return null;
        }
    }
}
