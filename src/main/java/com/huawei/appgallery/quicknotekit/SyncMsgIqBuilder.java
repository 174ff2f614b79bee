/*
 * Fills an IQ builder with a sync-message query built from a NoteRecord. The inner query carries
 * the namespace, the record's start and end times as the sequence range and sorting turned on. It
 * is attached to the given builder along with the "get" type, the QUERY command and the service
 * id, name, cid and author taken from the record.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.himp.codec.generated.IQMessage;
import com.huawei.hms.himp.codec.generated.TypesDef;

public class SyncMsgIqBuilder extends IqAdapter<NoteRecord> {
    public SyncMsgIqBuilder(NoteRecord note) {
        this.model = note;
    }

    @Override
    public IQMessage.IQ.Builder fillBuilder(IQMessage.IQ.Builder builder) {
        IQMessage.IQ.Query.Builder requestBody = IQMessage.IQ.Query.newBuilder();
        BuilderHelper queryHelper = BuilderHelper.of(requestBody);
        queryHelper.set((BuilderSetter<IQMessage.IQ.Query.Builder, String>) requestBody::setXmlns, "socialim:iq:syncmsg");
        // Times are turned into decimal text with String.valueOf, so a start time of 1500 is sent
        // as "1500".
        queryHelper.set((BuilderSetter<IQMessage.IQ.Query.Builder, String>) requestBody::setSeq, String.valueOf(this.model.getStartTime()));
        queryHelper.set((BuilderSetter<IQMessage.IQ.Query.Builder, String>) requestBody::setSeqEnd, String.valueOf(this.model.getEndTime()));
        queryHelper.set((BuilderSetter<IQMessage.IQ.Query.Builder, Boolean>) requestBody::setSort, true);
        BuilderHelper iqHelper = BuilderHelper.of(builder);
        // The query is built first so that its finished message can be set on the outer IQ.
        iqHelper.set((BuilderSetter<IQMessage.IQ.Builder, IQMessage.IQ.Query>) builder::setQuery, requestBody.build());
        iqHelper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setType, "get");
        iqHelper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setServiceId, this.model.getServiceId());
        iqHelper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setId, this.model.getName());
        iqHelper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setCid, this.model.getCid());
        iqHelper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setFrom, this.model.getAuthor());
        iqHelper.set((BuilderSetter<IQMessage.IQ.Builder, TypesDef.IQCommondType>) builder::setCommondType, TypesDef.IQCommondType.QUERY);
        // The helper's build result is cast back to the IQ builder type it was created from.
        return (IQMessage.IQ.Builder) iqHelper.build();
    }
}
