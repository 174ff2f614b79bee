/*
 * Declares two callbacks for a MessageItem, each with a Context: one gets its Group plus an extra
 * string, the other gets its User.
 */
package com.huawei.sns.logic.callback;

import android.content.Context;

import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.user.User;

public interface MessageTipCallback {
    void onGroupMessage(MessageItem messageItem, Group group, String str, Context context);

    void onUserMessage(MessageItem messageItem, User user, Context context);
}
