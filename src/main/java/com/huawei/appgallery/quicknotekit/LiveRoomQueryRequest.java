package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.hms.himp.codec.generated.IQMessage;
import com.huawei.hms.himp.codec.generated.TypesDef;

/**
 * Unsubscribes from a channel: the channel type is the bean's title and the channel id its
 * subtitle. A received reply carries the channel back in the same two fields.
 */
public class LiveRoomQueryRequest extends IqAdapter<TextHolderBean2> {
    public LiveRoomQueryRequest(TextHolderBean2 bean) {
        this.model = bean;
    }

    public LiveRoomQueryRequest(IQMessage.IQ iq) {
        TextHolderBean2 bean = new TextHolderBean2();
        fillCommon(bean, iq);
        // The server timestamp is parsed only when present, as for a subscription reply.
        if (!TextUtils.isEmpty(iq.getTsserver())) {
            bean.setUserId(ParseUtil.parseLong(iq.getTsserver()));
        }
        bean.setTitle(iq.getSubChannel().getChanneltype());
        bean.setSubtitle(iq.getSubChannel().getChannelid());
        this.model = bean;
    }

    @Override
    public IQMessage.IQ.Builder fillBuilder(IQMessage.IQ.Builder builder) {
        IQMessage.IQ.SubscriptionChannel.Builder channel = IQMessage.IQ.SubscriptionChannel.newBuilder();
        BuilderHelper<IQMessage.IQ.SubscriptionChannel.Builder> channelHelper = BuilderHelper.of(channel);
        channelHelper.set(channel::setXmlns, "im:subscribe:channel");
        channelHelper.set(channel::setChanneltype, this.model.getTitle());
        channelHelper.set(channel::setChannelid, this.model.getSubtitle());
        BuilderHelper<IQMessage.IQ.Builder> iqHelper = BuilderHelper.of(builder);
        iqHelper.set(builder::setSubChannel, channel.build());
        iqHelper.set(builder::setType, "set");
        iqHelper.set(builder::setId, this.model.getName());
        iqHelper.set(builder::setServiceId, this.model.getServiceId());
        iqHelper.set(builder::setFrom, this.model.getAuthor());
        iqHelper.set(builder::setCommondType, TypesDef.IQCommondType.UNSUBSCRIPTIONCHANNEL);
        return iqHelper.build();
    }
}
