// Stand-in for the analytics service, which can't be had here: it records each event it is
// given in the log.
package com.mivorio.dev518376.app501094;

import android.util.Log;

public final class Analytics {
    private static final String TAG = "Analytics";

    public static void trackEvent(String category, String action) {
        Log.i(TAG, category + " / " + action);
    }

    public static void trackEvent(String category, String action, String label) {
        Log.i(TAG, category + " / " + action + " / " + label);
    }
}
