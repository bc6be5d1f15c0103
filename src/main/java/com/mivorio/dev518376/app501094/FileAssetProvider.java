/*
 * Serves files bundled in the app's assets through a content provider, with the URI path minus its
 * leading slash naming the asset. onCreate caches the AssetManager that both open methods and
 * query read, so it must run first. The open methods return an asset descriptor or turn an IO
 * failure into FileNotFoundException; query reads only the asset's length into a one-row cursor.
 * Insert, update and delete change nothing.
 */
package com.mivorio.dev518376.app501094;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Content provider that serves files from the app's assets, using the URI path as the asset name.
 */

public class FileAssetProvider extends ContentProvider {
    public FileAssetProvider() {
    }

    /**
     * Set once in onCreate and read by every open and query call; it is null before onCreate runs.
     */
    private AssetManager assets;

    /**
     * Formats the unable_to_open_file string with the URI, taking resources from the application
     * instance rather than this provider's context.
     */
    private static String buildErrorMessage(Uri uri) {
        Context ctx = MivorioApplication.getInstance();
        return ctx.getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI reports JPEG, whatever the asset holds.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        assets = getContext().getAssets();
        return true;
    }


    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // Strips the leading slash, so a URI path of /img/a.jpg opens the asset img/a.jpg.
        String path = uri.getPath().substring(1);
        if (path != null) {
            try {
                // AssetManager.openFd throws IOException for assets stored compressed in the
                // package, which surfaces here as FileNotFoundException.
                return assets.openFd(path);
            } catch (IOException e) {
                throw new FileNotFoundException(buildErrorMessage(uri));
            }
        }
        throw new FileNotFoundException(buildErrorMessage(uri));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri _uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        // Same lookup as openAssetFile; the MIME filter and options are not consulted.
        String path = _uri.getPath().substring(1);
        if (path != null) {
            try {
                return assets.openFd(path);
            } catch (IOException e) {
                throw new FileNotFoundException(buildErrorMessage(_uri));
            }
        }
        throw new FileNotFoundException(buildErrorMessage(_uri));
    }

    @Override
    public Cursor query(Uri _uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String path = _uri.getPath().substring(1);
        long size = 0;
        if (path != null) {
            try {
                // The descriptor is opened only to read its length and is closed right after.
                AssetFileDescriptor fd = assets.openFd(path);
                if (fd != null){
                    size = fd.getLength();
                    try {
                        fd.close();
                    } catch (IOException ex){
                        // ignored, the size is already known
                    }
                }
            } catch (IOException e) {
                // unreadable asset, reported without a size
            }
        }

        // The size column is only included when a size is known
        final String[] columns;
        // Size 0 covers both an unreadable asset and an empty one, and in either case the row
        // carries no _size.
        if (size == 0){
            columns = new String[]{"_display_name", "mime_type", "_data"};
        } else {
            columns = new String[]{"_display_name", "_size", "mime_type", "_data"};
        }

        final MatrixCursor cursor = new MatrixCursor(columns);

        if (size == 0){
            // _data holds the last path segment, not a filesystem path.
            cursor.addRow(new Object[]{
                    _uri.getLastPathSegment(),
                    "image/jpeg",
                    _uri.getLastPathSegment()
            });
        } else {
            cursor.addRow(new Object[]{
                    _uri.getLastPathSegment(),
                    size,
                    "image/jpeg",
                    _uri.getLastPathSegment()
            });
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
