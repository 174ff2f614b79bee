package com.huawei.sns.ui.conversation;

/**
 * Told by the "look more" presenter whether the search found nothing (true) or has results.
 */
public interface ConversationSelectionCallback {
    void setSelected(boolean selected);
}
