/*
 * Polls the condition up to 1000 times, sleeping 10 ms and draining the main looper's queue each
 * round, so it waits roughly ten seconds at most before asserting the condition holds.
 */
package com.mivorio.dev518376.app501094;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the main looper while background work (thumbnails, Glide) finishes.
 */
final class Idle {
    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
