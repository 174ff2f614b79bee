/*
 * Base for messages that carry a StringHolder payload and serialize it as a StreamMessage.Stream.
 * A subclass fills a fresh builder in buildStream. encode then sets the to, id and service-id
 * fields from the held message and the logic link number from the handler's session id, and passes
 * the built stream with msgTypes to MessageEncoder. copyFromStream does the reverse and fills a
 * holder from a received stream. The query getters return an empty string when no message is set.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.himp.codec.generated.StreamMessage;
import com.huawei.hms.himp.codec.parse.HimpMsgTypes;

/**
 * 基础消息
 */
public abstract class BaseMessage<T extends StringHolder> implements ConversationQuery {

    /**
     * Must be set before encode is called, because encode reads it directly; the getters tolerate
     * null.
     */
    protected T message;

    protected HimpMsgTypes msgTypes;

    public T getMessage() {
        return message;
    }

    public abstract StreamMessage.Stream.Builder buildStream(StreamMessage.Stream.Builder builder);

    protected void copyFromStream(T holder, StreamMessage.Stream stream) {
        holder.setExtra(stream.getLogicLinkNo());
        holder.setServiceId(stream.getServiceId());
        holder.setTo(stream.getTo());
        holder.setName(stream.getId());
    }

    @Override
    public byte[] encode(com.huawei.hms.imsnssdk.api.ModuleHandler moduleHandler) throws NullPointerException {
        StreamMessage.Stream.Builder streamBuilder = buildStream(StreamMessage.Stream.newBuilder());
        // A subclass can return null from buildStream to make encode return null without encoding.
        if (null != streamBuilder) {
            BuilderHelper<StreamMessage.Stream.Builder> helper = BuilderHelper.of(streamBuilder);
            helper.set(streamBuilder::setTo, message.getTo());
            helper.set(streamBuilder::setId, message.getName());
            helper.set(streamBuilder::setServiceId, message.getServiceId());
            helper.set(streamBuilder::setLogicLinkNo, moduleHandler.getSessionId());
            return MessageEncoder.encode(streamBuilder.build(), msgTypes, moduleHandler);
        }
        return null;
    }

    @Override
    public String getMsgId() {
        return message == null ? "" : message.getName();
    }

    @Override
    public String getMsgType() {
        return message == null ? "" : message.getClass().getSimpleName();
    }

    @Override
    public String getServiceId() {
        return message == null ? "" : message.getServiceId();
    }
}
