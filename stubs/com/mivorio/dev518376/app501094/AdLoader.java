// Stand-in for the ad network, which can't be had here: it shows no ad, so the screens run
// without one.
package com.mivorio.dev518376.app501094;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public final class AdLoader {
    /**
     * Loads no ad; the ad area is hidden so the screen keeps its room.
     */
    public static void load(Activity activity, LinearLayout layout, AdConfig.AdPositionEnum position) {
        if (layout != null) {
            layout.setVisibility(View.GONE);
        }
    }
}
