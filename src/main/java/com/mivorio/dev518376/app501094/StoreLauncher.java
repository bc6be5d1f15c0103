/*
 * Builds link intents. openUri sends ACTION_VIEW only to this app's own package. openUrl lets any
 * app view the link. createIntent makes a SENDTO intent for message links.
 */
package com.mivorio.dev518376.app501094;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands links to the app's own screens or to other apps.
 */
public final class StoreLauncher {
    /**
     * Opens an internal link in a screen of this app that takes it; false when none does.
     */
    public static boolean openUri(Activity activity, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(activity.getPackageName());
        // A null result means no activity in this package takes the link, so nothing is started
        // and the caller gets false.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        activity.startActivity(intent);
        return true;
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets a Context that is not an activity start the viewer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The message an sms or smsto link starts, to the link's number.
     */
    public static Intent createIntent(Uri uri, String scheme) {
        return new Intent(Intent.ACTION_SENDTO, uri);
    }
}
