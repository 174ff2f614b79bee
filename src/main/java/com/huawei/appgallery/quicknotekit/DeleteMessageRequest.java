/*
 * Converts between a QuickNoteViewModel and a delete-message IQ, either wrapping a model to send
 * or decoding a received IQ into a new model. The model fields carry IQ values under other names:
 * accountId holds the sequence list, author holds the sender and name holds the IQ id.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.himp.codec.generated.IQMessage;
import com.huawei.hms.himp.codec.generated.TypesDef;

public class DeleteMessageRequest extends IqAdapter<QuickNoteViewModel> {
    public DeleteMessageRequest(QuickNoteViewModel quickNoteViewModel) {
        this.model = quickNoteViewModel;
    }

    /**
     * fillCommon sets the shared fields first; the sender then goes into author and the delete
     * sequences into accountId.
     */
    public DeleteMessageRequest(IQMessage.IQ iq) {
        QuickNoteViewModel quickNoteViewModel = new QuickNoteViewModel();
        fillCommon(quickNoteViewModel, iq);
        quickNoteViewModel.setAuthor(iq.getFrom());
        quickNoteViewModel.setAccountId(iq.getDeleteMessage().getSeqs());
        this.model = quickNoteViewModel;
    }

    @Override
    public IQMessage.IQ.Builder fillBuilder(IQMessage.IQ.Builder builder) {
        IQMessage.IQ.DeleteMessage.Builder newBuilder = IQMessage.IQ.DeleteMessage.newBuilder();
        BuilderHelper deleteHelper = BuilderHelper.of(newBuilder);
        // The namespace is a fixed constant, while the sequences come from the model's accountId.
        deleteHelper.set((BuilderSetter<IQMessage.IQ.DeleteMessage.Builder, String>) newBuilder::setXmlns, "socialim:iq:delmsg");
        deleteHelper.set((BuilderSetter<IQMessage.IQ.DeleteMessage.Builder, String>) newBuilder::setSeqs, this.model.getAccountId());
        BuilderHelper iqHelper = BuilderHelper.of(builder);
        // The nested DeleteMessage is built in full before it is attached to the outer IQ.
        iqHelper.set((BuilderSetter<IQMessage.IQ.Builder, IQMessage.IQ.DeleteMessage>) builder::setDeleteMessage, newBuilder.build());
        iqHelper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setFrom, this.model.getAuthor());
        // The IQ id comes from the model's name, and every request is sent with type "set" and
        // command DELETEMESSAGE.
        iqHelper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setId, this.model.getName());
        iqHelper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setType, "set");
        iqHelper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setServiceId, this.model.getServiceId());
        iqHelper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setCid, this.model.getCid());
        iqHelper.set((BuilderSetter<IQMessage.IQ.Builder, TypesDef.IQCommondType>) builder::setCommondType,
                TypesDef.IQCommondType.DELETEMESSAGE);
        return (IQMessage.IQ.Builder) iqHelper.build();
    }
}
