/*
 * Converts a push request both ways between a PushInfo model and an IQ protocol message.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.himp.codec.generated.IQMessage;
import com.huawei.hms.himp.codec.generated.TypesDef;

/**
 * IQ push消息
 */
public class PushIq extends IqAdapter<PushInfo> {

    public PushIq(PushInfo info) {
        this.model = info;
    }

    /**
     * Reads an incoming IQ: fillCommon fills the shared fields, the token and app id come from the
     * push child, and the sender becomes the author.
     */
    public PushIq(IQMessage.IQ proto) {
        PushInfo info = new PushInfo();
        fillCommon(info, proto);
        info.setToken(proto.getPush().getToken());
        info.setAppId(proto.getPush().getAppId());
        info.setAuthor(proto.getFrom());
        this.model = info;
    }

    /**
     * Builds the outgoing IQ by first making the push child with a fixed namespace plus the token
     * and app id. It then sets that child on the IQ together with type "set", the author as
     * sender, the model name as id, the service id and the PUSH command type. The result is
     * whatever the helper's build returns.
     */
    @Override
    public IQMessage.IQ.Builder fillBuilder(IQMessage.IQ.Builder builder) {
        IQMessage.IQ.Push.Builder push = IQMessage.IQ.Push.newBuilder();
        BuilderHelper<IQMessage.IQ.Push.Builder> pushHelper = BuilderHelper.of(push);
        pushHelper.set(push::setXmlns, "socialim:iq:push");
        pushHelper.set(push::setToken, this.model.getToken());
        pushHelper.set(push::setAppId, this.model.getAppId());

        BuilderHelper<IQMessage.IQ.Builder> iqHelper = BuilderHelper.of(builder);
        iqHelper.set(builder::setPush, push.build());
        iqHelper.set(builder::setType, "set");
        iqHelper.set(builder::setFrom, this.model.getAuthor());
        iqHelper.set(builder::setId, this.model.getName());
        iqHelper.set(builder::setServiceId, this.model.getServiceId());
        iqHelper.set(builder::setCommondType, TypesDef.IQCommondType.PUSH);
        return iqHelper.build();
    }
}
