/*
 * Exposes the content URI of the cloudFileInfo table in a cloud drive content provider.
 */
package com.huawei.appgallery.drive.docs.constants.cloud;

import android.net.Uri;
import android.provider.BaseColumns;

public final class CloudFileInfo implements BaseColumns {

    public final static Uri CONTENT_URI = Uri.parse("content://com.huawei.cloud.drive.provider.DBank/cloudFileInfo");

}
