/*
 * Lets an implementer report the number of unread messages through one getter.
 */
package com.huawei.appgallery.quicknotekit;

public interface UnreadMessageProvider {

    /**
     * @return 未读消息数
     */
    int getUnreadMsg();
}
