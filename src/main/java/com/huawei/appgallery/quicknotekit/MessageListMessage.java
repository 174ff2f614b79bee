/*
 * Parses an incoming IQ that carries a message list into MessageListData: the common fields, the
 * messages, the more flag, the latest seq, the message type, the sender and the cid. The
 * conversation id falls back to cid when the IQ has none.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.hms.himp.codec.generated.IQMessage;

public class MessageListMessage extends IqAdapter<MessageListData> {
    public MessageListMessage(final IQMessage.IQ iq) {
        String covId = iq.getCovId();

        MessageListData data = new MessageListData();
        fillCommon(data, iq);

        data.setMessages(iq.getMessages().getMessagesList());
        data.setMoreMsg(iq.getMessages().getIsMoreMsg());
        data.setLatestSeq(iq.getMessages().getLatestSeq());
        data.setMsgType(iq.getMessages().getMsgType());
        data.setFrom(iq.getFrom());
        data.setCid(iq.getCid());
        // Example: covId "" with cid "c1" gives the conversation id "c1".
        if (TextUtils.isEmpty(covId)) {
            data.setCovId(iq.getCid());
        } else {
            data.setCovId(covId);
        }
        this.model = data;
    }

    @Override
    public IQMessage.IQ.Builder fillBuilder(final IQMessage.IQ.Builder builder) {
        return null;
    }
}
