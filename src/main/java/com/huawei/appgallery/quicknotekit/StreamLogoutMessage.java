package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.himp.codec.generated.StreamMessage;
import com.huawei.hms.himp.codec.parse.HimpMsgTypes;

/**
 * The type Stream logout message.
 *
 */
public class StreamLogoutMessage extends BaseMessage<CloseEvent> {
    /**
     * Instantiates a new Stream logout message.
     *
     * @param event the event
     */
    public StreamLogoutMessage(CloseEvent event) {
        // The message type is fixed at construction; buildStream reads its fields from the event
        // stored here.
        this.message = event;
        this.msgTypes = HimpMsgTypes.LOGOUT;
    }

    /**
     * Each CloseEvent field goes into a new Logout builder through BuilderHelper. The Logout is
     * then attached to the caller's stream builder, which is returned for chaining.
     */
    @Override
    public StreamMessage.Stream.Builder buildStream(StreamMessage.Stream.Builder builder) {
        StreamMessage.Stream.Logout.Builder logout = StreamMessage.Stream.Logout.newBuilder();
        BuilderHelper helper = BuilderHelper.of(logout);
        helper.set((BuilderSetter<StreamMessage.Stream.Logout.Builder, String>) logout::setStreamId,
                message.getStreamId());
        helper.set((BuilderSetter<StreamMessage.Stream.Logout.Builder, StreamMessage.Stream.Logout.SideType>)
                logout::setSide, message.getSide());
        // Option and return code are boxed so they go through the same generic BuilderSetter form as
        // the object fields.
        helper.set((BuilderSetter<StreamMessage.Stream.Logout.Builder, Integer>) logout::setOption,
                Integer.valueOf(message.getOption()));
        helper.set((BuilderSetter<StreamMessage.Stream.Logout.Builder, String>) logout::setReturnInfo,
                message.getReturnInfo());
        helper.set((BuilderSetter<StreamMessage.Stream.Logout.Builder, Integer>) logout::setReturnCode,
                Integer.valueOf(message.getReturnCode()));
        return builder.setLogOut(logout);
    }
}
