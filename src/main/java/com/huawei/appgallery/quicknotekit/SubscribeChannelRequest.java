/*
 * Converts between a ProfileModel and a channel-subscription IQ message. One constructor wraps an
 * existing model, and the other reads an incoming IQ into a new model. fillBuilder works in the
 * opposite direction. It first builds the nested SubscriptionChannel, then sets it on the outer
 * builder together with type "get", the subscription command type, and the model's name, service
 * id and author fields.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.hms.himp.codec.generated.IQMessage;
import com.huawei.hms.himp.codec.generated.TypesDef;

public class SubscribeChannelRequest extends IqAdapter<ProfileModel>{

    public SubscribeChannelRequest(ProfileModel subscribeChannelModel) {
        this.model = subscribeChannelModel;
    }

    public SubscribeChannelRequest(IQMessage.IQ IQ) {
        ProfileModel model = new ProfileModel();
        fillCommon(model, IQ);
        // tsserver becomes the user id only when it is non-empty; otherwise the model keeps its
        // default user id.
        if (!TextUtils.isEmpty(IQ.getTsserver())) {
            model.setUserId(ParseUtil.parseLong(IQ.getTsserver()));
        }
        model.setChannelId(IQ.getSubChannel().getChannelid());
        // The channel type is stored in the model's id field, and fillBuilder reads it back
        // through getId.
        model.setId(IQ.getSubChannel().getChanneltype());
        this.model = model;
    }

    @Override
    public IQMessage.IQ.Builder fillBuilder(IQMessage.IQ.Builder builder) {
        IQMessage.IQ.SubscriptionChannel.Builder subBuilder = IQMessage.IQ.SubscriptionChannel.newBuilder();
        BuilderHelper channelHelper = BuilderHelper.of(subBuilder);
        channelHelper.set((BuilderSetter<IQMessage.IQ.SubscriptionChannel.Builder, String>) subBuilder::setXmlns,
                "im:subscribe:channel");
        channelHelper.set((BuilderSetter<IQMessage.IQ.SubscriptionChannel.Builder, String>) subBuilder::setChanneltype,
                this.model.getId());
        channelHelper.set((BuilderSetter<IQMessage.IQ.SubscriptionChannel.Builder, String>) subBuilder::setChannelid,
                this.model.getChannelId());
        BuilderHelper iqHelper = BuilderHelper.of(builder);
        // subBuilder must be fully populated before build() is called here, because changes made
        // to subBuilder afterwards would not reach the outer IQ.
        iqHelper.set((BuilderSetter<IQMessage.IQ.Builder, IQMessage.IQ.SubscriptionChannel>) builder::setSubChannel,
                subBuilder.build());
        iqHelper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setType, "get");
        iqHelper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setId, this.model.getName());
        iqHelper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setServiceId, this.model.getServiceId());
        iqHelper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setFrom, this.model.getAuthor());
        iqHelper.set((BuilderSetter<IQMessage.IQ.Builder, TypesDef.IQCommondType>) builder::setCommondType,
                TypesDef.IQCommondType.SUBSCRIPTIONCHANNEL);
        return (IQMessage.IQ.Builder) iqHelper.build();
    }
}
