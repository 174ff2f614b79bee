package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.himp.codec.generated.IQMessage;

/**
 * IQ-retract 回撤消息
 *
 */
public class RetractIqMessage extends IqAdapter<PushMessageInfo> {
    /**
     * Wraps an existing message as is.
     */
    public RetractIqMessage(PushMessageInfo pushMessageInfo) {
        this.model = pushMessageInfo;
    }

    /**
     * Fills the common fields, then stores the IQ type as token and the parsed server timestamp as
     * user id.
     */
    public RetractIqMessage(IQMessage.IQ iq) {
        PushMessageInfo info = new PushMessageInfo();
        fillCommon(info, iq);
        info.setToken(iq.getType());
        info.setUserId(ParseUtil.parseLong(iq.getTsserver()));
        this.model = info;
    }

    @Override
    public IQMessage.IQ.Builder fillBuilder(IQMessage.IQ.Builder builder) {
        IQMessage.IQ.Retract.Builder retractBuilder = IQMessage.IQ.Retract.newBuilder();
        BuilderHelper retractWrapper = BuilderHelper.of(retractBuilder);
        // The retract body carries the namespace, message id, timestamp as a decimal string, and
        // the message type text, or null when type is null.
        retractWrapper.set((BuilderSetter<IQMessage.IQ.Retract.Builder, String>) retractBuilder::setXmlns, "socialim:iq:retract");
        retractWrapper.set((BuilderSetter<IQMessage.IQ.Retract.Builder, String>) retractBuilder::setMsgId, this.model.getId());
        retractWrapper.set((BuilderSetter<IQMessage.IQ.Retract.Builder, String>) retractBuilder::setSeq, String.valueOf(this.model.getTimestamp()));
        retractWrapper.set((BuilderSetter<IQMessage.IQ.Retract.Builder, String>) retractBuilder::setMsgType,
                this.model.getMessageType() == null ? null : this.model.getMessageType().toString());
        // The wrapper returns an untyped builder, so it is cast back before build().
        IQMessage.IQ.Retract retract = ((IQMessage.IQ.Retract.Builder) retractWrapper.build()).build();

        BuilderHelper iqWrapper = BuilderHelper.of(builder);
        // The retract body must be built first because the outer IQ embeds it. The IQ is sent as
        // type "set" with routing fields copied from msg. The sites travel as the revoke request
        // fills them: own country code in the body, own region in url3, the peer's country code in
        // the title and the peer's site in extra2.
        iqWrapper.set((BuilderSetter<IQMessage.IQ.Builder, IQMessage.IQ.Retract>) builder::setRetract, retract);
        iqWrapper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setType, "set");
        iqWrapper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setTo, this.model.getTo());
        iqWrapper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setFrom, this.model.getAuthor());
        iqWrapper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setFromCountryCode, this.model.getBody());
        iqWrapper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setToCountryCode, this.model.getTitle());
        iqWrapper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setFromSiteId, this.model.getUrl3());
        iqWrapper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setToSiteId, this.model.getExtra2());
        iqWrapper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setServiceId, this.model.getServiceId());
        return (IQMessage.IQ.Builder) iqWrapper.build();
    }
}
