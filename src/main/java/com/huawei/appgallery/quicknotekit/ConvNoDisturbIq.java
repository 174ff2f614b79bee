/*
 * Converts a conversation no-disturb setting between a QuickNoteBean and the generated IQ protobuf
 * message. One constructor wraps an existing bean for sending, and the other decodes a received IQ
 * into a new bean. fillBuilder writes the model into a caller-supplied IQ builder as a "set"
 * command of type CONVNODISTURB, with a fixed xmlns.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.himp.codec.generated.IQMessage;
import com.huawei.hms.himp.codec.generated.TypesDef;

public class ConvNoDisturbIq extends IqAdapter<QuickNoteBean> {

    public ConvNoDisturbIq(QuickNoteBean bean) {
        this.model = bean;
    }

    public ConvNoDisturbIq(IQMessage.IQ iq) {
        QuickNoteBean convUtils = new QuickNoteBean();
        // Common IQ fields are filled first, then the nested ConvNoDisturb values. The flag is
        // stored as the bean's text and the xmlns is passed to onTextUpdate.
        fillCommon(convUtils, iq);
        IQMessage.IQ.ConvNoDisturb disturb = iq.getConvNoDisturb();
        convUtils.setCid(iq.getCid());
        convUtils.setFrom(iq.getFrom());
        convUtils.setText(disturb.getFlag());
        convUtils.setCovId(disturb.getCovId());
        convUtils.onTextUpdate(disturb.getXmlns());
        convUtils.setErrCode(iq.getErrCode());
        this.model = convUtils;
    }

    @Override
    public IQMessage.IQ.Builder fillBuilder(IQMessage.IQ.Builder builder) {
        // The nested message is filled through its own builder and built only at the
        // setConvNoDisturb call, after all three of its setters have run.
        IQMessage.IQ.ConvNoDisturb.Builder disturb = IQMessage.IQ.ConvNoDisturb.newBuilder();
        BuilderHelper<IQMessage.IQ.ConvNoDisturb.Builder> disturbWrapper = BuilderHelper.of(disturb);
        disturbWrapper.set((BuilderSetter<IQMessage.IQ.ConvNoDisturb.Builder, String>) disturb::setXmlns,
                "socialim:iq:cov:setnodisturb");
        disturbWrapper.set((BuilderSetter<IQMessage.IQ.ConvNoDisturb.Builder, String>) disturb::setCovId,
                model.getCovId());
        // The bean's text goes back out as the flag, which mirrors how the decoding constructor
        // reads it.
        disturbWrapper.set((BuilderSetter<IQMessage.IQ.ConvNoDisturb.Builder, String>) disturb::setFlag,
                model.getText());

        BuilderHelper<IQMessage.IQ.Builder> builderWrapper = BuilderHelper.of(builder);
        builderWrapper.set((BuilderSetter<IQMessage.IQ.Builder, IQMessage.IQ.ConvNoDisturb>) builder::setConvNoDisturb,
                disturb.build());
        builderWrapper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setType, "set");
        builderWrapper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setServiceId, this.model.getServiceId());
        // The model's name is sent as the IQ id, and its from and service id are copied as they
        // are.
        builderWrapper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setId, this.model.getName());
        builderWrapper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setFrom, this.model.getFrom());
        builderWrapper.set((BuilderSetter<IQMessage.IQ.Builder, TypesDef.IQCommondType>) builder::setCommondType,
                TypesDef.IQCommondType.CONVNODISTURB);
        return builderWrapper.build();
    }

}
