package com.huawei.sns.storage.db;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Content URIs for group members under SNSContentProvider.authority.
 */
public final class GroupMemberColumns implements BaseColumns {

    /**
     * The path segment is the table name; the two URIs below use detail paths instead.
     */
    public static final Uri groupMemberUri = Uri.parse("content://" + SNSContentProvider.authority + "/" + "t_group_member");

    public static final Uri groupMemberDetailUri = Uri.parse("content://" + SNSContentProvider.authority + "/" + "group_member_detail");

    public static final Uri groupMemberGroupDetailUri = Uri.parse("content://" + SNSContentProvider.authority + "/" + "groupmember_group_detail");
}
