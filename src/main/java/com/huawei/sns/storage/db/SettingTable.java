/*
 * Content URI for the t_setting path under the provider authority; it is reached only through
 * getContentUri.
 */
package com.huawei.sns.storage.db;

import android.net.Uri;
import android.provider.BaseColumns;

public final class SettingTable implements BaseColumns {
    private static final Uri contentUri = Uri.parse("content://" + SNSContentProvider.authority + "/t_setting");

    public static Uri getContentUri() {
        return contentUri;
    }
}
