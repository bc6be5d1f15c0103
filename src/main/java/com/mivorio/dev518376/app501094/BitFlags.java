/*
 * Tests whether bit 3, the value 8, is set in an int.
 */
package com.mivorio.dev518376.app501094;

public final class BitFlags {
    public static boolean isFlagSet(int state) {
        return (8 & state) != 0;
    }
}
