/*
 * Queries the PackageManager for activities that handle the set-as and set-wallpaper intents, and
 * starts the wallpaper picker. isHandled goes through the MivorioApplication instance, so it only
 * works once the application has been created.
 */
package com.mivorio.dev518376.app501094;

import android.app.Activity;
import android.content.Intent;

/**
 * Which ways of setting a wallpaper the device's apps offer.
 */
public final class WallpaperSupport {
    /**
     * True when an app takes a picture through "set as" (ATTACH_DATA).
     */
    public static boolean hasSetAsSupport() {
        return isHandled(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    /**
     * True when the system's wallpaper picker is there.
     */
    public static boolean hasFallback() {
        return isHandled(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    public static void showFallback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    private static boolean isHandled(Intent intent) {
        // An empty list of matching activities means no app on the device handles the intent.
        return !MivorioApplication.getInstance().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
