package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.himp.codec.generated.IQMessage;
import com.huawei.hms.himp.codec.generated.TypesDef;

/**
 * The ping IQ: a "get" of command type PING, answered with the server time (tsserver), which
 * IqRequest reads.
 */
public class PingRequest extends IqAdapter<PingParams> {
    public PingRequest(PingParams params) {
        this.model = params;
    }

    @Override
    public IQMessage.IQ.Builder fillBuilder(IQMessage.IQ.Builder builder) {
        BuilderHelper<IQMessage.IQ.Builder> helper = BuilderHelper.of(builder);
        helper.set(builder::setType, "get");
        helper.set(builder::setCommondType, TypesDef.IQCommondType.PING);
        return helper.build();
    }
}
