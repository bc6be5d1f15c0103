/*
 * Keeps one process-wide LruCache of decoded asset photos, measured in bytes. loadThumbnail looks
 * a photo up under the key that ThumbnailTask.cacheKey builds from path and size. On a miss it
 * runs the given ThumbnailTask, which later puts its result into this same cache and sets it on
 * the view.
 */
package com.mivorio.dev518376.app501094;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * The app's one cache of decoded asset photos.
 */
public final class ContentHelper {
    private static ContentHelper instance;

    /**
     * Decoded photos by asset path and decoded size, up to an eighth of the heap.
     */
    final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, BitmapDrawable drawable) {
            // Counting each entry by its bitmap's byte count makes the heap-eighth limit a byte
            // limit.
            return drawable.getBitmap().getByteCount();
        }
    };

    public static synchronized ContentHelper getInstance(Context context) {
        // synchronized makes concurrent first calls, including one from a ThumbnailTask background
        // thread, share one instance.
        if (instance == null) {
            instance = new ContentHelper();
        }
        return instance;
    }

    /**
     * Returns the photo at once when it is cached; otherwise starts the task, which shows it when
     * decoded, and returns null.
     */
    public BitmapDrawable loadThumbnail(String path, ThumbnailTask task) {
        BitmapDrawable drawable = this.cache.get(ThumbnailTask.cacheKey(path, task.size));
        if (drawable == null) {
            task.execute();
        }
        return drawable;
    }
}
