package com.huawei.sns.ui.conversation;

/**
 * Header of the conversation and friend lists, told by the list fragment what to show. The int
 * values are View visibilities (View.VISIBLE, INVISIBLE or GONE).
 */
public interface ConversationItemCallback {
    /**
     * Visibility of the loading indicator in the header.
     */
    void setStatus(int visibility);

    /**
     * Visibility of the search bar while the list scrolls.
     */
    void setUnreadCount(int visibility);

    /**
     * Visibility of the tip shown above the list.
     */
    void setMessageType(int visibility);

    /**
     * Alpha of the header's search icon; 0 hides it.
     */
    void setEllipsizeWidth(float alpha);
}
