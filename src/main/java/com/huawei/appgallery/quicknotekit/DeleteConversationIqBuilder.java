/*
 * Fills an IQ builder for a conversation-delete request, taking its values from the RequestInfo
 * given at construction. First it builds a nested DeleteMessage with a fixed namespace string and
 * the request id as its cids. Then it sets that message on the outer IQ along with the name as id,
 * type "set", the service id, the author as sender and the delete-conversation command type. Every
 * value goes through BuilderHelper.set.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.himp.codec.generated.IQMessage;
import com.huawei.hms.himp.codec.generated.TypesDef;

public class DeleteConversationIqBuilder extends IqAdapter<RequestInfo> {

    public DeleteConversationIqBuilder(RequestInfo requestInfo) {
        model = requestInfo;
    }

    @Override
    public IQMessage.IQ.Builder fillBuilder(IQMessage.IQ.Builder builder) {
        IQMessage.IQ.DeleteMessage.Builder builder1 = IQMessage.IQ.DeleteMessage.newBuilder();
        BuilderHelper messageHelper = BuilderHelper.of(builder1);
        messageHelper.set((BuilderSetter<IQMessage.IQ.DeleteMessage.Builder, String>) builder1::setXmlns, "socialim:iq:delconv");
        messageHelper.set((BuilderSetter<IQMessage.IQ.DeleteMessage.Builder, String>) builder1::setCids, model.getRequestId());
        BuilderHelper iqHelper = BuilderHelper.of(builder);
        // builder1 is turned into a message here, so any value set on builder1 after this line
        // would not reach the IQ.
        iqHelper.set((BuilderSetter<IQMessage.IQ.Builder, IQMessage.IQ.DeleteMessage>) builder::setDeleteMessage, builder1.build());
        iqHelper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setId, model.getName());
        iqHelper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setType, "set");
        iqHelper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setServiceId, model.getServiceId());
        iqHelper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setFrom, model.getAuthor());
        iqHelper.set((BuilderSetter<IQMessage.IQ.Builder, TypesDef.IQCommondType>) builder::setCommondType,
                TypesDef.IQCommondType.DELETECCONVERASTION);
        return (IQMessage.IQ.Builder) iqHelper.build();
    }

}
