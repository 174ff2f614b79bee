/*
 * Converts group-information change notifications between the wire Group record, the generic
 * PushMessage holder and the SDK's SNSGpInfoChangeMessage. The second constructor unpacks an
 * incoming protocol message into PushMessage slots, buildBase reads those slots into the SDK
 * object, and fillBuilder writes slots back into a Group record for sending. The PushMessage slots
 * are generic, so each slot's meaning is fixed only by the getter and setter pairs in this class.
 * Changing one mapping means checking all three methods.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.hms.himp.codec.generated.HimpMessage;
import com.huawei.hms.himp.codec.generated.TypesDef;
import com.huawei.hms.imsnssdk.api.ModuleHandler;
import com.huawei.hms.imsnssdk.api.message.base.SNSGpInfoChangeMessage;

public class GroupInfoChangeMessage extends MessageAdapter<PushMessage, SNSGpInfoChangeMessage> {
    /**
     * Wraps an already built PushMessage as it is; no field translation happens here.
     */
    public GroupInfoChangeMessage(PushMessage pushMessage) {
        this.data = pushMessage;
    }

    public GroupInfoChangeMessage(HimpMessage.Message message) {
        HimpMessage.Message.Data.Group group = message.getData().getGroup();
        PushMessage spush = new PushMessage(message);
        spush.setId(group.getId());
        spush.setToken(group.getType());
        spush.setCommondType(group.getOp());
        spush.setPayload(group.getOperatorId());
        spush.setAppId(group.getManagerId());
        spush.setStatus(group.getOpenOperType());
        spush.setServiceId(group.getManagerName());
        spush.setXmlns(group.getName());
        spush.setType3(group.getImageUrl());
        spush.setFrom(group.getDownloadUrl());
        spush.setResultMessage(group.getSrvAttr());
        spush.setVersion(group.getMuteState());
        // The invite value is parsed only when non-empty, so an absent invite leaves the sequence
        // unset rather than storing a parsed default.
        if (!TextUtils.isEmpty(group.getInvite())) {
            spush.setSequence(Integer.valueOf(ParseUtil.parseInt(group.getInvite())));
        }
        // Error details are taken from the whole message after the group fields are placed.
        spush.parseError(message);
        this.data = spush;
    }

    @Override
    public HimpMessage.Message.Builder fillBuilder(HimpMessage.Message.Builder builder) {
        HimpMessage.Message.Data.Group.Builder groupBuilder = HimpMessage.Message.Data.Group.newBuilder();
        // BuilderHelper chains each setter with its value. Slots read through String.valueOf are
        // turned into text, and the version slot is boxed for setMuteState.
        BuilderHelper.of(groupBuilder)
                .set(groupBuilder::setType, this.data.getToken())
                .set(groupBuilder::setManagerId, this.data.getAppId())
                .set(groupBuilder::setOperatorId, String.valueOf(this.data.getPayload()))
                .set(groupBuilder::setOp, String.valueOf(this.data.getCommondType()))
                .set(groupBuilder::setManagerName, this.data.getServiceId())
                .set(groupBuilder::setId, String.valueOf(this.data.getId()))
                .set(groupBuilder::setOperatorName, this.data.getExtraInfo2())
                .set(groupBuilder::setMuteState, Integer.valueOf(this.data.getVersion2()));
        HimpMessage.Message.Data.Builder dataBuilder = HimpMessage.Message.Data.newBuilder();
        BuilderHelper.of(dataBuilder)
                .set(dataBuilder::setGroup, groupBuilder);
        // The group builder is nested in a data builder, and the outer message is tagged as a
        // group-info notification.
        return BuilderHelper.of(builder)
                .set(builder::setContentType, TypesDef.MessageContentType.NOTIFY_GROUPINFO)
                .set(builder::setData, dataBuilder)
                .build();
    }

    @Override
    public SNSGpInfoChangeMessage buildBase() {
        SNSGpInfoChangeMessage info = new SNSGpInfoChangeMessage();
        info.setTime(ParseUtil.parseLong(this.data.getId()));
        info.setGroupId(this.data.getToken());
        // If a module handler is registered under the extra key, it is passed along for resolving
        // the operation type; otherwise the plain overload is used.
        ModuleHandler handler = HandlerManager.getInstance().getHandler(this.data.getExtra());
        if (handler != null) {
            info.setOpType(this.data.getCommondType(), handler);
        } else {
            info.setOpType(this.data.getCommondType());
        }
        info.setAttachment(this.data.getStatus());
        // The version slots are read as longs through ParseUtil; the result for non-numeric text
        // depends on ParseUtil.
        info.setOldVersion(ParseUtil.parseLong(this.data.getPayload()));
        info.setNewVersion(ParseUtil.parseLong(this.data.getAppId()));
        info.setOperatorId(this.data.getId());
        info.setPictureUrl(this.data.getAppId());
        info.setAppId(this.data.getPayload());
        info.setNewName(this.data.getServiceId());
        info.setNewIntro(this.data.getXmlns());
        info.setNewNotice(this.data.getType5());
        info.setNewAvatar(this.data.getFrom());
        info.setExtra5(this.data.getResultMessage());
        info.setExtraCode(this.data.getSequence());
        info.setStatus(this.data.getVersion2());
        // copyFields fills the common message fields after the group-specific ones are set.
        copyFields(info);
        return info;
    }
}
