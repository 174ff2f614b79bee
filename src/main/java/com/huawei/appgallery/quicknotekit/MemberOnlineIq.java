/*
 * Carries a group member online-status query in a MessageListModel. One constructor wraps an
 * existing model for sending. The other decodes an incoming IQ, copying its routing fields and
 * turning each member entry into a UserInfo. fillBuilder writes a groupget IQ whose method is
 * groupstatus/queryMemberOnline, taking id, sender, receiver and service id from the model.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.himp.codec.generated.IQMessage;
import com.huawei.hms.himp.codec.generated.TypesDef;
import com.huawei.hms.imsnssdk.api.message.base.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class MemberOnlineIq extends IqAdapter<MessageListModel> {
    public MemberOnlineIq(MessageListModel memberOnline) {
        this.model = memberOnline;
    }

    public MemberOnlineIq(IQMessage.IQ iq) {
        MessageListModel memberOnline = new MessageListModel();
        memberOnline.setAuthor(iq.getFrom());
        memberOnline.setName(iq.getId());
        memberOnline.setServiceId(iq.getServiceId());
        memberOnline.setTo(iq.getTo());
        memberOnline.setExtra(iq.getLogicLinkNo());
        // The member list is set only when the IQ holds at least one user; otherwise messages
        // keeps the model's default.
        if (iq.getMembers() != null && iq.getMembers().getUsersList() != null && iq.getMembers().getUsersList().size() > 0) {
            List<UserInfo> userList = new ArrayList();
            for (int i = 0; i < iq.getMembers().getUsersList().size(); i++) {
                UserInfo userInfo = new UserInfo();
                userInfo.setHpic(iq.getMembers().getUsersList().get(i).getHpic());
                // The numeric status is stored as its decimal string, so 1 becomes "1".
                userInfo.setStat(String.valueOf(iq.getMembers().getUsersList().get(i).getStat()));
                userInfo.setUid(iq.getMembers().getUsersList().get(i).getUid());
                userInfo.setUserName(iq.getMembers().getUsersList().get(i).getName());
                userList.add(userInfo);
            }
            memberOnline.setMessages(userList);
        }
        this.model = memberOnline;
    }

    @Override
    public IQMessage.IQ.Builder fillBuilder(IQMessage.IQ.Builder builder) {
        IQMessage.IQ.Method.Builder methodBuilder = IQMessage.IQ.Method.newBuilder();
        BuilderHelper methodHelper = BuilderHelper.of(methodBuilder);
        methodHelper.set((BuilderSetter<IQMessage.IQ.Method.Builder, String>) methodBuilder::setXmlns, "groupstatus");
        methodHelper.set((BuilderSetter<IQMessage.IQ.Method.Builder, String>) methodBuilder::setName, "queryMemberOnline");
        BuilderHelper helper = BuilderHelper.of(builder);
        helper.set((BuilderSetter<IQMessage.IQ.Builder, IQMessage.IQ.Method>) builder::setMethod, methodBuilder.build());
        helper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setType, "groupget");
        helper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setId, this.model.getName());
        // Replaces the session-based from address that encode set earlier with the model's author.
        helper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setFrom, this.model.getAuthor());
        helper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setTo, this.model.getTo());
        helper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setServiceId, this.model.getServiceId());
        helper.set((BuilderSetter<IQMessage.IQ.Builder, TypesDef.IQCommondType>) builder::setCommondType,
                TypesDef.IQCommondType.MRTHOD);
        return (IQMessage.IQ.Builder) helper.build();
    }
}
