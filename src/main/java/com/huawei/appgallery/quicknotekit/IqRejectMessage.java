/*
 * Wraps a RejectIqInfo model and converts it to and from the generated IQ message. One constructor
 * takes a ready model, and the other parses an incoming IQ. fillBuilder writes the model back into
 * an IQ builder.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.himp.codec.generated.IQMessage;
import com.huawei.hms.himp.codec.generated.TypesDef;

/**
 * Model for iq reject message
 *
 */
public class IqRejectMessage extends IqAdapter<RejectIqInfo> {
    public IqRejectMessage(RejectIqInfo info) {
        this.model = info;
    }

    /**
     * Reads the sender and the reject uid from the IQ, and fillCommon copies the shared IQ fields
     * before the model is stored.
     */
    public IqRejectMessage(IQMessage.IQ iq) {
        RejectIqInfo info = RejectIqInfo.create(iq.getFrom(), iq.getReject().getUid());
        fillCommon(info, iq);
        this.model = info;
    }

    @Override
    public IQMessage.IQ.Builder fillBuilder(IQMessage.IQ.Builder builder) {
        // The reject child is built completely first, because setReject receives its built value
        // rather than the builder.
        IQMessage.IQ.Reject.Builder rejectBuilder = IQMessage.IQ.Reject.newBuilder();
        BuilderHelper<IQMessage.IQ.Reject.Builder> rejectHelper = BuilderHelper.of(rejectBuilder);
        rejectHelper.set(rejectBuilder::setXmlns, "socialim:iq:reject");
        rejectHelper.set(rejectBuilder::setUid, this.model.getUid());
        BuilderHelper<IQMessage.IQ.Builder> iqHelper = BuilderHelper.of(builder);
        iqHelper.set(builder::setReject, rejectBuilder.build());
        // Type "set" and the REJECT command type mark the IQ. The model's author, name and service
        // id become from, id and serviceId.
        iqHelper.set(builder::setType, "set");
        iqHelper.set(builder::setFrom, this.model.getAuthor());
        iqHelper.set(builder::setId, this.model.getName());
        iqHelper.set(builder::setServiceId, this.model.getServiceId());
        iqHelper.set(builder::setCommondType, TypesDef.IQCommondType.REJECT);

        return iqHelper.build();
    }

}
