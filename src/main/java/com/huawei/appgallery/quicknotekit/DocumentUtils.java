/*
 * Answers two questions about a document Uri by asking its provider for one column: whether it is
 * a directory, and its display name. Both go through one query helper that reads the first row.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;

/**
 * Reads single columns of a document from its provider.
 */
final class DocumentUtils {
    private DocumentUtils() {
    }

    static boolean isDirectory(Context context, Uri uri) {
        // The constant comes first, so a null from the query gives false instead of throwing.
        return DocumentsContract.Document.MIME_TYPE_DIR.equals(
            queryString(context, uri, DocumentsContract.Document.COLUMN_MIME_TYPE));
    }

    static String getName(Context context, Uri uri) {
        return queryString(context, uri, DocumentsContract.Document.COLUMN_DISPLAY_NAME);
    }

    /**
     * The column's value, or null when the provider fails or has no such row.
     */
    private static String queryString(Context context, Uri uri, String column) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[] {column}, null, null, null);
            // An empty cursor makes moveToFirst false, so no row gives null, and so does a null
            // value.
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
            return null;
        } catch (Exception e) {
            return null;
        } finally {
            // This runs on every path, so the cursor is closed after a return as well.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
