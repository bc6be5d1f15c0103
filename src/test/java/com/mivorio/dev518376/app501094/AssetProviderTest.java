/*
 * Checks the FileAssetProvider through the application's ContentResolver. For an existing asset,
 * query returns name, size, type and data columns, and the size matches both the opened descriptor
 * and the asset itself. For a missing asset the size column is left out, and opening fails with
 * FileNotFoundException.
 */
package com.mivorio.dev518376.app501094;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class AssetProviderTest {
    /**
     * Asset paths are appended straight after the authority, so the URI path mirrors the path
     * inside assets.
     */
    private static final String AUTHORITY = "content://com.mivorio.dev518376.app501094.provider.FileAssetProvider/";
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void servesAnAssetWithItsNameSizeAndType() throws Exception {
        Uri uri = Uri.parse(AUTHORITY + "Gallery67358/gallery_0/red_circle.jpg");
        long size;
        try (AssetFileDescriptor fd = resolver.openAssetFileDescriptor(uri, "r")) {
            size = fd.getLength();
        }
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertArrayEquals(new String[]{"_display_name", "_size", "mime_type", "_data"}, cursor.getColumnNames());
            cursor.moveToFirst();
            assertEquals("red_circle.jpg", cursor.getString(0));
            assertEquals(size, cursor.getLong(1));
            assertEquals("image/jpeg", cursor.getString(2));
        }
        // AssetManager.openFd only works for an asset stored uncompressed in the package.
        assertEquals(RuntimeEnvironment.getApplication().getAssets().openFd("Gallery67358/gallery_0/red_circle.jpg").getLength(), size);
    }

    @Test
    public void aMissingAssetHasNoSizeAndCannotBeOpened() {
        Uri uri = Uri.parse(AUTHORITY + "Gallery67358/gallery_0/missing.jpg");
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            // Without _size the other columns shift position, so readers must look columns up by
            // name.
            assertArrayEquals(new String[]{"_display_name", "mime_type", "_data"}, cursor.getColumnNames());
        }
        try {
            resolver.openAssetFileDescriptor(uri, "r");
            fail();
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open file " + uri, e.getMessage());
        }
    }
}
