/*
 * Adapts an unsubscription request between its model and the IQ protobuf form. The constructor
 * reads an incoming IQ into a TitledCardData, and fillBuilder writes that model back as an
 * UNSUBSCRIPTION command.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.himp.codec.generated.IQMessage;
import com.huawei.hms.himp.codec.generated.TypesDef;

public class UnsubscribeRequest extends IqAdapter<TitledCardData>
    {
        public UnsubscribeRequest(IQMessage.IQ iq)
        {
            TitledCardData unSubscription = new TitledCardData();
            fillCommon(unSubscription, iq);
            // After fillCommon has run, the unsubscription module is kept as the model's title and
            // its res value is bound to the model.
            unSubscription.setTitle(iq.getUnSub().getModule());
            unSubscription.bindValue(iq.getUnSub().getRes());
            this.model = unSubscription;
        }

        @Override
        public IQMessage.IQ.Builder fillBuilder(IQMessage.IQ.Builder builder)
        {
            IQMessage.IQ.UnSubscription.Builder unSubscriptionBuilder = IQMessage.IQ.UnSubscription.newBuilder();
            BuilderHelper unSubHelper = BuilderHelper.of(unSubscriptionBuilder);
            unSubHelper.set((BuilderSetter<IQMessage.IQ.UnSubscription.Builder, String>) unSubscriptionBuilder::setXmlns,
                    "im:unsubscribe");
            // Only the module goes into the unsubscription element, read back from the model title
            // under the im:unsubscribe namespace.
            unSubHelper.set((BuilderSetter<IQMessage.IQ.UnSubscription.Builder, String>) unSubscriptionBuilder::setModule,
                    this.model.getTitle());
            BuilderHelper iqHelper = BuilderHelper.of(builder);
            iqHelper.set((BuilderSetter<IQMessage.IQ.Builder, IQMessage.IQ.UnSubscription>) builder::setUnSub,
                    unSubscriptionBuilder.build());
            iqHelper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setType, "get");
            // The IQ id comes from the model's name, and the request goes out with type get and
            // the UNSUBSCRIPTION command type.
            iqHelper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setId, this.model.getName());
            iqHelper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setServiceId, this.model.getServiceId());
            iqHelper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setFrom, this.model.getAuthor());
            iqHelper.set((BuilderSetter<IQMessage.IQ.Builder, TypesDef.IQCommondType>) builder::setCommondType,
                    TypesDef.IQCommondType.UNSUBSCRIPTION);
            return (IQMessage.IQ.Builder) iqHelper.build();
        }
    }
