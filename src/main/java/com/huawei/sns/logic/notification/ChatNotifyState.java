package com.huawei.sns.logic.notification;

import com.huawei.sns.logic.notification.NotifyIDManager.NotifyType;

/**
 * class to save the chat notification data used in chat center is coming
 */
public final class ChatNotifyState {

    private long groupId;

    private long singleChatId;

    private NotifyType currentType;

    private ChatNotifyState() {

    }

    /**
     * get the instance of ChatNotifyState
     * 
     * @return ChatNotifyState instance
     */
    public static ChatNotifyState getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * reset to default value
     */
    public void reset() {
        // -1 marks "no current chat" after a reset. Before any reset or setCurrent the ids are 0,
        // but currentType is null, so nothing matches.
        currentType = null;
        groupId = -1L;
        singleChatId = -1L;
    }

    /**
     * check is the notification type is match the passed in
     * 
     * @param type
     *            chat notification
     * @return the current notification type is the passed in
     */
    public boolean isType(NotifyType type) {
        boolean isSame = false;
        if (type != null && currentType != null) {
            // For enum constants, comparing ordinals gives the same result as comparing identity.
            isSame = currentType.ordinal() == type.ordinal();
        }
        return isSame;
    }

    /**
     * check the chat center is already in when chat center coming
     * 
     * @param type
     *            notification type
     * @param chatId
     *            chatId
     * @return compare result
     */
    public boolean matches(NotifyType type, long chatId) {
        boolean compareId = false;
        // A null type, or no current type, never matches.
        if (type != null && currentType != null) {
            boolean compareType = currentType.ordinal() == type.ordinal();
            if (compareType) {
                compareId = type.ordinal() == NotifyType.SingleChat.ordinal() && chatId == singleChatId
                        || chatId == groupId;
            }
        }
        return compareId;
    }

    /**
     * set the current data
     * 
     * @param type
     *            current type
     * @param chatId
     *            current chat id
     */
    public void setCurrent(NotifyType type, long chatId) {
        currentType = type;
        // type must not be null here. SingleChat fills singleChatId and every other type fills
        // groupId; the unused id is set to -1.
        if (type.ordinal() == NotifyType.SingleChat.ordinal()) {
            singleChatId = chatId;
            groupId = -1L;
        } else {
            singleChatId = -1L;
            groupId = chatId;
        }
    }

    private static class SingletonHolder {
        public static final ChatNotifyState instance = new ChatNotifyState();
    }
}
