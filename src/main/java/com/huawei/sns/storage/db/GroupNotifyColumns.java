package com.huawei.sns.storage.db;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Content URIs for group notices under SNSContentProvider.authority.
 */
public final class GroupNotifyColumns implements BaseColumns {

    /**
     * The path segment is the table name, t_group_notify.
     */
    public static final Uri groupNotifyUri = Uri.parse("content://" + SNSContentProvider.authority + "/" + "t_group_notify");

    public static final Uri groupNotifyDetailUri = Uri.parse("content://" + SNSContentProvider.authority + "/" + "group_notify_detail");
}
