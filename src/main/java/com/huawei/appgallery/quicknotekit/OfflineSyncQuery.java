package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.hms.himp.codec.generated.IQMessage;
import com.huawei.hms.himp.codec.generated.TypesDef;

/**
 * Wraps a TimedTagItem as an offline-message IQ query of type "get", sent with the QUERY command
 * type.
 */
public class OfflineSyncQuery extends IqAdapter<TimedTagItem> {
    public OfflineSyncQuery(TimedTagItem timedTagItem) {
        this.data = timedTagItem;
    }

    @Override
    public IQMessage.IQ.Builder fillBuilder(IQMessage.IQ.Builder builder) {
        IQMessage.IQ.Query.Builder newBuilder = IQMessage.IQ.Query.newBuilder();
        BuilderWrapper queryWrapper = BuilderWrapper.of(newBuilder);
        // An empty or null tag is sent as local sequence "0", so the request always carries a
        // sequence value.
        queryWrapper.set((BuilderSetter<IQMessage.IQ.Query.Builder, String>) newBuilder::setXmlns, "socialim:iq:offline");
        queryWrapper.set((BuilderSetter<IQMessage.IQ.Query.Builder, String>) newBuilder::setLocalSeq,
                TextUtils.isEmpty(this.data.getTag()) ? "0" : this.data.getTag());
        BuilderWrapper iqWrapper = BuilderWrapper.of(builder);
        // The query is built in full and attached before the IQ's own fields are set.
        iqWrapper.set((BuilderSetter<IQMessage.IQ.Builder, IQMessage.IQ.Query>) builder::setQuery, newBuilder.build());
        iqWrapper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setType, "get");
        iqWrapper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setServiceId, this.data.getServiceId());
        iqWrapper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setId, this.data.getId());
        iqWrapper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setCid, this.data.getAvatarUrl());
        iqWrapper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setFrom, this.data.getFrom());
        iqWrapper.set((BuilderSetter<IQMessage.IQ.Builder, TypesDef.IQCommondType>) builder::setCommondType,
                TypesDef.IQCommondType.QUERY);
        return (IQMessage.IQ.Builder) iqWrapper.build();
    }

    /**
     * Builds the item from a received IQ. Common fields are copied first, then the offline
     * message's sequence values are formatted as times.
     */
    public OfflineSyncQuery(IQMessage.IQ iq) {
        TimedTagItem timedTagItem = new TimedTagItem();
        fillCommon(timedTagItem, iq);
        timedTagItem.setEndTime(TimeUtils.format(iq.getOfflineMsg().getSeqStart()));
        timedTagItem.setStartTime(TimeUtils.format(iq.getOfflineMsg().getSeqEnd()));
        timedTagItem.setFrom(iq.getFrom());
        this.data = timedTagItem;
    }
}
