/*
 * Reports whether a user restriction forbids setting the wallpaper, asking the UserManager of the
 * MivorioApplication instance.
 */
package com.mivorio.dev518376.app501094;

import android.content.Context;
import android.os.Build;
import android.os.UserManager;

/**
 * What the device lets the app do.
 */
public final class DeviceCapabilities {
    /**
     * True where the device's user may not set the wallpaper (known from API 24).
     */
    public static boolean isWallpaperDisabled() {
        // Below API 24 the check is skipped, and the wallpaper counts as allowed.
        if (Build.VERSION.SDK_INT < 24) {
            return false;
        }
        UserManager userManager = (UserManager) MivorioApplication.getInstance().getSystemService(Context.USER_SERVICE);
        return userManager.hasUserRestriction(UserManager.DISALLOW_SET_WALLPAPER);
    }
}
