/*
 * Builds forwardable FastAppTransmitItem objects, each with type code 15, from chat messages. One
 * path copies the app name, display title and link blobs from an SNSLinkMessage held by a
 * MessageItem. The other assembles the item from an AssistantMessage2, using its text as the
 * description and its image as an optional large blob. Every method is static and keeps no state.
 */
package com.huawei.sns.ui.chat;

import android.graphics.Bitmap;

import com.huawei.appgallery.quicknotekit.AssistantBitmapUtils;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ParamManager;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.hms.imsnssdk.api.message.base.LinkMessageImageHelper;
import com.huawei.hms.imsnssdk.api.message.base.LinkMsgBlobItem;
import com.huawei.hms.imsnssdk.api.message.base.SNSLinkMessage;
import com.huawei.sns.model.chat.AssistantMessage2;
import com.huawei.sns.ui.selector.dialog.FastAppTransmitItem;

import java.util.ArrayList;

public class FastAppTransmitUtil {

    public static FastAppTransmitItem getFastAppTransmitItem(MessageItem item) {
        // The cast assumes the wrapped message is a link message. A null wrapped message ends in a
        // logged warning and a null result.
        SNSLinkMessage linkMsg = (SNSLinkMessage) item.getSnsMessage();
        if (linkMsg != null) {
            // The message id is passed in as fromLinkMessage's sessionId argument.
            return fromLinkMessage(linkMsg, item.getMessageId());
        }
        HwsnsLogger.warn("getFastAppMsgTransmitItem", "linkMessage is null");
        return null;
    }

    public static FastAppTransmitItem buildTransmitItem(MessageItem item, AssistantMessage2 assistantMessage) {
        FastAppTransmitItem transmitItem = new FastAppTransmitItem(15, item.getMessageId(), "");
        transmitItem.setAppName("");
        transmitItem.setDesc(assistantMessage.getContent());

        ArrayList<LinkMsgBlobItem> items = new ArrayList<>();
        Bitmap bitmap = AssistantBitmapUtils.getAssistImage(assistantMessage.getImage(), ParamManager.getInstance().getMinDimension(), item.getMessageTimestamp());
        // When no image can be produced the blob list stays empty rather than null, so
        // setLinkItems always receives a list.
        if (bitmap != null) {
            items.add(LinkMessageImageHelper.toLargeBlobItem(bitmap));
        }
        transmitItem.setLinkItems(items);

        return transmitItem;
    }

    public static FastAppTransmitItem fromLinkMessage(SNSLinkMessage linkMessage, String sessionId) {
        if (linkMessage == null) {
            return null;
        }

        FastAppTransmitItem item = new FastAppTransmitItem(15, sessionId, "");
        item.setAppName(linkMessage.getAppName());
        item.setDesc(linkMessage.getDisplayTitle());
        item.setLinkItems(linkMessage.getItems());

        return item;
    }

}
