/*
 * Converts between a TimedTagItem and an IQ stanza for offline-message sync. The model constructor
 * together with fillBuilder builds a "get" query in the "socialim:iq:offline" namespace that
 * carries the item's tag as the local sequence. The IQ constructor reads a reply's offline-message
 * sequence range and sender back into a new TimedTagItem. The model field inherited from IqAdapter
 * holds the data in both directions.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.hms.himp.codec.generated.IQMessage;
import com.huawei.hms.himp.codec.generated.TypesDef;

public class OfflineSyncQuery extends IqAdapter<TimedTagItem> {
    public OfflineSyncQuery(TimedTagItem timedTagItem) {
        this.model = timedTagItem;
    }

    @Override
    public IQMessage.IQ.Builder fillBuilder(IQMessage.IQ.Builder builder) {
        IQMessage.IQ.Query.Builder newBuilder = IQMessage.IQ.Query.newBuilder();
        BuilderHelper queryWrapper = BuilderHelper.of(newBuilder);
        queryWrapper.set((BuilderSetter<IQMessage.IQ.Query.Builder, String>) newBuilder::setXmlns, "socialim:iq:offline");
        // A null or empty tag is sent as "0", so a first sync asks from sequence zero.
        queryWrapper.set((BuilderSetter<IQMessage.IQ.Query.Builder, String>) newBuilder::setLocalSeq,
                TextUtils.isEmpty(this.model.getTag()) ? "0" : this.model.getTag());
        BuilderHelper iqWrapper = BuilderHelper.of(builder);
        // The inner query is built before it is attached, so all query fields must be set above
        // this line.
        iqWrapper.set((BuilderSetter<IQMessage.IQ.Builder, IQMessage.IQ.Query>) builder::setQuery, newBuilder.build());
        iqWrapper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setType, "get");
        iqWrapper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setServiceId, this.model.getServiceId());
        // Model fields are reused for IQ header fields: name becomes the stanza id, avatarUrl the
        // cid and author the sender.
        iqWrapper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setId, this.model.getName());
        iqWrapper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setCid, this.model.getAvatarUrl());
        iqWrapper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setFrom, this.model.getAuthor());
        iqWrapper.set((BuilderSetter<IQMessage.IQ.Builder, TypesDef.IQCommondType>) builder::setCommondType,
                TypesDef.IQCommondType.QUERY);
        return (IQMessage.IQ.Builder) iqWrapper.build();
    }

    public OfflineSyncQuery(IQMessage.IQ iq) {
        // Builds a fresh model and fills the shared IQ fields through fillCommon before adding the
        // offline-message range.
        TimedTagItem timedTagItem = new TimedTagItem();
        fillCommon(timedTagItem, iq);
        timedTagItem.setEndTime(ParseUtil.parseLong(iq.getOfflineMsg().getSeqStart()));
        timedTagItem.setStartTime(ParseUtil.parseLong(iq.getOfflineMsg().getSeqEnd()));
        // The reply's sender is stored as the author, which fillBuilder writes back as the sender.
        timedTagItem.setAuthor(iq.getFrom());
        this.model = timedTagItem;
    }
}
