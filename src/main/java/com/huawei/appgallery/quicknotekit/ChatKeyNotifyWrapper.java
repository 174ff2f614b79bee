/*
 * Turns a chat-key notification into the generic NotificationMessage form and from there into a
 * ChatNotifyMessage. The fields of the chat-key payload are carried in NotificationMessage's
 * general-purpose slots. buildBase then reads them back to fill the outgoing object.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.himp.codec.generated.HimpMessage;
import com.huawei.hms.imsnssdk.api.message.base.ChatNotifyMessage;

public class ChatKeyNotifyWrapper extends MessageAdapter<NotificationMessage, ChatNotifyMessage> {

    /**
     * Wraps an already-built NotificationMessage without copying or changing it.
     */
    public ChatKeyNotifyWrapper(NotificationMessage notificationMessage) {
        this.data = notificationMessage;
    }

    /**
     * Maps chat type to title, app id to reserved, peer id to subtitle, uid to summary, version to
     * time text, update-key transaction id to detail, and oper to extra2; the raw message is kept
     * as the source.
     */
    public ChatKeyNotifyWrapper(HimpMessage.Message message) {
        NotificationMessage notificationMessage = new NotificationMessage(message);
        notificationMessage.setTitle(message.getData().getChatkeyNotify().getChatType());
        notificationMessage.setReserved(message.getData().getChatkeyNotify().getAppId());
        notificationMessage.setSubtitle(message.getData().getChatkeyNotify().getPeerId());
        notificationMessage.setSummary(message.getData().getChatkeyNotify().getUid());
        notificationMessage.setTimeText(message.getData().getChatkeyNotify().getVersion());
        notificationMessage.setDetail(message.getData().getChatkeyNotify().getUpdKeyTransId());
        notificationMessage.setExtra2(message.getData().getChatkeyNotify().getOper());
        notificationMessage.setSourceMessage(message);
        data = notificationMessage;
    }

    @Override
    public ChatNotifyMessage buildBase() {
        ChatNotifyMessage chatNotifyMessage = new ChatNotifyMessage();
        // The notify type is the oper field; one that cannot be turned into an int becomes -1.
        chatNotifyMessage.setNotifyType(ParseUtil.parseInt(data.getExtra3(), -1));
        // Remaining fields are filled by the inherited copyFields from the wrapped data.
        copyFields(chatNotifyMessage);
        return chatNotifyMessage;
    }

    @Override
    public HimpMessage.Message.Builder fillBuilder(HimpMessage.Message.Builder builder) {
        return null;
    }
}
