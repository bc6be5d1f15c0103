/*
 * Reads the activity's manifest entry through PackageManager. getThemeResource gives the
 * activity's own theme, or the application theme when the activity sets none.
 */
package com.mivorio.dev518376.app501094;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Gives the theme resource a screen runs with: its own from the manifest, else the app's.
 */
public final class ThemeResolver {
    public static int resolve(Activity activity) {
        try {
            return activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            return activity.getApplicationInfo().theme;
        }
    }
}
