package com.mivorio.dev518376.app501094;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * ImageView target for animated drawables. It applies an optional color matrix to each drawable it
 * shows and starts and stops the animation with b() and c().
 */
public class GifColorFilterTarget extends com.bumptech.glide.f.b.c {
    private com.bumptech.glide.load.resource.a.b gifDrawable;
    /**
     * Passed to the drawable each time it is set or filtered again.
     */
    private int loopCount = -1;
    private ColorMatrix colorMatrix;

    public GifColorFilterTarget(ImageView view, ColorMatrix colorMatrix) {
        super(view);
        this.colorMatrix = colorMatrix;
    }

    @Override
    public final void b(Drawable errorDrawable) {
        super.b(errorDrawable);
    }

    @Override
    public void a(Drawable placeholder) {
        super.a(placeholder);
    }

    @Override
    public final void b() {
        if (this.gifDrawable != null) {
            this.gifDrawable.start();
        }
    }

    @Override
    public final void c() {
        if (this.gifDrawable != null) {
            this.gifDrawable.stop();
        }
    }

    @Override
    public void a(Exception e, Drawable errorDrawable) {
        super.a(e, errorDrawable);
    }

    public void a(com.bumptech.glide.load.resource.a.b drawable, com.bumptech.glide.f.a.c<? super com.bumptech.glide.load.resource.a.b> transition) {
        if (!drawable.a()) {
            // e.g. a 200x190 view gives 1.053, within 0.05 of square. A zero height gives infinity
            // or NaN, which fails the check.
            float viewAspect = ((float) ((ImageView) h).getWidth()) / ((float) ((ImageView) h).getHeight());
            float gifAspect = ((float) drawable.getIntrinsicWidth()) / ((float) drawable.getIntrinsicHeight());
            // Nearly square image in a nearly square view: keep it square
            if (Math.abs(viewAspect - 1.0f) <= 0.05f && Math.abs(gifAspect - 1.0f) <= 0.05f) {
                drawable = new com.bumptech.glide.f.b.h(drawable, ((ImageView) h).getWidth());
            }
        }
        if (!(drawable == null || this.colorMatrix == null)) {
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(this.colorMatrix);
            // Mutated first so the filter does not reach other drawables that share its state.
            drawable.mutate();
            drawable.setColorFilter(filter);
        }
        super.a(drawable, transition);
        this.gifDrawable = drawable;
        this.gifDrawable.a(this.loopCount);
        this.gifDrawable.start();
    }

    @Override
    public void a(Object resource, com.bumptech.glide.f.a.c transition) {
        a((com.bumptech.glide.load.resource.a.b) resource, transition);
    }

    private void showDrawable(com.bumptech.glide.load.resource.a.b resource) {
        ((ImageView) this.h).setImageDrawable(resource);
    }

    @Override
    public final void a(Object resource) {
        showDrawable((com.bumptech.glide.load.resource.a.b) resource);
    }

    @Override
    public final void c(Drawable drawableResource) {
        if (!(drawableResource == null || this.colorMatrix == null)) {
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(this.colorMatrix);
            drawableResource.mutate();
            drawableResource.setColorFilter(filter);
        }
        ((ImageView) this.h).setImageDrawable(drawableResource);
    }

    public final void setColorMatrix(ColorMatrix colorMatrix) {
        this.colorMatrix = colorMatrix;
        // A new matrix is applied to the current animation, which is shown again. A null matrix
        // leaves the old filter on the drawable.
        if (!(this.gifDrawable == null || colorMatrix == null)) {
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(this.colorMatrix);
            this.gifDrawable.mutate();
            this.gifDrawable.setColorFilter(filter);
            this.gifDrawable.a(this.loopCount);
            showDrawable(this.gifDrawable);
        }
    }
}
