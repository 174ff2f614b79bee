/*
 * Converts group member change messages from the HIMP wire form into SNSGpMemChangeMessage,
 * keeping them as QuickNoteMessage in between. The HimpMessage constructor copies group fields
 * into reused QuickNoteMessage slots and each member into a MessageRecord. buildBase reads those
 * same slots back, so a change to one mapping must be matched in the other.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.himp.codec.generated.HimpMessage;
import com.huawei.hms.imsnssdk.api.ModuleHandler;
import com.huawei.hms.imsnssdk.api.message.base.MessageRecord;
import com.huawei.hms.imsnssdk.api.message.base.SNSGpMemChangeMessage;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberChangeConverter extends MessageAdapter<QuickNoteMessage, SNSGpMemChangeMessage> {

    public GroupMemberChangeConverter(QuickNoteMessage message) {
        data = message;
    }

    public GroupMemberChangeConverter(HimpMessage.Message message) {
        // Group fields are parked in unrelated QuickNoteMessage slots: content holds the group id,
        // mediaUrl the version, messageType the parsed op, localPath the join mode, extra3 the
        // open operation type, thumbnailUrl the operator id, fileName the operator name and status
        // the mute state.
        HimpMessage.Message.Data.Group group = message.getData().getGroup();
        QuickNoteMessage quickNoteMessage = new QuickNoteMessage(message);
        quickNoteMessage.setSenderName(group.getType());
        quickNoteMessage.setContent(group.getId());
        quickNoteMessage.setMediaUrl(group.getVersion());
        quickNoteMessage.setMessageType(ParseUtil.parseInt(group.getOp()));
        quickNoteMessage.setLocalPath(group.getJoinMode());
        quickNoteMessage.setExtra3(group.getOpenOperType());
        quickNoteMessage.setThumbnailUrl(group.getOperatorId());
        quickNoteMessage.setFileName(group.getOperatorName());
        quickNoteMessage.setStatus(group.getMuteState());
        // Attachments are set only when the group has at least one user; with no users, they stay
        // as QuickNoteMessage(message) left them.
        if (message.getData().getGroup().getUserList().size() > 0) {
            List<MessageRecord> list = new ArrayList();
            for (int i = 0; i < message.getData().getGroup().getUserList().size(); i++) {
                HimpMessage.User member;
                member = message.getData().getGroup().getUser(i);
                // Each member is stored as a record: groupId holds the member id, timestamp holds
                // ParseUtil.parseLong of that id, chatId the nickname, senderId the no-friend value,
                // msgText the data and extra the type.
                MessageRecord messageRecord = new MessageRecord();
                messageRecord.setTimestamp(ParseUtil.parseLong(member.getId()));
                messageRecord.setGroupId(member.getId());
                messageRecord.setChatId(member.getNickName());
                messageRecord.setSenderId(member.getNoFriend());
                messageRecord.setMsgText(member.getData());
                messageRecord.setExtra(member.getType());
                list.add(messageRecord);
            }
            quickNoteMessage.setAttachments(list);
        }
        quickNoteMessage.parseError(message);
        data = quickNoteMessage;
    }

    @Override
    public HimpMessage.Message.Builder fillBuilder(HimpMessage.Message.Builder builder) {
        return null;
    }

    @Override
    public SNSGpMemChangeMessage buildBase() {
        SNSGpMemChangeMessage snsGpMemChangeMessage = new SNSGpMemChangeMessage();
        // The group id stored in content gives both the group id and, through parseLong, the time.
        snsGpMemChangeMessage.setGroupId3(this.data.getContent());
        snsGpMemChangeMessage.setTime(ParseUtil.parseLong(this.data.getContent()));
        snsGpMemChangeMessage.setOperatorId(this.data.getThumbnailUrl());
        snsGpMemChangeMessage.setVersion(this.data.getMediaUrl());
        snsGpMemChangeMessage.setMemberIntro(this.data.getExtra3());
        // The handler is looked up by the extra field. When one is found, setChangeType also
        // receives it; otherwise only the change type string is passed, for example messageType 3
        // becomes "3".
        ModuleHandler handler = HandlerManager.getInstance().getHandler(this.data.getExtra());
        if (handler != null) {
            snsGpMemChangeMessage.setChangeType(String.valueOf(this.data.getMessageType()), handler);
        } else {
            snsGpMemChangeMessage.setChangeType(String.valueOf(this.data.getMessageType()));
        }
        snsGpMemChangeMessage.setMemberAccount(this.data.getLocalPath());
        // thumbnailUrl, which holds the operator id, feeds three fields: operatorId above, oldTime
        // as its parseLong value, and memberName as the text.
        snsGpMemChangeMessage.setOldTime(ParseUtil.parseLong(this.data.getThumbnailUrl()));
        snsGpMemChangeMessage.setMemberName(this.data.getThumbnailUrl());
        snsGpMemChangeMessage.setMemberAvatar(this.data.getFileName());
        snsGpMemChangeMessage.setMembers(this.data.getAttachments());
        snsGpMemChangeMessage.setMemberStatus(this.data.getStatus());
        // copyFields runs last, after every member-change field has been set.
        copyFields(snsGpMemChangeMessage);
        return snsGpMemChangeMessage;
    }
}
