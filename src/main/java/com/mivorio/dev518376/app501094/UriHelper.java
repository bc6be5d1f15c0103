/*
 * Static helpers on android.net.Uri. They check schemes for the app's own links and for web links,
 * turn tel links into dial URIs, and shorten names for messages.
 */
package com.mivorio.dev518376.app501094;

import android.net.Uri;

/**
 * Tells the kinds of links apart and names them for messages.
 */
public final class UriHelper {
    /**
     * True for the app's own "mivorio" links.
     */
    public static boolean isInternalUri(Uri uri) {
        return "mivorio".equals(uri.getScheme());
    }

    public static boolean isWebUri(Uri uri) {
        // Both checks compare the scheme exactly, so an upper-case or null scheme gives false.
        return "http".equals(uri.getScheme()) || "https".equals(uri.getScheme());
    }

    /**
     * The number of a tel link, e.g. tel://555-0100 or tel:555-0100, as the dial URI tel:555-0100.
     */
    public static Uri toDialUri(Uri uri) {
        String number = uri.getSchemeSpecificPart();
        if (number.startsWith("//")) {
            number = number.substring(2);
        }
        return Uri.fromParts("tel", number, null);
    }

    /**
     * The link's host, or its scheme-specific part where it has no host.
     */
    public static String getDisplayName(Uri uri) {
        // Mailto, tel and sms links have no host, so they show their scheme-specific part.
        return uri.getHost() != null ? uri.getHost() : uri.getSchemeSpecificPart();
    }

    /**
     * A host without its leading "www.".
     */
    public static String formatDisplayName(String displayName) {
        return displayName.startsWith("www.") ? displayName.substring(4) : displayName;
    }
}
