package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.himp.codec.generated.IQMessage;
import com.huawei.hms.himp.codec.generated.IQMessage.IQ;
import com.huawei.hms.himp.codec.generated.TypesDef;

import java.util.ArrayList;
import java.util.List;

public class OnlineTerminalsQuery extends IqAdapter<DeviceInfoPresenter> {

    /**
     * Wraps each online terminal from the IQ. The cid goes to setAvatarUrl and the from field to
     * setAuthor.
     */
    public OnlineTerminalsQuery(IQ iq) {
        DeviceInfoPresenter packet2 = new DeviceInfoPresenter();
        fillCommon(packet2, iq);
        IQ.OnlineTerminal onlineTerminals = iq.getOnlineTerminals();
        List<DeviceInfoPresenter.TerminalInfoWrapper> arrayList =
                new ArrayList<DeviceInfoPresenter.TerminalInfoWrapper>();
        for (IQMessage.IQ.TerminalInfo terminalInfos : onlineTerminals.getTerminalInfosList()) {
            arrayList.add(new DeviceInfoPresenter.TerminalInfoWrapper(terminalInfos));
        }
        packet2.updateDevices(arrayList);
        packet2.setAvatarUrl(iq.getCid());
        packet2.setAuthor(iq.getFrom());
        this.model = packet2;
    }

    @Override
    public IQ.Builder fillBuilder(IQ.Builder builder) {
        // Builds a "get" query with xmlns "getOnlineTerminals" and the ONLINETERMINALS command.
        // Service id, id and from are read from the model, which the constructor always sets.
        IQ.Query.Builder newBuilder = IQ.Query.newBuilder();
        BuilderHelper.of(newBuilder).set(newBuilder::setXmlns, "getOnlineTerminals");
        BuilderHelper of = BuilderHelper.of(builder);
        of.set((BuilderSetter<IQ.Builder, IQ.Query>) builder::setQuery, newBuilder.build());
        of.set((BuilderSetter<IQ.Builder, String>) builder::setType, "get");
        of.set((BuilderSetter<IQ.Builder, String>) builder::setServiceId, this.model.getServiceId());
        of.set((BuilderSetter<IQ.Builder, String>) builder::setId, this.model.getName());
        of.set((BuilderSetter<IQ.Builder, String>) builder::setFrom, this.model.getAuthor());
        of.set((BuilderSetter<IQ.Builder, TypesDef.IQCommondType>) builder::setCommondType,
                TypesDef.IQCommondType.ONLINETERMINALS);
        return (IQ.Builder) of.build();
    }
}
