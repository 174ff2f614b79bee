/*
 * Fills an IQ builder with a READSEQ "set" request listing the read positions for the model's
 * recipients. For each ReadMessage it builds a TerminalRead holding its seq and conversation id.
 * It gathers these into a TerminalReads block tagged with a fixed xmlns, then sets that block, the
 * type, service id, sender and command type on the IQ builder. The order matters, since each inner
 * builder must be complete before its built value is passed to the next level up.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.himp.codec.generated.IQMessage;
import com.huawei.hms.himp.codec.generated.TypesDef;
import com.huawei.hms.imsnssdk.api.message.base.ReadMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Terminal read adapter
 */
public class TerminalReadSeqTask extends IqAdapter<QuickNoteListBean> {
    public TerminalReadSeqTask(QuickNoteListBean bean) {
        this.model = bean;
    }

    @Override
    public IQMessage.IQ.Builder fillBuilder(IQMessage.IQ.Builder builder) {
        List<IQMessage.IQ.TerminalRead> terminalRead = new ArrayList<IQMessage.IQ.TerminalRead>();
        // One TerminalRead is made per ReadMessage, in list order. An empty recipient list gives
        // an empty read list.
        for (ReadMessage readMessage : this.model.getRecipientIds()) {
            IQMessage.IQ.TerminalRead.Builder read = IQMessage.IQ.TerminalRead.newBuilder();
            BuilderHelper readHelper = BuilderHelper.of(read);

            readHelper.set((BuilderSetter<IQMessage.IQ.TerminalRead.Builder, String>) read::setSeq,
                    readMessage.getSeq());

            readHelper.set((BuilderSetter<IQMessage.IQ.TerminalRead.Builder, String>) read::setCovId,
                    readMessage.getCovId());

            // BuilderHelper.build returns a general type, so it is cast back to the TerminalRead
            // builder before the final build.
            terminalRead.add(((IQMessage.IQ.TerminalRead.Builder) readHelper.build()).build());
        }
        IQMessage.IQ.TerminalReads.Builder readseq = IQMessage.IQ.TerminalReads.newBuilder();
        BuilderHelper readseqHelper = BuilderHelper.of(readseq);

        readseqHelper.set((BuilderSetter<IQMessage.IQ.TerminalReads.Builder, String>) readseq::setXmlns,
                "socialim:iq:terminal:readseq");

        readseqHelper.set((BuilderSetter<IQMessage.IQ.TerminalReads.Builder, List<IQMessage.IQ.TerminalRead>>)
                readseq::addAllReadList, terminalRead);

        BuilderHelper builderHelper = BuilderHelper.of(builder);

        builderHelper.set((BuilderSetter<IQMessage.IQ.Builder, IQMessage.IQ.TerminalReads>) builder::setTerminalRead,
                readseq.build());

        builderHelper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setType, "set");

        builderHelper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setServiceId, this.model.getServiceId());

        // The sender is taken from the model's author.
        builderHelper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setFrom, this.model.getAuthor());

        builderHelper.set((BuilderSetter<IQMessage.IQ.Builder, TypesDef.IQCommondType>) builder::setCommondType,
                TypesDef.IQCommondType.READSEQ);

        return (IQMessage.IQ.Builder) builderHelper.build();
    }
}
