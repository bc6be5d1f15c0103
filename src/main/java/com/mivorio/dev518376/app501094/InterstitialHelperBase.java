/*
 * Keeps static state used by an audio broadcast receiver: a pending AudioItem, an awaitingResume
 * flag, a local broadcast manager and the receiver instance. When a matching broadcast reports
 * Paused while awaitingResume is set, the receiver stores the broadcast's item and clears the
 * flag, so only the first such pause is kept.
 */
package com.mivorio.dev518376.app501094;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
	static AudioItem pendingItem;
	static boolean awaitingResume;
	static android.support.v4.content.LocalBroadcastManager broadcastManager;
	static AudioServiceReceiver serviceReceiver;

	public static class AudioServiceReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String action = intent.getAction();
				if ("".equals(action)) {

					// Enum valueOf throws if the extra is null or names no PlaybackState constant.
					switch (AudioStateHolder.PlaybackState.valueOf(intent.getStringExtra(""))) {
						case Paused:
							if (InterstitialHelperBase.awaitingResume) {
								InterstitialHelperBase.pendingItem = (AudioItem) intent.getParcelableExtra("");
								InterstitialHelperBase.awaitingResume = false;
							}
							break;
						default:
							break;
					}
				}
			}
		}
	}
}
