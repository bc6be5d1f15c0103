/*
 * Routes every screen start through one static method that passes the intent to the activity's
 * startActivity.
 */
package com.mivorio.dev518376.app501094;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the app's screens.
 */
public final class Navigator {
    public static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
