/*
 * A mutable holder for one Glide Request. setRequest replaces the stored one, and getRequest
 * returns null until the first set.
 */
package com.mivorio.dev518376.app501094;

import com.bumptech.glide.request.Request;

/**
 * Keeps one Glide request for a target that keeps none itself.
 */
public class RequestHolder {
    private Request request;

    public Request getRequest() {
        return this.request;
    }

    public void setRequest(Request request) {
        this.request = request;
    }
}
