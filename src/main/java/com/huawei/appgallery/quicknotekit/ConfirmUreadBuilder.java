/*
 * Fills an IQ protocol builder in two stages. First it builds a nested ConfirmUread element from
 * the model's ids, seq and error plus a fixed "socialim:iq:syncmsg" namespace. Then it fills the
 * outer IQ with that element and the model's author, service id, name and cid. The model has to be
 * supplied through the constructor before fillBuilder runs, because fillBuilder reads it directly.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.himp.codec.generated.IQMessage;
import com.huawei.hms.himp.codec.generated.TypesDef;

/**
 * Builds the IQ that confirms unread messages from the ConfirmUreadInfo held in model.
 */
public class ConfirmUreadBuilder extends IqAdapter<ConfirmUreadInfo> {

    public ConfirmUreadBuilder(ConfirmUreadInfo info) {
        // model is the field inherited from IqAdapter, and fillBuilder takes each variable value
        // from it.
        this.model = info;
    }

    @Override
    public IQMessage.IQ.Builder fillBuilder(IQMessage.IQ.Builder builder) {
        // The nested element is built before the outer builder because the outer builder's
        // setConfirmUread needs the finished value.
        IQMessage.IQ.ConfirmUread.Builder confirmUread = IQMessage.IQ.ConfirmUread.newBuilder();
        // The casts bind each method reference to a BuilderSetter of a specific builder and value
        // type, so the generic set call resolves.
        BuilderHelper.of(confirmUread)
                .set((BuilderSetter<IQMessage.IQ.ConfirmUread.Builder, String>) confirmUread::setIds, model.getIds())
                .set((BuilderSetter<IQMessage.IQ.ConfirmUread.Builder, String>) confirmUread::setXmlns,
                        "socialim:iq:syncmsg")
                .set((BuilderSetter<IQMessage.IQ.ConfirmUread.Builder, String>) confirmUread::setSeq, model.getSeq())
                .set((BuilderSetter<IQMessage.IQ.ConfirmUread.Builder, String>) confirmUread::setError,
                        model.getError());

        // The outer IQ is always a "set" request with command type CONFIRMUREAD. Its other fields
        // are copied from model.
        return BuilderHelper.of(builder)
                .set((BuilderSetter<IQMessage.IQ.Builder, IQMessage.IQ.ConfirmUread>) builder::setConfirmUread,
                        confirmUread.build())
                .set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setFrom, model.getAuthor())
                .set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setType, "set")
                .set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setServiceId, model.getServiceId())
                .set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setId, model.getName())
                .set((BuilderSetter<IQMessage.IQ.Builder, TypesDef.IQCommondType>) builder::setCommondType,
                        TypesDef.IQCommondType.CONFIRMUREAD)
                .set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setCid, model.getCid())
                .build();
    }
}
