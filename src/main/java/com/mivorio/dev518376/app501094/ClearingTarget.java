/*
 * A Glide target that draws nothing: every load, result and lifecycle callback is empty. The
 * request Glide attaches is stored in and read back from the RequestHolder given at construction,
 * so other code sharing that holder can reach the request once it starts.
 */
package com.mivorio.dev518376.app501094;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;

public final class ClearingTarget<Z> implements com.bumptech.glide.request.target.Target<Z> {
    /**
     * This class keeps no request of its own; setRequest and getRequest both go through this
     * holder, so they see whatever the holder currently holds.
     */
    private RequestHolder requestHolder;

    public ClearingTarget(RequestHolder requestHolder) {
        this.requestHolder = requestHolder;
    }

    @Override
    public final void onLoadStarted(Drawable placeholder) {
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
    }

    @Override
    public final void onResourceReady(Z resource, com.bumptech.glide.request.animation.GlideAnimation<? super Z> transition) {
    }

    @Override
    public final void onLoadFailed(Exception e, Drawable errorDrawable) {
    }

    @Override
    public final void setRequest(Request request) {
        this.requestHolder.setRequest(request);
    }

    @Override
    public final Request getRequest() {
        return this.requestHolder.getRequest();
    }

    @Override
    public final void getSize(com.bumptech.glide.request.target.SizeReadyCallback cb) {
        cb.onSizeReady(Integer.MIN_VALUE, Integer.MIN_VALUE);
        throw new IllegalArgumentException("May need to properly implement getSize() in ClearingTarget. (Didn't expect this to get called!)");
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onDestroy() {
    }
}
