/*
 * Contract for reading and storing StoreItem values by integer index.
 */
package com.mivorio.dev518376.app501094;

public interface IndexedStore {
    StoreItem getItem(int index);

    void setItem(int index, StoreItem item);
}
