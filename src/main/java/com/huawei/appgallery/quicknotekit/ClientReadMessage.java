/*
 * The IQ constructor copies the common fields through fillCommon, plus the sender and the
 * client-read id and timestamp. fillBuilder builds a ClientRead child carrying the id, the reader
 * id and a fixed namespace, then attaches it to the IQ as a "set" of command type CLIENTREAD, with
 * to, from and service id taken from the model.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.himp.codec.generated.IQMessage;
import com.huawei.hms.himp.codec.generated.TypesDef;

/**
 * Converts a client-read IQ both ways: the constructor reads an incoming IQ into ClientReadData,
 * and fillBuilder writes the model into an outgoing one.
 */
public class ClientReadMessage extends IqAdapter<ClientReadData> {
    /**
     * Wraps a model for the outgoing direction; fillBuilder then reads its id, reader id, to, from
     * and service id.
     */
    public ClientReadMessage(ClientReadData data) {
        this.model = data;
    }

    public ClientReadMessage(final IQMessage.IQ iq) {
        ClientReadData data = new ClientReadData();
        fillCommon(data, iq);

        // The reader id is not read here, and fillBuilder does not write ts, so the two directions
        // carry different fields.
        data.setFrom(iq.getFrom());
        data.setId(iq.getClientRead().getId());
        data.setTs(iq.getClientRead().getTs());
        this.model = data;
    }

    @Override
    public IQMessage.IQ.Builder fillBuilder(final IQMessage.IQ.Builder builder) {
        IQMessage.IQ.ClientRead.Builder clientReadBuilder = IQMessage.IQ.ClientRead.newBuilder();
        BuilderHelper clientReadHelper = BuilderHelper.of(clientReadBuilder);
        clientReadHelper.set((BuilderSetter<IQMessage.IQ.ClientRead.Builder, String>) clientReadBuilder::setId,
                model.getId());
        clientReadHelper.set((BuilderSetter<IQMessage.IQ.ClientRead.Builder, String>) clientReadBuilder::setReaderID,
                model.getReaderId());
        clientReadHelper.set((BuilderSetter<IQMessage.IQ.ClientRead.Builder, String>) clientReadBuilder::setXmlns,
                "socialim:iq:clientread");
        BuilderHelper iqHelper = BuilderHelper.of(builder);
        // The ClientRead child is built at this point, so every one of its fields must be set
        // above.
        iqHelper.set((BuilderSetter<IQMessage.IQ.Builder, IQMessage.IQ.ClientRead>) builder::setClientRead,
                clientReadBuilder.build());
        iqHelper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setType, "set");
        iqHelper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setTo, model.getTo());
        iqHelper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setFrom, model.getFrom());
        iqHelper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setServiceId, model.getServiceId());
        iqHelper.set((BuilderSetter<IQMessage.IQ.Builder, TypesDef.IQCommondType>) builder::setCommondType,
                TypesDef.IQCommondType.CLIENTREAD);
        return (IQMessage.IQ.Builder) iqHelper.build();
    }
}
