package com.huawei.sns.storage.db;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Content URIs for assistant data under SNSContentProvider.authority.
 */
public final class AssistantColumns implements BaseColumns {

    public static final Uri assistantUri = Uri.parse("content://" + SNSContentProvider.authority + "/" + "t_assistant");

    public static final Uri assistantDetailUri = Uri.parse("content://" + SNSContentProvider.authority + "/" + "assistant_detail");
}
