/*
 * Declares one callback that delivers a boolean outcome together with the related MessageItem.
 */
package com.huawei.sns.logic.callback;

import com.huawei.hms.im.api.internal.message.MessageItem;

public interface MessageResultCallback {
    void onResult(boolean z, MessageItem messageItem);
}
