/*
 * Gives the URIs that outgoing link intents carry. The fallback keeps every part of the link and
 * swaps only its scheme to https, so a mivorio link keeps its host and path.
 */
package com.mivorio.dev518376.app501094;

import android.net.Uri;

/**
 * The URIs that outgoing link intents carry.
 */
public final class UriIntents {
    /**
     * The link itself; the number the screen passes is kept as given.
     */
    public static Uri buildUri(Uri uri, int code) {
        return uri;
    }

    /**
     * The web address of a non-web link: the same link over https.
     */
    public static Uri buildFallbackUri(Uri uri) {
        return uri.buildUpon().scheme("https").build();
    }
}
