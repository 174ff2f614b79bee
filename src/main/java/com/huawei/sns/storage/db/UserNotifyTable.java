/*
 * Two content URIs under the same provider authority: t_user_notify for notifications and
 * user_notify_detail for their detail view.
 */
package com.huawei.sns.storage.db;

import android.net.Uri;
import android.provider.BaseColumns;

public final class UserNotifyTable implements BaseColumns {
    public static final Uri notifyDetailUri = Uri.parse("content://" + SNSContentProvider.authority + "/user_notify_detail");
    public static final Uri notifyUri = Uri.parse("content://" + SNSContentProvider.authority + "/t_user_notify");
}
