/*
 * Converts between the protobuf IQ message and account models. fromIq picks a subclass by command
 * type. Each subclass constructor decodes the IQ into the protected model, which getPayload
 * returns. For sending, encode fills the fields that all IQs share from the model and the
 * ModuleHandler session, then lets the subclass add its own fields through fillBuilder before
 * MessageEncoder serialises the result. The ConversationQuery getters read the same model and
 * return an empty string when it is null.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.hms.himp.codec.generated.IQMessage;
import com.huawei.hms.imsnssdk.api.ModuleHandler;
import com.huawei.hms.imsnssdk.im.util.log.LogX;

public abstract class IqAdapter<T extends AccountInfoBase> implements ConversationQuery {
    /**
     * Set by each subclass constructor; encode needs it non-null, while the three getters tolerate
     * null.
     */
    protected T model;

    /**
     * Picks a converter by numeric command type and returns its model. Types with no case here,
     * such as 1, 8, 18, 20 or anything above 27, are logged and yield null.
     */
    public static AccountInfoBase fromIq(IQMessage.IQ iq) {
        IqAdapter<?> converter;
        switch (iq.getCommondTypeValue()) {
            case 2:
                converter = new ConfigQueryRequest(iq);
                break;
            case 3:
                converter = new OfflineSyncQuery(iq);
                break;
            case 4:
                converter = new IqRejectMessage(iq);
                break;
            case 5:
                converter = new PushIq(iq);
                break;
            case 6:
                converter = new ClientReadMessage(iq);
                break;
            case 7:
                converter = new IqRequest(iq);
                break;
            case 9:
                converter = new MemberOnlineIq(iq);
                break;
            case 10:
                converter = new IqRequest(iq);
                break;
            case 11:
                converter = new MessageListMessage(iq);
                break;
            case 12:
                converter = new McodeQueryRequest(iq);
                break;
            case 13:
                converter = new UnsubscribeRequest(iq);
                break;
            case 14:
                converter = new SubscribeChannelRequest(iq);
                break;
            case 15:
                converter = new LiveRoomQueryRequest(iq);
                break;
            case 16:
                converter = new DeleteMessageRequest(iq);
                break;
            case 17:
                converter = new IqRequest(iq);
                break;
            case 19:
                converter = new ConversationListIqAdapter(iq);
                break;
            case 21:
                converter = new ReadSyncRequest(iq);
                break;
            case 22:
                converter = new OnlineDeviceMessage(iq);
                break;
            case 23:
                converter = new KickDeviceIq(iq);
                break;
            case 24:
                converter = new RetractIqMessage(iq);
                break;
            case 25:
                converter = new TerminalReadMessage(iq);
                break;
            case 26:
                converter = new ConvNoDisturbIq(iq);
                break;
            // Type 27 decodes through IqRequest like types 7, 10 and 17 and returns that payload,
            // but still logs the unknown-type error first.
            case 27:
                converter = new IqRequest(iq);
                AccountInfoBase payload = converter.getPayload();
                LogX.errorFormat("IIQAdapter", "unknow iq type:%s, %s", iq.getType(), iq.getId());
                return payload;
            default:
                LogX.errorFormat("IIQAdapter", "unknow iq type:%s, %s", iq.getType(), iq.getId());
                return null;
        }
        return converter.getPayload();
    }

    public T getPayload() {
        return this.model;
    }

    public abstract IQMessage.IQ.Builder fillBuilder(IQMessage.IQ.Builder builder);

    /**
     * Copies the common IQ fields into a model for subclasses decoding an IQ; the error code and
     * error description end up in siteId and cookie.
     */
    protected void fillCommon(T message, IQMessage.IQ iq) {
        message.setExtra(iq.getLogicLinkNo());
        message.setServiceId(iq.getServiceId());
        message.setTo(iq.getTo());
        message.setName(iq.getId());
        message.setSiteId(iq.getErrCode());
        message.setCookie(iq.getErrorDesc());
    }

    @Override // com.huawei.appgallery.quicknotekit.ConversationQuery
    public byte[] encode(ModuleHandler moduleHandler) throws NullPointerException {
        IQMessage.IQ.Builder builder = IQMessage.IQ.newBuilder();
        String userId = moduleHandler.getAccountCountryCode();
        String serviceId = this.model.getServiceId();
        // A null or empty model service id falls back to the handler's device id.
        if (TextUtils.isEmpty(serviceId)) {
            serviceId = moduleHandler.getDeviceId();
        }
        BuilderHelper helper = BuilderHelper.of(builder);
        // The from address is built by JIDUtils.buildFullJid from the handler's user account and
        // account country code.
        helper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setFrom, JIDUtils.buildFullJid(moduleHandler.getUserAccount(), userId));
        helper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setId, this.model.getName());
        helper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setServiceId, serviceId);
        helper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setLogicLinkNo, moduleHandler.getSessionId());
        helper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setExtraInfo, this.model.getMobile());
        // fillBuilder is called after the common fields are set, so a subclass that sets the same
        // field again, as MemberOnlineIq does for id, from and service id, applies its value last.
        return MessageEncoder.encode(fillBuilder(builder).build(), moduleHandler);
    }

    @Override // com.huawei.appgallery.quicknotekit.ConversationQuery
    public String getMsgId() {
        // A null model yields "" here instead of throwing.
        T model = this.model;
        return model == null ? "" : model.getName();
    }

    @Override // com.huawei.appgallery.quicknotekit.ConversationQuery
    public String getMsgType() {
        T model = this.model;
        return model == null ? "" : model.getClass().getSimpleName();
    }

    @Override // com.huawei.appgallery.quicknotekit.ConversationQuery
    public String getServiceId() {
        T model = this.model;
        return model == null ? "" : model.getServiceId();
    }
}
