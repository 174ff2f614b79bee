/*
 * Static factories that each fill one request bean and wrap it in a ConversationQuery subtype.
 * Most take a ModuleHandler and, when its AccountSnapshot is non-null, set the author to a chat
 * JID built from the session token and device id. A few build a full JID from the user account and
 * country code instead. Several stamp a fresh id from AppContextProvider3.generateMessageId.
 * obtainRejectMessage, obtainRecallByIdsMessage and obtainDeleteMessage return null on missing
 * input, so their callers must check the result.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.hms.himp.codec.generated.StreamMessage;
import com.huawei.hms.imsnssdk.api.ModuleHandler;
import com.huawei.hms.imsnssdk.im.util.log.LogX;

import java.util.List;

public class MessageHelper {
    /**
     * With null data the chat id is built from two empty strings instead of failing, and the same
     * value is used as both stream id and receiver.
     */
    public static ConversationQuery obtainLogoutMessage(AccountSnapshot data, int closeCode) {
        CloseEvent closeEvent = new CloseEvent();
        closeEvent.setSide(StreamMessage.Stream.Logout.SideType.CLIENT);
        closeEvent.setReturnCode(closeCode);
        String chatId = JIDUtils.buildChatJid(data != null ? data.getSessionToken(): "",
                data != null ? data.getDeviceId() : "");
        closeEvent.setStreamId(chatId);
        closeEvent.setTo(chatId);
        return new StreamLogoutMessage(closeEvent);
    }
    /**
     * The service id comes from the item's token, falling back to the handler's device id. If both
     * are empty, or the item's title is empty, the method logs and returns null, so a null item
     * gives null. The title becomes the rejected user id, sent with a full JID built from the user
     * account and country code.
     */
    public static ConversationQuery obtainRejectMessage(TitledItem item, ModuleHandler moduleHandler) {
        String userId3 = moduleHandler.getAccountCountryCode();
        String userId = item == null ? "" : item.getTitle();
        String moduleName = item == null ? "" : item.getToken();
        if (TextUtils.isEmpty(moduleName)) {
            moduleName = moduleHandler.getDeviceId();
        }
        if (TextUtils.isEmpty(moduleName)) {
            LogX.errorFormat("MessageHelper", "fail to rejectMessage for moduleName:%s", moduleHandler.getUserId());
            return null;
        }
        if (TextUtils.isEmpty(userId)) {
            LogX.error("MessageHelper", "fail to reject message for userId is empty");
            return null;
        }
        RejectIqInfo builder = RejectIqInfo.create(JIDUtils.buildFullJid(moduleHandler.getUserAccount(), userId3), userId);
        builder.setServiceId(moduleName);
        LogX.infoFormat("MessageHelper", "RejectMsg serviceId:%s", moduleName);
        return new IqRejectMessage(builder);
    }

    /**
     * The author is set on the caller's messageInfo itself, so the passed object is changed before
     * it is wrapped.
     */
    public static ConversationQuery obtainRetractMessage(PushMessageInfo messageInfo, ModuleHandler moduleHandler) {
        AccountSnapshot requestData = moduleHandler.getAccountInfo();
        if (requestData != null) {
            messageInfo.setAuthor(JIDUtils.buildChatJid(requestData.getSessionToken(), requestData.getDeviceId()));
        }
        LogX.infoFormat("MessageHelper", "obtainRetractMsg msgId:%s,chatType:%s", messageInfo.getId(), messageInfo.getMessageType());
        return new RetractIqMessage(messageInfo);
    }

    /**
     * Same steps as obtainRecallMessage, but the changed bean is wrapped in ReadSeqIqBuilder
     * instead of TerminalReadSeqTask.
     */
    public static ConversationQuery obtainEditMessage(QuickNoteListBean bean, ModuleHandler moduleHandler) {
        AccountSnapshot requestData = moduleHandler.getAccountInfo();
        if (requestData != null) {
            bean.setAuthor(JIDUtils.buildChatJid(requestData.getSessionToken(), requestData.getDeviceId()));
        }
        return new ReadSeqIqBuilder(bean);
    }

    public static ConversationQuery obtainOnlineDeviceMessage(ModuleHandler moduleHandler) {
        DeviceStatusMessage message = new DeviceStatusMessage();
        LogX.infoFormat("MessageHelper", "obtainOnlineDevice: id : %s", message.getName());
        AccountSnapshot requestData = moduleHandler.getAccountInfo();
        if (requestData != null) {
            message.setAuthor(JIDUtils.buildChatJid(requestData.getSessionToken(), requestData.getDeviceId()));
        }
        return new OnlineDeviceMessage(message);
    }

    /**
     * Asks for records of subsId in groupId between stime and etime. subsIdText becomes the
     * conversation id only when it is non-empty.
     */
    public static ConversationQuery obtainRangeMessage(String subsId, long stime, long etime, String groupId,
                                                          String subsIdText, ModuleHandler moduleHandler) {
        NoteRecord noteRecord = NoteRecord.create(subsId, 1, stime, etime, groupId);
        if (!TextUtils.isEmpty(subsIdText)) {
            noteRecord.setCid(subsIdText);
        }
        AccountSnapshot requestData = moduleHandler.getAccountInfo();
        if (requestData != null) {
            noteRecord.setAuthor(JIDUtils.buildChatJid(requestData.getSessionToken(), requestData.getDeviceId()));
        }
        return new SyncMsgIqBuilder(noteRecord);
    }

    public static ConversationQuery obtainQueryMessage(String subscribeMessageId, ModuleHandler moduleHandler) {
        // Only the handler's device id is used here, and no author is set on this request.
        return new QueryMessageRequest(subscribeMessageId, moduleHandler.getDeviceId());
    }

    /**
     * Like the handler-based factories, the author step is skipped when requestData is null.
     */
    public static ConversationQuery obtainOfflineMessage(String msgId, String sendUserAccount, long clientSeq, AccountSnapshot requestData) {
        TimedTagItem item = new TimedTagItem();
        item.setName(msgId);
        // The local sequence travels as its decimal string in the tag, e.g. clientSeq 42 gives tag
        // "42".
        item.setTag(String.valueOf(clientSeq));
        item.setAvatarUrl(sendUserAccount);
        item.setTag(String.valueOf(clientSeq));
        if (requestData != null) {
            item.setAuthor(JIDUtils.buildChatJid(requestData.getSessionToken(), requestData.getDeviceId()));
        }
        LogX.info("MessageHelper", "request IMServer OfflineMsgReq PacketIQ id:" + item.getName() + ",localSeq:" + clientSeq);
        return new OfflineSyncQuery(item);
    }

    /**
     * Notices come as the offline messages of type normal; this asks for those after localSeq.
     */
    public static ConversationQuery obtainNoticesMessage(String localSeq, ModuleHandler moduleHandler) {
        // localSeq is parsed with ParseUtil.parseLong, and the sender account is passed as null,
        // so the avatar url field is set to null.
        return obtainOfflineMessage(AppContextProvider3.generateMessageId(), null, ParseUtil.parseLong(localSeq),
                moduleHandler.getAccountInfo());
    }

    /**
     * Sets the conversation's no-disturb flag to the operation's value.
     */
    public static ConversationQuery obtainOperationMessage(ConversationOperation operation, ModuleHandler moduleHandler) {
        QuickNoteBean bean = new QuickNoteBean();
        bean.setName(AppContextProvider3.generateMessageId());
        bean.setCovId(operation.getConversationId());
        bean.setText(operation.getValue());
        // Here the sender is a full JID from the user account and country code, not the
        // session-token chat JID, and no null check applies.
        bean.setFrom(JIDUtils.buildFullJid(moduleHandler.getUserAccount(), moduleHandler.getAccountCountryCode()));
        return new ConvNoDisturbIq(bean);
    }

    /**
     * Tells the server that this user has read the conversation up to the message whose id is the
     * operation's value.
     */
    public static ConversationQuery obtainAlternateOperationMessage(ConversationOperation operation,
            ModuleHandler moduleHandler) {
        ClientReadData data = new ClientReadData();
        data.setName(AppContextProvider3.generateMessageId());
        data.setId(operation.getValue());
        data.setReaderId(moduleHandler.getUserAccount());
        data.setTo(operation.getConversationId());
        // The reader is the bare user account, while from is the full JID; the conversation id is
        // the target.
        data.setFrom(JIDUtils.buildFullJid(moduleHandler.getUserAccount(), moduleHandler.getAccountCountryCode()));
        return new ClientReadMessage(data);
    }

    /**
     * The author is a chat JID from the user account and country code rather than from the session
     * snapshot. The target is the group's JID built with the same country code.
     */
    public static ConversationQuery obtainGroupMemberMessage(String groupId, String moduleName, ModuleHandler moduleHandler) {
        MessageListModel item = new MessageListModel();
        String userId3 = moduleHandler.getAccountCountryCode();
        item.setAuthor(JIDUtils.buildChatJid(moduleHandler.getUserAccount(), userId3));
        item.setTo(JIDUtils.buildGroupJid(groupId, userId3));
        item.setServiceId(moduleName);
        LogX.infoFormat("MessageHelper", "QueryGPMemMsg serviceid:%s", moduleName);
        return new MemberOnlineIq(item);
    }
    /**
     * requestData is used without a check, so it must not be null. thumbnailUrl goes into name2,
     * progressCallback into path2 (only when non-empty), and jid into the service id. The log
     * labels these values as seq, localSeq and serviceId.
     */
    public static ConversationQuery obtainConversationMessage(String jid, String mimeType, String thumbnailUrl, int fileSize,
                                                                 String progressCallback, String parentId, String url, AccountSnapshot requestData) {
        DriveFileInfo fileInfo = new DriveFileInfo();
        fileInfo.setMimeType(mimeType);
        fileInfo.setSize(fileSize);
        fileInfo.setName2(thumbnailUrl);
        if (!TextUtils.isEmpty(progressCallback)) {
            fileInfo.setPath2(progressCallback);
        }
        if (!TextUtils.isEmpty(parentId)) {
            fileInfo.setParentId(parentId);
        }
        fileInfo.setDownloadUrl(url);
        fileInfo.setServiceId(jid);
        fileInfo.setAuthor(JIDUtils.buildChatJid(requestData.getSessionToken(), requestData.getDeviceId()));
        LogX.infoFormat("MessageHelper", "obtainConversationMsg,msgId：%s,serviceId: %s,localSeq: %s,seq: %s,order: %s",
                fileInfo.getName(), jid, progressCallback, thumbnailUrl, parentId);
        return new CovtlQueryRequest(fileInfo);
    }
    public static ConversationQuery obtainLiveRoomMessage(String subchannelId, String msgId, String introduction,
                                                             ModuleHandler moduleHandler) {
        ProfileModel model = new ProfileModel();
        model.setName(AppContextProvider3.generateMessageId());
        model.setChannelId(msgId);
        model.setServiceId(introduction);
        // A null or empty subchannelId falls back to the id "liveroom". msgId is stored as the
        // channel id and introduction as the service id.
        model.setId(TextUtils.isEmpty(subchannelId) ? "liveroom" : subchannelId);
        AccountSnapshot requestData = moduleHandler.getAccountInfo();
        if (requestData != null) {
            model.setAuthor(JIDUtils.buildChatJid(requestData.getSessionToken(), requestData.getDeviceId()));
        }
        return new SubscribeChannelRequest(model);
    }
    /**
     * Uses the same wrapper as obtainConversationMessage, but for a range: startValue goes into
     * the sha256 field and targetValue into the thumbnail url field, and the log reports them as
     * startTs and endTs. requestData must not be null.
     */
    public static ConversationQuery obtainConversationRangeMessage(String messageId, String mimeType, String startValue, String targetValue, int maxSize,
                                                                      String parentId, String url, AccountSnapshot requestData) {
        DriveFileInfo fileInfo = new DriveFileInfo();
        fileInfo.setServiceId(messageId);
        fileInfo.setMimeType(mimeType);
        fileInfo.setSize(maxSize);
        fileInfo.setSha256(startValue);
        fileInfo.setThumbnailUrl(targetValue);
        if (!TextUtils.isEmpty(parentId)) {
            fileInfo.setParentId(parentId);
        }
        fileInfo.setDownloadUrl(url);
        fileInfo.setAuthor(JIDUtils.buildChatJid(requestData.getSessionToken(), requestData.getDeviceId()));
        LogX.infoFormat("MessageHelper", "obtainConversationMsg,msgId：%s,serviceId: %s,startTs: %s,endTs: %s,order: %s",
                fileInfo.getName(), messageId, startValue, targetValue, parentId);
        return new CovtlQueryRequest(fileInfo);
    }
    /**
     * Parameters map across: question to session id, conversationId to search title,
     * searchedSequence to search content, sender to service id.
     */
    public static ConversationQuery obtainStatusMessage(String question, String sender, String conversationId, String searchedSequence, ModuleHandler moduleHandler) {
        ConversationListRequest currentRequest = new ConversationListRequest();
        AccountSnapshot requestData = moduleHandler.getAccountInfo();
        if (requestData != null) {
            currentRequest.setAuthor(JIDUtils.buildChatJid(requestData.getSessionToken(), requestData.getDeviceId()));
        }
        currentRequest.setSessionId(question);
        currentRequest.setSearchTitle(conversationId);
        currentRequest.setSearchContent(searchedSequence);
        currentRequest.setServiceId(sender);
        return new ConversationListIqAdapter(currentRequest);
    }
    /**
     * requestData must not be null. The error ids are only set when remainMs is non-empty.
     */
    public static ConversationQuery obtainMediaMessage(String content, String userId, String type, String userAccount,
                                                          String remainMs, AccountSnapshot requestData) {
        // The chat JID is built first and passed to create along with content, userId and type;
        // userAccount becomes the conversation id.
        ConfirmUreadInfo confirmUreadBuilder = ConfirmUreadInfo.create(content,
                JIDUtils.buildChatJid(requestData.getSessionToken(), requestData.getDeviceId()), userId, type);
        confirmUreadBuilder.setCid(userAccount);
        if (!TextUtils.isEmpty(remainMs)) {
            confirmUreadBuilder.setError(remainMs);
        }
        return new ConfirmUreadBuilder(confirmUreadBuilder);
    }
    /**
     * The packet id is a fresh message id; the value parameter goes into extra; type goes into token and appVersion into type.
     */
    public static ConversationQuery obtainCommandMessage(String appId, String type, String packageName, String appVersion, String value) {
        PushInfo pushInfo = new PushInfo();
        pushInfo.setAppId(appId);
        pushInfo.setToken(type);
        pushInfo.setPackageName(packageName);
        pushInfo.setName(AppContextProvider3.generateMessageId());
        pushInfo.setExtra(value);
        pushInfo.setType(appVersion);
        return new PushIq(pushInfo);
    }

    /**
     * The device id is stored as the bean's service id.
     */
    public static ConversationQuery obtainKickOffMessage(String deviceId, String deviceName, List<String> subscriptions, ModuleHandler moduleHandler) {
        NamedItemsBean currentChatMessage = new NamedItemsBean(deviceName, subscriptions);
        currentChatMessage.setServiceId(deviceId);
        AccountSnapshot requestData = moduleHandler.getAccountInfo();
        if (requestData != null) {
            currentChatMessage.setAuthor(JIDUtils.buildChatJid(requestData.getSessionToken(), requestData.getDeviceId()));
        }
        LogX.debugFormat("MessageHelper", "obtainKickOff: id : %s,subDeviceCategory : %s", currentChatMessage.getName(), currentChatMessage.getName3());
        LogX.infoFormat("MessageHelper", "obtainKickOff: id : %s", currentChatMessage.getName());
        return new KickDeviceIq(currentChatMessage);
    }

    /**
     * Returns null for a null or empty list. The ids are joined with commas, so ["a","b"] gives
     * "a,b".
     */
    public static ConversationQuery obtainRecallByIdsMessage(String sender, List<String> parts, ModuleHandler moduleHandler) {
        if (parts == null || parts.size() == 0) {
            return null;
        }
        RequestInfo info = new RequestInfo();
        info.setServiceId(sender);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.size(); i++) {
            sb.append(parts.get(i) + ",");
        }
        int len = sb.length();
        // Each part adds a trailing comma, so the last character is always a comma and is removed
        // here. Because the list is non-empty, len is at least 1.
        if (len > 0) {
            sb.deleteCharAt(len - 1);
        }
        info.setRequestId(sb.toString());
        AccountSnapshot requestData = moduleHandler.getAccountInfo();
        if (requestData != null) {
            info.setAuthor(JIDUtils.buildChatJid(requestData.getSessionToken(), requestData.getDeviceId()));
        }
        return new DeleteConversationIqBuilder(info);
    }

    public static ConversationQuery obtainDeleteMessage(String conversation, List<?> messages, String imCode, ModuleHandler moduleHandler) {
        if (messages == null || messages.size() == 0) {
            LogX.error("MessageHelper", "seqs cannot be empty");
            return null;
        }
        QuickNoteViewModel info = new QuickNoteViewModel();
        StringBuilder sb = new StringBuilder();
        for (Object seq : messages) {
            sb.append(seq);
            sb.append(",");
        }
        // Same comma join for sequences, using each element's string form: [3, 7] becomes "3,7".
        // The list is non-empty, so sb holds at least one comma and length minus one is not
        // negative.
        info.setAccountId(sb.subSequence(0, sb.length() - 1).toString());
        info.setServiceId(imCode);
        // The conversation id is only set when the conversation is non-empty.
        if (!TextUtils.isEmpty(conversation)) {
            info.setCid(conversation);
        }
        String userId3 = moduleHandler.getAccountCountryCode();
        // The author is the full JID from the user account and country code, unlike the chat JID
        // used by obtainRecallByIdsMessage.
        info.setAuthor(JIDUtils.buildFullJid(moduleHandler.getUserAccount(), userId3));
        LogX.infoFormat("MessageHelper", "obtainDeleteMsg serviceid:%s, size:%s", imCode, messages.size());
        return new DeleteMessageRequest(info);
    }

    /**
     * Sets the author on the caller's bean itself before wrapping it.
     */
    public static ConversationQuery obtainRecallMessage(QuickNoteListBean bean, ModuleHandler moduleHandler) {
        AccountSnapshot requestData = moduleHandler.getAccountInfo();
        if (requestData != null) {
            bean.setAuthor(JIDUtils.buildChatJid(requestData.getSessionToken(), requestData.getDeviceId()));
        }
        return new TerminalReadSeqTask(bean);
    }

    public static ConversationQuery obtainLiveRoomQueryMessage(String subchannelId, String msgId, String queryId, ModuleHandler moduleHandler) {
        TextHolderBean2 queryLiveRoomBean = new TextHolderBean2();
        queryLiveRoomBean.setName(AppContextProvider3.generateMessageId());
        queryLiveRoomBean.setSubtitle(msgId);
        queryLiveRoomBean.setServiceId(queryId);
        // A null or empty subchannelId falls back to "liveroom", as in obtainLiveRoomMessage.
        // msgId goes into the subtitle and queryId into the service id.
        queryLiveRoomBean.setTitle(TextUtils.isEmpty(subchannelId) ? "liveroom" : subchannelId);
        AccountSnapshot requestData = moduleHandler.getAccountInfo();
        if (requestData != null) {
            queryLiveRoomBean.setAuthor(JIDUtils.buildChatJid(requestData.getSessionToken(), requestData.getDeviceId()));
        }
        return new LiveRoomQueryRequest(queryLiveRoomBean);
    }
}
