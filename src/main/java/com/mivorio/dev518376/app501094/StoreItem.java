package com.mivorio.dev518376.app501094;

/**
 * An item kept in an IndexedStore.
 */
public class StoreItem {
}
