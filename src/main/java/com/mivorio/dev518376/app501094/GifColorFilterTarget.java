/*
 * Shows Glide drawables in an ImageView, squaring nearly square static images and tinting each
 * shown drawable, placeholder and error image with an optional ColorMatrix filter. onResourceReady
 * prepares the drawable, lets the superclass display it through setResource, then keeps it in
 * gifDrawable so lifecycle calls and setColorMatrix can act on it later.
 */
package com.mivorio.dev518376.app501094;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * ImageView target for animated drawables. It applies an optional color matrix to each drawable it
 * shows and starts and stops the animation with onStart() and onStop().
 */
public class GifColorFilterTarget extends com.bumptech.glide.request.target.GlideDrawableImageViewTarget {
    /**
     * The last drawable passed to onResourceReady; null until the first result, so onStart, onStop
     * and setColorMatrix do nothing before then.
     */
    private com.bumptech.glide.load.resource.drawable.GlideDrawable gifDrawable;
    /**
     * Applied with setLoopCount to each new drawable and again on a color change; in Glide -1
     * means loop forever.
     */
    private int loopCount = -1;
    private ColorMatrix colorMatrix;

    public GifColorFilterTarget(ImageView view, ColorMatrix colorMatrix) {
        super(view);
        this.colorMatrix = colorMatrix;
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
        super.onLoadCleared(placeholder);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
    }

    @Override
    public final void onStart() {
        if (this.gifDrawable != null) {
            this.gifDrawable.start();
        }
    }

    @Override
    public final void onStop() {
        if (this.gifDrawable != null) {
            this.gifDrawable.stop();
        }
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
    }

    /**
     * Squaring and filtering happen before super.onResourceReady, which hands the drawable to
     * setResource for display; only then is it kept and started.
     */
    @Override
    public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable drawable, com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> transition) {
        if (!drawable.isAnimated()) {
            // e.g. a 200x195 view gives 1.026, within 0.05 of square. A zero height gives infinity
            // or NaN, which fails the check.
            float viewAspect = ((float) ((ImageView) view).getWidth()) / ((float) ((ImageView) view).getHeight());
            float gifAspect = ((float) drawable.getIntrinsicWidth()) / ((float) drawable.getIntrinsicHeight());
            // Nearly square image in a nearly square view: keep it square
            if (Math.abs(viewAspect - 1.0f) <= 0.05f && Math.abs(gifAspect - 1.0f) <= 0.05f) {
                // Wraps the image so it is drawn as a square sized to the view's current width.
                drawable = new com.bumptech.glide.request.target.SquaringDrawable(drawable, ((ImageView) view).getWidth());
            }
        }
        if (!(drawable == null || this.colorMatrix == null)) {
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(this.colorMatrix);
            // Mutating first gives this drawable its own state, so the filter does not spread to
            // other drawables built from the same cached image.
            drawable.mutate();
            drawable.setColorFilter(filter);
        }
        super.onResourceReady(drawable, transition);
        this.gifDrawable = drawable;
        this.gifDrawable.setLoopCount(this.loopCount);
        this.gifDrawable.start();
    }

    private void showDrawable(com.bumptech.glide.load.resource.drawable.GlideDrawable resource) {
        ((ImageView) this.view).setImageDrawable(resource);
    }

    @Override
    public final void setResource(com.bumptech.glide.load.resource.drawable.GlideDrawable resource) {
        showDrawable(resource);
    }

    /**
     * Placeholders and error images get the same filter as loaded results whenever a matrix is
     * set.
     */
    @Override
    public final void setDrawable(Drawable drawableResource) {
        if (!(drawableResource == null || this.colorMatrix == null)) {
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(this.colorMatrix);
            drawableResource.mutate();
            drawableResource.setColorFilter(filter);
        }
        ((ImageView) this.view).setImageDrawable(drawableResource);
    }

    /**
     * Stores the matrix for later drawables and refilters the current one, then sets it on the
     * view again so the change shows; a null matrix affects only later drawables and leaves the
     * current filter in place.
     */
    public final void setColorMatrix(ColorMatrix colorMatrix) {
        this.colorMatrix = colorMatrix;
        if (!(this.gifDrawable == null || colorMatrix == null)) {
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(this.colorMatrix);
            this.gifDrawable.mutate();
            this.gifDrawable.setColorFilter(filter);
            this.gifDrawable.setLoopCount(this.loopCount);
            showDrawable(this.gifDrawable);
        }
    }
}
