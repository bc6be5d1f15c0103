/*
 * Names the three playback states as an enum.
 */
package com.mivorio.dev518376.app501094;

/**
 * The states of audio playback.
 */
public final class AudioStateHolder {
    public enum PlaybackState {
        Playing,
        Paused,
        Stopped
    }
}
