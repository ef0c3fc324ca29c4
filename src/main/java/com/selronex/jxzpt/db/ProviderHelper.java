/*
 * Each method returns the resolver's own result unchanged, so errors and null cursors come
 * straight from the provider.
 */
package com.selronex.jxzpt.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Passes the DAOs' calls through the given resolver to DBProvider, under the authority
 * com.selronex.jxzpt.database. The context is not used.
 */
public class ProviderHelper {

    /**
     * Private: the class is only used through its static methods.
     */
    private ProviderHelper() {
    }

    public static Cursor query(Context context, ContentResolver cr, Uri uri, String[] projection,
                               String selection, String[] selectionArgs, String sortOrder) {
        // May return null; a returned cursor is the caller's to close.
        return cr.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    /**
     * Returns the new row's uri, ending in its id, or null if the insert failed.
     */
    public static Uri insert(Context context, ContentResolver cr, Uri uri, ContentValues values) {
        return cr.insert(uri, values);
    }

    public static int update(Context context, ContentResolver cr, Uri uri, ContentValues values,
                             String selection, String[] selectionArgs) {
        // Returns the number of rows changed.
        return cr.update(uri, values, selection, selectionArgs);
    }

    public static int delete(Context context, ContentResolver cr, Uri uri, String selection,
                             String[] selectionArgs) {
        // Returns the number of rows deleted.
        return cr.delete(uri, selection, selectionArgs);
    }
}
