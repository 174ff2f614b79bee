/*
 * Content URI for the t_user path under the provider authority from SNSContentProvider.
 */
package com.huawei.sns.storage.db;

import android.net.Uri;
import android.provider.BaseColumns;

public final class UserTable implements BaseColumns {
    public static final Uri contentUri = Uri.parse("content://" + SNSContentProvider.authority + "/t_user");
}
