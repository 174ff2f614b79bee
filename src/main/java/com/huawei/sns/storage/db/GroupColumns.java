package com.huawei.sns.storage.db;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Content URIs for groups under SNSContentProvider.authority.
 */
public final class GroupColumns implements BaseColumns {

    /**
     * The path segment is the table name, t_group.
     */
    public static final Uri groupUri = Uri.parse("content://" + SNSContentProvider.authority + "/" + "t_group");

    public static final Uri groupConversationDetailUri = Uri.parse("content://" + SNSContentProvider.authority + "/" + "group_conversation_detail");
}
