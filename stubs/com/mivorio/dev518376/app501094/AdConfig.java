// Stand-in for the ad network's settings, which can't be had here: only the ad positions that
// the screens name.
package com.mivorio.dev518376.app501094;

public final class AdConfig {
    public enum AdPositionEnum {
        CONTENT
    }
}
