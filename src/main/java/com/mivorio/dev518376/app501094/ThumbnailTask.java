/*
 * Decodes one asset photo on AsyncTask's background thread in two passes. The first reads only the
 * bounds, and the second decodes at a power-of-two sample size. The result is cached under the
 * same path-and-size key that ContentHelper.loadThumbnail reads. onPostExecute then sets it on the
 * main thread, but only while the view's tag still names this path.
 */
package com.mivorio.dev518376.app501094;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes one asset photo off the main thread, no larger than its view needs, caches it and shows
 * it on the view while the view's tag still holds the photo's path.
 */
public class ThumbnailTask extends AsyncTask<Void, Void, BitmapDrawable> {
    private final ImageView view;
    private final String path;
    private final AssetManager assets;
    /**
     * The side the view needs: its own from its layout params, else the longer screen side.
     */
    final int size;

    public ThumbnailTask(ImageView view, String path) {
        this.view = view;
        this.path = path;
        this.assets = view.getContext().getAssets();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        // MATCH_PARENT and WRAP_CONTENT are negative, and missing params give 0, so all of these
        // fall back to the longer screen side.
        int side = params != null ? Math.max(params.width, params.height) : 0;
        this.size = side > 0 ? side : Math.max(metrics.widthPixels, metrics.heightPixels);
    }

    static String cacheKey(String path, int size) {
        return path + "@" + size;
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(options);
            // Halves the decoded size while both sides stay at least the needed size.
            options.inSampleSize = 1;
            // Example: a 4000x3000 photo with size 1080 moves to sample size 2, giving 2000x1500.
            // Sample size 4 would give 1000x750, below 1080, so the loop stops there. A photo
            // smaller than size keeps 1.
            while (options.outWidth / (options.inSampleSize * 2) >= this.size
                    && options.outHeight / (options.inSampleSize * 2) >= this.size) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            // Each decode opens a fresh stream, because the bounds pass has already read and
            // closed the first one.
            Bitmap bitmap = decode(options);
            // decodeStream returns null for data it cannot decode. Nothing is cached then, and the
            // view keeps what it shows.
            if (bitmap == null) {
                return null;
            }
            BitmapDrawable drawable = new BitmapDrawable(this.view.getResources(), bitmap);
            ContentHelper.getInstance(this.view.getContext()).cache.put(cacheKey(this.path, this.size), drawable);
            return drawable;
        } catch (IOException e) {
            return null;
        }
    }

    private Bitmap decode(BitmapFactory.Options options) throws IOException {
        InputStream in = this.assets.open(this.path);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        // A recycled view may have been bound to another photo meanwhile.
        if (drawable != null && this.path.equals(this.view.getTag())) {
            this.view.setImageDrawable(drawable);
        }
    }
}
