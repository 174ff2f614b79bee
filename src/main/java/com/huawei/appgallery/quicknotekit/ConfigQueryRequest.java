/*
 * Wraps a HeartBeatConfig as a configuration query IQ. One constructor takes an existing config.
 * The other reads a received IQ: fillCommon copies the common fields, then the heartbeat, online,
 * message, whitelist and service settings are copied from the IQ's config section. fillBuilder
 * writes the model back out as an IQ of type get with command QUERY, carrying a query in the
 * config namespace. The id, service id and sender come from the model.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.himp.codec.generated.IQMessage;
import com.huawei.hms.himp.codec.generated.TypesDef;

public class ConfigQueryRequest extends IqAdapter<HeartBeatConfig> {

    public ConfigQueryRequest(HeartBeatConfig config) {
        this.model = config;
    }


    public ConfigQueryRequest(IQMessage.IQ iq) {
        HeartBeatConfig config = new HeartBeatConfig();
        fillCommon(config, iq);
        config.setAuthor(iq.getFrom());
        config.setHeartBeatFailedTry(iq.getConfig().getHeartbeat().getTimes());
        config.setHeartBeatBGInterval(iq.getConfig().getHeartbeat().getBgInterval());
        config.setHeartBeatInterval(iq.getConfig().getHeartbeat().getInterval());
        // Auto-connect is stored as the interval, and the background value is stored as the
        // offline time.
        config.setInterval(iq.getConfig().getOnline().getAutoConnect());
        config.setMessageLength(iq.getConfig().getMsg().getLength());
        config.setOfflineTime(iq.getConfig().getOnline().getBackGround());
        config.setWhiteList(iq.getConfig().getStudentWhitelist().getValue());
        config.setIntervalMs(iq.getConfig().getMsg().getIntervalMs());
        config.setDisplayAppName(iq.getConfig().getServiceConfig().getDisplayAppName());
        // The retract time is stored through setReportSwitch. The edit time is converted to an int
        // by ParseUtil and stored through setMessageFlag.
        config.setReportSwitch(iq.getConfig().getServiceConfig().getRetractTime());
        config.setMessageFlag(ParseUtil.parseInt(iq.getConfig().getServiceConfig().getEditTime()));
        config.setTerminalReportTime(iq.getConfig().getServiceConfig().getTerminalReportTime());

        this.model = config;
    }

    @Override
    public IQMessage.IQ.Builder fillBuilder(IQMessage.IQ.Builder builder) {
        IQMessage.IQ.Query.Builder queryBuilder = IQMessage.IQ.Query.newBuilder();
        // The query's namespace is set before it is built, because the built query is what gets
        // attached to the IQ.
        BuilderHelper.of(queryBuilder).set(queryBuilder::setXmlns, "socialim:iq:config");
        BuilderHelper builderHelper = BuilderHelper.of(builder);
        builderHelper.set((BuilderSetter<IQMessage.IQ.Builder, IQMessage.IQ.Query>) builder::setQuery, queryBuilder.build());
        builderHelper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setType, "get");
        // The model's name serves as the IQ id.
        builderHelper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setId, this.model.getName());
        builderHelper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setServiceId, this.model.getServiceId());
        builderHelper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setFrom, this.model.getAuthor());
        builderHelper.set((BuilderSetter<IQMessage.IQ.Builder, TypesDef.IQCommondType>) builder::setCommondType, TypesDef.IQCommondType.QUERY);
        return (IQMessage.IQ.Builder) builderHelper.build();
    }
}
