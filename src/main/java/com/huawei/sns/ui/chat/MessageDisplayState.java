package com.huawei.sns.ui.chat;

import com.huawei.hms.im.api.internal.message.MessageItem;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Display-only state of chat list messages that MessageItem does not carry: whether the item
 * shows its time line, and the content type of the message listed before it.
 *
 * <p>Entries are kept per item (items are equal by message ID, so two copies of the same message
 * share their state) and vanish with the item.
 */
public final class MessageDisplayState {

    private static final Map<MessageItem, State> STATES = new WeakHashMap<>();

    private MessageDisplayState() {
    }

    private static final class State {
        boolean timeShown;
        int previousContentType = -1;
    }

    private static State peek(MessageItem item) {
        synchronized (STATES) {
            return STATES.get(item);
        }
    }

    private static State obtain(MessageItem item) {
        synchronized (STATES) {
            State state = STATES.get(item);
            if (state == null) {
                state = new State();
                STATES.put(item, state);
            }
            return state;
        }
    }

    /**
     * @param item message, may be null
     * @return true when the item shows its time line; false for null or never flagged items
     */
    public static boolean isTimeShown(MessageItem item) {
        if (item == null) {
            return false;
        }
        State state = peek(item);
        return state != null && state.timeShown;
    }

    /**
     * @param item message; null is ignored
     * @param shown whether the item shows its time line
     */
    public static void setTimeShown(MessageItem item, boolean shown) {
        if (item == null) {
            return;
        }
        obtain(item).timeShown = shown;
    }

    /**
     * @param item message, may be null
     * @return content type of the message listed before the item, or -1 when unknown
     */
    public static int getPreviousContentType(MessageItem item) {
        if (item == null) {
            return -1;
        }
        State state = peek(item);
        return state == null ? -1 : state.previousContentType;
    }

    /**
     * @param item message; null is ignored
     * @param contentType content type of the message listed before the item
     */
    public static void setPreviousContentType(MessageItem item, int contentType) {
        if (item == null) {
            return;
        }
        obtain(item).previousContentType = contentType;
    }
}
