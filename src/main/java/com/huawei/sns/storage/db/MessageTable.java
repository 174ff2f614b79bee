/*
 * Content URI for the t_message path under the provider authority from SNSContentProvider.
 */
package com.huawei.sns.storage.db;

import android.net.Uri;
import android.provider.BaseColumns;

public final class MessageTable implements BaseColumns {
    public static final Uri contentUri = Uri.parse("content://" + SNSContentProvider.authority + "/t_message");
}
