/*
 * Builds a "get" IQ of command type READSEQ from a QuickNoteListBean. The recipient names go into
 * a TerminalReads block under a fixed namespace, and the service id and author fill the IQ's
 * service id and sender. Each field is written through BuilderHelper with a setter reference. The
 * constructor must set model before fillBuilder runs.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.himp.codec.generated.IQMessage;
import com.huawei.hms.himp.codec.generated.TypesDef;

import java.util.List;

public class ReadSeqIqBuilder extends IqAdapter<QuickNoteListBean> {
    @Override
    public IQMessage.IQ.Builder fillBuilder(IQMessage.IQ.Builder b) {
        IQMessage.IQ.TerminalReads.Builder terminalReads = IQMessage.IQ.TerminalReads.newBuilder();
        BuilderHelper readsHelper = BuilderHelper.of(terminalReads);
        readsHelper.set((BuilderSetter<IQMessage.IQ.TerminalReads.Builder, String>) terminalReads::setXmlns,
                "socialim:iq:terminal:getreadseq");
        // The recipient names become the covId list of the model.
        readsHelper.set((BuilderSetter<IQMessage.IQ.TerminalReads.Builder, List>) terminalReads::addAllCovIdList,
                model.getRecipientNames());
        BuilderHelper iqHelper = BuilderHelper.of(b);
        // TerminalReads is built at this point, so the nested block must already be complete.
        // Later changes to terminalReads do not reach b.
        iqHelper.set((BuilderSetter<IQMessage.IQ.Builder, IQMessage.IQ.TerminalReads>) b::setTerminalRead,
                terminalReads.build());
        iqHelper.set((BuilderSetter<IQMessage.IQ.Builder, String>) b::setType, "get");
        iqHelper.set((BuilderSetter<IQMessage.IQ.Builder, String>) b::setServiceId, model.getServiceId());
        iqHelper.set((BuilderSetter<IQMessage.IQ.Builder, String>) b::setFrom, model.getAuthor());
        iqHelper.set((BuilderSetter<IQMessage.IQ.Builder, TypesDef.IQCommondType>) b::setCommondType,
                TypesDef.IQCommondType.READSEQ);
        return (IQMessage.IQ.Builder) iqHelper.build();
    }

    public ReadSeqIqBuilder(QuickNoteListBean a) {
        this.model = a;
    }
}
