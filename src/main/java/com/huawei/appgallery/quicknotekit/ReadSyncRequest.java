/*
 * Adapts an IQ message in both directions. The constructor copies its common fields, sender and
 * read-message list into a ReadSyncInfo model. fillBuilder then writes a query IQ from that model.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.himp.codec.generated.IQMessage;
import com.huawei.hms.himp.codec.generated.TypesDef;
import com.huawei.hms.imsnssdk.api.message.base.MessageEventListener;

import java.util.ArrayList;
import java.util.List;

public class ReadSyncRequest extends IqAdapter<ReadSyncInfo> {

    public ReadSyncRequest(IQMessage.IQ iq) {
        ReadSyncInfo readSyncPayload = new ReadSyncInfo();
        fillCommon(readSyncPayload, iq);
        readSyncPayload.setFrom(iq.getFrom());

        List<MessageEventListener> readMessages = new ArrayList<>();
        // For each read message, a new MessageEventListener is created and given the message's id,
        // timestamp and reader id through onOpen, onError and onClose in that order.
        iq.getReadMessages().getReadMessagesList().forEach(m -> {
            MessageEventListener rm = new MessageEventListener();
            rm.onOpen(m.getId());
            rm.onError(m.getTs());
            rm.onClose(m.getReaderID());
            readMessages.add(rm);
        });
        readSyncPayload.setReadMessages(readMessages);
        this.model = readSyncPayload;
    }

    @Override
    public IQMessage.IQ.Builder fillBuilder(IQMessage.IQ.Builder iqBuilder) {
        IQMessage.IQ.Query.Builder queryBuilder = IQMessage.IQ.Query.newBuilder();

        BuilderHelper queryHelper = BuilderHelper.of(queryBuilder);
        // The query carries the model's start value and the fixed namespace
        // "socialim:iq:clientreadsync".
        queryHelper.set((BuilderSetter<IQMessage.IQ.Query.Builder, String>) queryBuilder::setStart, model.getStart());
        queryHelper.set((BuilderSetter<IQMessage.IQ.Query.Builder, String>) queryBuilder::setXmlns, "socialim:iq:clientreadsync");

        BuilderHelper iqHelper = BuilderHelper.of(iqBuilder);
        // The query is built first, so the IQ holds a finished Query message rather than the
        // builder.
        iqHelper.set((BuilderSetter<IQMessage.IQ.Builder, IQMessage.IQ.Query>) iqBuilder::setQuery, queryBuilder.build());
        // The outgoing IQ is a "get" with command type QUERY, and its service id and sender are
        // copied from the model.
        iqHelper.set((BuilderSetter<IQMessage.IQ.Builder, String>) iqBuilder::setType, "get");
        iqHelper.set((BuilderSetter<IQMessage.IQ.Builder, String>) iqBuilder::setServiceId, model.getServiceId());
        iqHelper.set((BuilderSetter<IQMessage.IQ.Builder, String>) iqBuilder::setFrom, model.getFrom());
        iqHelper.set((BuilderSetter<IQMessage.IQ.Builder, TypesDef.IQCommondType>) iqBuilder::setCommondType,
                TypesDef.IQCommondType.QUERY);

        return (IQMessage.IQ.Builder) iqHelper.build();
    }
}
