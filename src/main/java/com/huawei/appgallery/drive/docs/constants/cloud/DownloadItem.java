/*
 * Exposes the content URI of the downloaditem table in a cloud drive content provider.
 */
package com.huawei.appgallery.drive.docs.constants.cloud;

import android.net.Uri;
import android.provider.BaseColumns;

public final class DownloadItem implements BaseColumns {

    public final static Uri CONTENT_URI = Uri.parse("content://com.huawei.cloud.drive.provider.DBank/downloaditem");

}
