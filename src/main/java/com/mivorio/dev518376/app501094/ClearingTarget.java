package com.mivorio.dev518376.app501094;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.f.b_2;

/**
 * Glide target that draws nothing; it only stores its request in the given RequestHolder and
 * returns it from there.
 */
public final class ClearingTarget<Z> implements com.bumptech.glide.f.b.i<Z> {
    private RequestHolder request;

    public ClearingTarget(RequestHolder request) {
        this.request = request;
    }

    @Override
    public final void a(Drawable placeholder) {
    }

    @Override
    public final void b(Drawable errorDrawable) {
    }

    @Override
    public final void a(Z zResource, com.bumptech.glide.f.a.c<? super Z> transition) {
    }

    @Override
    public final void a(Exception e, Drawable errorDrawable) {
    }

    @Override
    public final void a(b_2 request) {
        this.request.setRequest(request);
    }

    @Override
    public final b_2 a() {
        return this.request.getRequest();
    }

    @Override
    public final void a(com.bumptech.glide.f.b.g cb) {
        // Nothing should ask this target for its size; the callback gets Integer.MIN_VALUE for
        // both sides, then this throws.
        cb.a(Integer.MIN_VALUE, Integer.MIN_VALUE);
        throw new IllegalArgumentException("May need to properly implement getSize() in ClearingTarget. (Didn't expect this to get called!)");
    }

    @Override
    public final void b() {
    }

    @Override
    public final void c() {
    }

    @Override
    public final void e_() {
    }
}
