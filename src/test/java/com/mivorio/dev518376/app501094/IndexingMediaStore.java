/*
 * A content provider registered under the MediaStore authority by install, whose only working call
 * is query: it reads the path in selectionArgs[0], ignoring the URI, projection and selection, and
 * returns an _id cursor with a row only if that file exists. Ids follow the order in which paths
 * were first seen, so a test can predict the media URI an export resolves to.
 */
package com.mivorio.dev518376.app501094;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the device's media store, which (from Android 11) indexes a file in a public
 * folder as soon as it is written: a query by _data finds each existing file.
 */
public class IndexingMediaStore extends ContentProvider {
    final List<String> files = new ArrayList<>();

    static IndexingMediaStore install() {
        return Robolectric.setupContentProvider(IndexingMediaStore.class, MediaStore.AUTHORITY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id"});
        // selectionArgs must hold at least one element, or this line throws.
        if (new File(selectionArgs[0]).exists()) {
            if (!this.files.contains(selectionArgs[0])) {
                this.files.add(selectionArgs[0]);
            }
            // Ids are 1-based: the first path seen gets 1 and the second 2, and repeat queries for
            // a path return its first id.
            cursor.addRow(new Object[]{this.files.indexOf(selectionArgs[0]) + 1});
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
