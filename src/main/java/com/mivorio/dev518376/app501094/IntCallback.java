/*
 * A one-method callback that reports a selected position as an int.
 */
package com.mivorio.dev518376.app501094;

/**
 * Told which position was selected.
 */
public interface IntCallback {
    void onSelected(int position);
}
