/*
 * Content URI for the t_user_notify_note path under the provider authority.
 */
package com.huawei.sns.storage.db;

import android.net.Uri;
import android.provider.BaseColumns;

public final class UserNotifyNoteTable implements BaseColumns {
    public static final Uri contentUri = Uri.parse("content://" + SNSContentProvider.authority + "/t_user_notify_note");
}
