/*
 * Converts kick-device IQ messages to and from a NamedItemsBean model. One constructor wraps a
 * model for sending. The other decodes a received IQ, copying the common fields, the type and the
 * device id list from its kickoff section. fillBuilder goes the other way: it builds the KickOff
 * part from the model, then sets it on the IQ builder together with type, sender and id.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.himp.codec.generated.IQMessage;

import java.util.List;

public class KickDeviceIq extends IqAdapter<NamedItemsBean> {
    public KickDeviceIq(NamedItemsBean namedItemsBean) {
        this.model = namedItemsBean;
    }

    public KickDeviceIq(IQMessage.IQ iq) {
        NamedItemsBean namedItemsBean = new NamedItemsBean();
        fillCommon(namedItemsBean, iq);
        namedItemsBean.setType(iq.getType());
        namedItemsBean.setItems(iq.getKickoff().getDeviceIdsList());
        this.model = namedItemsBean;
    }

    @Override
    public IQMessage.IQ.Builder fillBuilder(IQMessage.IQ.Builder builder) {
        IQMessage.IQ.KickOff.Builder newBuilder = IQMessage.IQ.KickOff.newBuilder();
        BuilderHelper kickOffHelper = BuilderHelper.of(newBuilder);
        // Fixed namespace for the kickdevice model. The device name is sent as the sub-device category.
        kickOffHelper.set((BuilderSetter<IQMessage.IQ.KickOff.Builder, String>) newBuilder::setXmlns,
                "socialim:iq:kickdevice");
        kickOffHelper.set((BuilderSetter<IQMessage.IQ.KickOff.Builder, String>) newBuilder::setSubDeviceCategory,
                this.model.getName3());
        kickOffHelper.set((BuilderSetter<IQMessage.IQ.KickOff.Builder, List>) newBuilder::addAllDeviceIds,
                this.model.getItems());
        IQMessage.IQ.KickOff build = ((IQMessage.IQ.KickOff.Builder) kickOffHelper.build()).build();
        BuilderHelper iqHelper = BuilderHelper.of(builder);
        iqHelper.set((BuilderSetter<IQMessage.IQ.Builder, IQMessage.IQ.KickOff>) builder::setKickoff, build);
        // The type is always "set", whatever type the model holds. The model's author becomes the
        // sender and its name the IQ id.
        iqHelper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setType, "set");
        iqHelper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setFrom,
                this.model.getAuthor());
        iqHelper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setId,
                this.model.getName());
        return (IQMessage.IQ.Builder) iqHelper.build();
    }
}
