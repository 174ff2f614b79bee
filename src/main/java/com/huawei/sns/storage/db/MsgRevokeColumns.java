package com.huawei.sns.storage.db;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Content URI for the t_msg_revoke table under SNSContentProvider.authority.
 */
public final class MsgRevokeColumns implements BaseColumns {

    public static final Uri msgRevokeUri = Uri.parse("content://" + SNSContentProvider.authority + "/" + "t_msg_revoke");
}
