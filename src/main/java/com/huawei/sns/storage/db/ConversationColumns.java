package com.huawei.sns.storage.db;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Content URIs for conversations under SNSContentProvider.authority.
 */
public final class ConversationColumns implements BaseColumns {

    /**
     * The path segment is the table name, t_conversation.
     */
    public static final Uri conversationUri = Uri.parse("content://" + SNSContentProvider.authority + "/" + "t_conversation");

    public static final Uri conversationDetailUri = Uri.parse("content://" + SNSContentProvider.authority + "/" + "conversation_detail");
}
