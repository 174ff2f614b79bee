/*
 * Declares one callback that receives an AssistantMessage2 together with an accompanying string.
 */
package com.huawei.sns.logic.callback;

import com.huawei.sns.model.chat.AssistantMessage2;

public interface ChatInfoCallback {
    void onChatInfo(AssistantMessage2 assistantMessage2, String str);
}
