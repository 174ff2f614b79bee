package com.huawei.appgallery.quicknotekit;

import android.database.Cursor;
import android.net.Uri;

/**
 * Proxy of a query for a {@link Cursor}.
 */
interface CursorQuery {
    /**
     * The single method lets any Cursor source for a Uri be passed in, including as a lambda.
     */
    Cursor query(Uri uri);
}
