/*
 * Hands out reusable objects by integer position; a subclass supplies create(), newArray() and
 * recycle(). When the array is at least as long as the window set by ensureCapacity, each position
 * has its own slot. Otherwise positions share slots by remainder, positions records which position
 * each slot serves, and an object is recycled before it serves a different position. obtain sizes
 * the pool on first use from growStep and the last window size, which is zero if none was set.
 */
package com.mivorio.dev518376.app501094;

import java.util.Arrays;

public abstract class IndexedObjectPool<E> {
    private E[] elements = null;
    private int growStep;
    private int minSize;
    /**
     * Null in direct mode; in ring mode, slot i holds the position it serves, or -1 when free.
     */
    private int[] positions = null;
    private int windowSize;

    protected IndexedObjectPool(int growStep, int minSize) {
        this.growStep = growStep;
        this.minSize = minSize;
    }

    protected abstract E create();

    protected abstract E[] newArray(int size);

    protected abstract void recycle(E element);

    public final void ensureCapacity(int elemCount, int newWindowSize) {
        if (this.elements != null && elemCount > this.elements.length) {
            // Next multiple of growStep above elemCount: growStep 10 and elemCount 25 give 30, and
            // elemCount 30 gives 40.
            int newCapacity = this.growStep * (elemCount / this.growStep + 1);
            if (this.positions == null) {
                if (this.elements != null) {
                    E[] newElements = newArray(newCapacity);
                    System.arraycopy(this.elements, 0, newElements, 0, this.elements.length);
                    this.elements = newElements;
                }
            } else if (this.elements != null && this.elements.length >= this.positions.length) {
                E[] newElements = newArray(newCapacity);
                int[] newPositions = new int[newCapacity];
                Arrays.fill(newPositions, -1);
                // Occupied slots move to their position modulo the new capacity; objects in free
                // slots are recycled, not carried over.
                for (int i = 0; i < this.positions.length; i++) {
                    if (this.positions[i] != -1) {
                        int newPos = this.positions[i] % newCapacity;
                        newElements[newPos] = this.elements[i];
                        newPositions[newPos] = this.positions[i];
                    } else if (this.elements[i] != null) {
                        recycle(this.elements[i]);
                    }
                }
                this.elements = newElements;
                this.positions = newPositions;
            } else {
                throw new IllegalStateException("positions.length > elements.length");
            }
        }
        if (this.elements == null) {
            // For example, window 8, elemCount 5 and minSize 10 give a direct array of 8 with no
            // positions.
            if (newWindowSize <= Math.max(elemCount, this.minSize)) {
                this.elements = newArray(Math.max(newWindowSize, elemCount));
                this.positions = null;
            } else {
                int maxSize = Math.max(elemCount, this.growStep);
                this.elements = newArray(maxSize);
                this.positions = new int[maxSize];
                Arrays.fill(this.positions, -1);
            }
        }
        this.windowSize = newWindowSize;
    }

    public final E obtain(int position) {
        // Passing the current length skips the grow branch, so this call only allocates on first
        // use.
        int currentSize = this.elements != null ? this.elements.length : this.growStep;
        ensureCapacity(currentSize, this.windowSize);
        if (this.elements != null) {
            if (this.elements.length >= this.windowSize) {
                // In direct mode, position must be below the array length.
                if (this.elements[position] == null) {
                    this.elements[position] = create();
                }
                return this.elements[position];
            }
            // For example, length 10 and position 23 use slot 3; if slot 3 served 13, that object
            // is recycled and reused for 23.
            int targetPosition = position % this.elements.length;
            if (this.elements[targetPosition] == null) {
                this.elements[targetPosition] = create();
            } else if (this.positions == null || this.positions[targetPosition] != position) {
                recycle(this.elements[targetPosition]);
            }
            if (this.positions != null) {
                this.positions[targetPosition] = position;
            }
            return this.elements[targetPosition];
        }
        return null;
    }
}
