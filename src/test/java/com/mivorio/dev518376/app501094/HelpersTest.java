/*
 * Robolectric tests of several small helpers: an IndexedObjectPool subclass in its direct and ring
 * modes, the BitFlags check, a grid screen dropping its adapter on destroy, and the audio
 * broadcast receiver of InterstitialHelperBase. The receiver keeps its state in static fields, so
 * the test sets pendingItem and awaitingResume itself before the broadcasts.
 */
package com.mivorio.dev518376.app501094;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    /**
     * A pool of one-slot arrays that counts what it creates and recycles.
     */
    static final class Pool extends IndexedObjectPool<int[]> {
        /**
         * Counters bumped by create and recycle, so the tests can tell a reused element from a
         * newly made one.
         */
        int created;
        int recycled;

        Pool() {
            super(4, 4);
        }

        @Override
        protected int[] create() {
            this.created++;
            return new int[1];
        }

        @Override
        protected int[][] newArray(int size) {
            return new int[size][];
        }

        @Override
        protected void recycle(int[] element) {
            this.recycled++;
        }
    }

    @Test
    public void poolGivesOneElementPerPositionInDirectMode() {
        Pool pool = new Pool();
        // With equal arguments the test expects direct mode: asking twice for position 2 gives the
        // same array and creates only one.
        pool.ensureCapacity(4, 4);
        int[] element = pool.obtain(2);
        assertNotNull(element);
        assertSame(element, pool.obtain(2));
        assertEquals(1, pool.created);
    }

    @Test
    public void poolRecyclesARingSlotForAnotherPositionAndKeepsPositionsWhenItGrows() {
        Pool pool = new Pool();
        // Here the second argument is larger, and the test expects ring mode: position 5 takes the
        // slot that position 1 filled, handing its array to recycle once and then back out.
        pool.ensureCapacity(4, 10);
        int[] first = pool.obtain(1);
        int[] second = pool.obtain(2);
        assertSame(first, pool.obtain(5));
        assertEquals(1, pool.recycled);
        // A repeat request for position 5 finds its slot already holds that position, so nothing
        // is recycled again.
        assertSame(first, pool.obtain(5));
        assertEquals(1, pool.recycled);

        // After growing, both existing arrays must keep their positions and no further create
        // calls happen, so created stays 2.
        pool.ensureCapacity(9, 10);
        assertSame(first, pool.obtain(5));
        assertSame(second, pool.obtain(2));
        assertEquals(2, pool.created);
    }

    @Test
    public void bitFlagsTellsBitEight() {
        // 12 is 8 + 4, so bit 8 is set; 4 lacks it.
        assertTrue(BitFlags.isFlagSet(12));
        assertFalse(BitFlags.isFlagSet(4));
    }

    @Test
    public void gridDropsItsAdapterWhenItsScreenIsDestroyed() {
        ActivityController<Gallery67358> controller = Robolectric.buildActivity(Gallery67358.class).setup();
        RecyclerView recycler = controller.get().findViewById(R.id.recycler);
        assertNotNull(recycler.getAdapter());
        controller.pause().stop().destroy();
        assertNull(recycler.getAdapter());
    }

    @Test
    public void audioReceiverKeepsTheItemOfOnePausedBroadcastWhileAwaitingResume() {
        InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
        AudioItem earlier = new AudioItem();
        InterstitialHelperBase.pendingItem = earlier;
        InterstitialHelperBase.awaitingResume = true;
        // A Playing broadcast leaves both the pending item and the awaiting flag as they were.
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("").putExtra("", "Playing"));
        assertSame(earlier, InterstitialHelperBase.pendingItem);
        assertTrue(InterstitialHelperBase.awaitingResume);

        // The state and the item share the extra name "", so a Paused broadcast carries no item.
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("").putExtra("", "Paused"));
        assertNull(InterstitialHelperBase.pendingItem);
        assertFalse(InterstitialHelperBase.awaitingResume);

        // awaitingResume is now false, so the test expects a Paused broadcast to leave the
        // restored item in place.
        InterstitialHelperBase.pendingItem = earlier;
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("").putExtra("", "Paused"));
        assertSame(earlier, InterstitialHelperBase.pendingItem);
    }
}
