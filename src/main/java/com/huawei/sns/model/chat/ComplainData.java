/*
 * Turns one chat message into a flat record for a complaint report and serializes it to JSON. The
 * static factory of creates the record, and the constructor runs loadMessage, which copies the
 * sender id, name and time. loadMessage then derives a report type from the message's content type
 * and picks the content by that type. toJson writes the five values under fixed keys and formats
 * the time through TimeUtils.
 */
package com.huawei.sns.model.chat;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.hms.imsnssdk.api.message.base.SNSLinkMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;
import com.huawei.sns.util.TimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class ComplainData {
    private static final String TAG = ComplainData.class.getSimpleName();

    private int type;

    private String name;

    private String content;

    private long sendTime;

    private long sendUid;

    private ComplainData(MessageItem item) {
        loadMessage(item);
    }

    private void loadMessage(MessageItem item) {
        // Long.parseLong throws NumberFormatException when the sender id is null or not a decimal
        // long, so construction fails for such items.
        sendUid = Long.parseLong(item.getSenderIdValue());
        name = item.getSenderNameValue();
        sendTime = item.getExpireTime();
        // resolveType must run before resolveContent, because content selection branches on the
        // type it sets.
        resolveType(item);
        resolveContent(item);
    }

    private void loadLinkContent(SNSMessageBase snsMessageBase) {
        // Both checks guard the cast: the tag must say LINK and the object must really be an
        // SNSLinkMessage, otherwise content is empty.
        if (snsMessageBase.getMessageType() == SNSMessageBase.MessageType.LINK
            && snsMessageBase instanceof SNSLinkMessage) {
            SNSLinkMessage snsLinkMessage = (SNSLinkMessage) snsMessageBase;
            content = snsLinkMessage.getUrl4();
        } else {
            content = "";
        }
    }

    private void resolveContent(MessageItem item) {
        if (type == 0 || type == 1) {
            content = item.getText();
        } else if (type == 2) {
            loadLinkContent(item.getSnsMessage());
        } else if (type == 3) {
            content = item.getLocalPath();
        } else {
            content = "";
        }
    }

    private void resolveType(MessageItem item) {
        // Content type 1 becomes 0, 2 becomes 1, 8 becomes 2, 3 and 26 both become 3, and anything
        // else becomes -1, which later yields empty content.
        switch (item.getContentType()) {
            case 1:
                type = 0;
                break;
            case 2:
                type = 1;
                break;
            case 8:
                type = 2;
                break;
            case 3:
            case 26:
                type = 3;
                break;
            default:
                type = -1;
        }
    }

    public static ComplainData of(MessageItem msgItem) {
        return new ComplainData(msgItem);
    }

    public JSONObject toJson() {
        JSONObject complainDataJson = new JSONObject();

        try {
            complainDataJson.put("send_uid", sendUid);
            complainDataJson.put("name", name);
            complainDataJson.put("time", TimeUtils.formatTimestamp(sendTime));
            complainDataJson.put("type", type);
            complainDataJson.put("content", content);
        } catch (JSONException e) {
            HwsnsLogger.error(TAG, "ComplainData getJSON got error");
        }

        return complainDataJson;
    }
}
