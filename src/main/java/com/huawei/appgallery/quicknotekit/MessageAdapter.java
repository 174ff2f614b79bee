/*
 * Converts messages between three forms: the wire HimpMessage.Message, the app's SnsMessage and
 * the SDK's SNSMessageBase. parse picks a concrete adapter from the wire content type and returns
 * the SnsMessage it holds. getOuterObj picks one from the SnsMessage's runtime class and asks it
 * to buildBase an SDK object. encode turns the held message back into wire bytes. Each adapter
 * wraps one message in data; subclasses supply buildBase and fillBuilder, while copyFields and
 * encode handle the header fields shared by all types.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.himp.codec.generated.HimpMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;
import com.huawei.hms.imsnssdk.api.message.base.SubDeviceCategory;
import com.huawei.hms.imsnssdk.api.message.base.Type;
import com.huawei.hms.imsnssdk.im.util.log.LogX;

public abstract class MessageAdapter<T extends SnsMessage, E extends SNSMessageBase> implements ConversationQuery {
    /**
     * The wrapped message. getMsgId, getMsgType and getServiceId return an empty string when it is
     * null, but copyFields and encode read it without a check.
     */
    protected T data;

    /**
     * Same as parse with isLiveMessage set to false.
     */
    public static SnsMessage parse(HimpMessage.Message content) {
        return parse(content, false);
    }

    /**
     * isLiveMessage is passed only to LiveControlMessage; every other content type ignores it.
     */
    public static SnsMessage parse(HimpMessage.Message content, boolean isLiveMessage) {
        MessageAdapter messageAdapter;
        switch (content.getContentType()) {
            case TEXT:
                messageAdapter = new TextMessage(content);
                break;
            case VCARD:
                messageAdapter = new VCardMessage(content);
                break;
            case MULTIMEDIA:
                // Multimedia is split by the info type string. "image", "audio", "video" and
                // "file" each get their own adapter. Any other value falls back to
                // LinkMessageCodec, and so does null, because equals is called on the literal.
                String mediaType = content.getData().getInfo().getType();
                if ("image".equals(mediaType)) {
                    messageAdapter = new ImageMessageExtension(content);
                } else if ("audio".equals(mediaType)) {
                    messageAdapter = new AudioMessageContent(content);
                } else if ("video".equals(mediaType)) {
                    messageAdapter = new VideoMessage(content);
                } else if ("file".equals(mediaType)) {
                    messageAdapter = new FileMessage(content);
                } else {
                    messageAdapter = new LinkMessageCodec(content);
                }
                break;
            case NOTIFY_IMCHATKEY:
                messageAdapter = new ChatKeyNotifyWrapper(content);
                break;
            case CIPHER:
                messageAdapter = new CipherMessageAdapter(content);
                break;
            case NOTIFY_ASSISTANT:
                messageAdapter = new AssistantMessageWrapper(content);
                break;
            case NOTIFY_GROUPINFO:
                messageAdapter = new GroupInfoChangeMessage(content);
                break;
            case NOTIFY_GROUPMEMBER:
                messageAdapter = new GroupMemberChangeConverter(content);
                break;
            case LIVECONTROL_CUSTON:
                messageAdapter = new LiveControlMessage(content, isLiveMessage);
                break;
            case CUSTOM:
                messageAdapter = new CustomSnsMessage(content);
                break;
            case NOTIFY_STATUSINFO:
                messageAdapter = new UserStatusChangeMsgAdapter(content);
                break;
            case NOTIFY_RETRACT:
                messageAdapter = new RetractMessageWrapper(content);
                break;
            case LOCATION:
                messageAdapter = new LocationMessageAdapter(content);
                break;
            // Unknown content types are logged and still wrapped, so parse hands back a message
            // instead of failing.
            default:
                LogX.errorFormat("IMessageAdapter",
                    "unknown msg ContentType: %s ", content.getContentType(), content.getId());
                messageAdapter = new UnknownMessageWrapper(content);
                break;
        }
        // Returns the wrapped SnsMessage, not the adapter.
        return messageAdapter.getData2();
    }

    /**
     * Branches are tested in order and the first instanceof match wins, so an object of more than
     * one listed type goes to the earliest branch. An unmatched object is logged, by name at info
     * level and in full at trace level, and yields null.
     */
    public static SNSMessageBase getOuterObj(SnsMessage baseMessage) {
        MessageAdapter adapter = null;
        if (baseMessage instanceof HimpRequest) {
            adapter = new AssistantMessageWrapper((HimpRequest) baseMessage);
        } else if (baseMessage instanceof SnsMessage2) {
            adapter = new CustomSnsMessage((SnsMessage2) baseMessage);
        } else if (baseMessage instanceof FileData) {
            // Image, audio and video are checked only for objects already known to be FileData;
            // any other FileData becomes a plain FileMessage.
            if (baseMessage instanceof ImageMessage) {
                adapter = new ImageMessageExtension((ImageMessage) baseMessage);
            } else if (baseMessage instanceof AudioMessage) {
                adapter = new AudioMessageContent((AudioMessage) baseMessage);
            } else if (baseMessage instanceof VideoData) {
                adapter = new VideoMessage((VideoData) baseMessage);
            } else {
                adapter = new FileMessage((FileData) baseMessage);
            }
        } else if (baseMessage instanceof PushMessage) {
            adapter = new GroupInfoChangeMessage((PushMessage) baseMessage);
        } else if (baseMessage instanceof QuickNoteMessage) {
            adapter = new GroupMemberChangeConverter((QuickNoteMessage) baseMessage);
        } else if (baseMessage instanceof MessageContext) {
            adapter = new CipherMessageAdapter((MessageContext) baseMessage);
        } else if (baseMessage instanceof SnsLinkMessage) {
            adapter = new LinkMessageCodec((SnsLinkMessage) baseMessage);
        } else if (baseMessage instanceof CustomMessage) {
            adapter = new LiveControlMessage((CustomMessage) baseMessage);
        } else if (baseMessage instanceof TextData) {
            adapter = new TextMessage((TextData) baseMessage);
        } else if (baseMessage instanceof MessageWrapper) {
            adapter = new UnknownMessageWrapper((MessageWrapper) baseMessage);
        } else if (baseMessage instanceof UserStatusChangeMessage) {
            adapter = new UserStatusChangeMsgAdapter((UserStatusChangeMessage) baseMessage);
        } else if (baseMessage instanceof AssistantMessage) {
            adapter = new VCardMessage((AssistantMessage) baseMessage);
        } else if (baseMessage instanceof NotificationMessage) {
            adapter = new ChatKeyNotifyWrapper((NotificationMessage) baseMessage);
        } else if (baseMessage instanceof RetractMessage) {
            adapter = new RetractMessageWrapper((RetractMessage) baseMessage);
        } else if (baseMessage instanceof LocationMessage) {
            adapter = new LocationMessageAdapter((LocationMessage) baseMessage);
        } else {
            LogX.infoFormat("IMessageAdapter", "fail to getOuterObj for:%s", baseMessage.getName());
            LogX.traceFormat("IMessageAdapter", "fail to getOuterObj for:%s", baseMessage);
            return null;
        }
        return adapter == null ? null : adapter.buildBase();
    }

    /**
     * Adds the type-specific content. encode calls it after all shared fields are set, so a value
     * it writes to the same builder field replaces the shared one.
     */
    protected abstract HimpMessage.Message.Builder fillBuilder(HimpMessage.Message.Builder builder);

    /**
     * Copies the shared header fields of data onto an SDK message and returns that same object.
     * Fields do not map by name: the author becomes the conversation id and the message name
     * becomes the subject. The channel is written as text in extra, so a channel of 5 becomes "5",
     * and the cipher goes into the thumbnail URL.
     */
    protected E copyFields(E message) {
        message.setConversationId(data.getAuthor());
        message.setReceiverId(data.getTo());
        message.setSubject(data.getName());
        message.setExtra(String.valueOf(data.getChannel()));
        message.setChatId(data.getRefer());
        message.setTag(data.getServiceId());
        message.setType(Type.valueOf(data.getType2()));
        message.setThumbnailUrl(data.getCipher());
        message.setTimestamp(data.getSst());
        message.setSeqNumber(data.getCovPreSeq());
        message.setServerTime(data.getTs());
        message.setReceiveTime(data.getArrivalTime());
        message.setAttachmentPath(data.getVersion());
        message.setHidden(data.isHidden());
        message.setExtraInfo(data.getExtraInfo());
        message.setTitle(data.getFromCountryCode());
        message.setSummary(data.getToCountryCode());
        message.setUrl(data.getFromSiteId());
        message.setFileName(data.getToSiteId());
        message.setBody(data.getBot());
        message.setHint(data.getFromPackage());
        message.setSubDeviceCategories(data.getToSubDeviceCategories());
        message.setCloudId(data.getQuoteMsgSeq());
        message.setSendModuleName(data.getSendModuleName());
        message.setDigest(data.getDigest());
        message.setContentType(data.getRecvTags());
        message.setSignature(data.getRecvChannelMember());
        message.setExtraContent(data.getSendTag());
        return message;
    }

    /**
     * Builds a wire message from data plus the account details of moduleHandler, then encodes it.
     * The sender is a full JID made from the user account and the account country code. The
     * message name is sent as the id, and the logic link number is the handler's session id.
     * Channel and sst are sent as their String.valueOf text.
     */
    @Override
    public byte[] encode(com.huawei.hms.imsnssdk.api.ModuleHandler moduleHandler) throws NullPointerException {
        HimpMessage.Message.Builder messageBuilder = HimpMessage.Message.newBuilder();
        String userId = moduleHandler.getAccountCountryCode();
        String userAccount = moduleHandler.getUserAccount();
        BuilderHelper<HimpMessage.Message.Builder> builderWrapper = BuilderHelper.of(messageBuilder);
        builderWrapper.set(messageBuilder::setFrom, JIDUtils.buildFullJid(userAccount, userId));
        builderWrapper.set(messageBuilder::setTo, data.getTo());
        builderWrapper.set(messageBuilder::setId, data.getName());
        builderWrapper.set(messageBuilder::setChannel, String.valueOf(data.getChannel()));
        builderWrapper.set(messageBuilder::setServiceId, data.getServiceId());
        builderWrapper.set(messageBuilder::setType, data.getType2());
        builderWrapper.set(messageBuilder::setSst, String.valueOf(data.getSst()));
        builderWrapper.set(messageBuilder::setRefer, data.getRefer());
        builderWrapper.set(messageBuilder::setBot, data.getBot());
        builderWrapper.set(messageBuilder::setExtraInfo, data.getExtraInfo());
        builderWrapper.set(messageBuilder::setFromCountryCode, data.getFromCountryCode());
        builderWrapper.set(messageBuilder::setToCountryCode, data.getToCountryCode());
        builderWrapper.set(messageBuilder::setFromSiteId, data.getFromSiteId());
        builderWrapper.set(messageBuilder::setToSiteId, data.getToSiteId());
        builderWrapper.set(messageBuilder::setCid, data.getCid());
        builderWrapper.set(messageBuilder::setFromPackage, data.getFromPackage());
        // The stored sub-device categories are converted through SubDeviceCategory.parseSet before
        // they are set.
        builderWrapper.set(messageBuilder::setToSubDeviceCategory,
            SubDeviceCategory.parseSet(data.getToSubDeviceCategories()));
        builderWrapper.set(messageBuilder::setLogicLinkNo, moduleHandler.getSessionId());

        // The digest is computed from the message data and the handler, not from the builder.
        String digest = DigestCalculator.calculate(data, moduleHandler);

        builderWrapper.set(messageBuilder::setDigest, digest);

        builderWrapper.set(messageBuilder::setSendModuleName, data.getSendModuleName());
        builderWrapper.set(messageBuilder::setRecvTags, data.getRecvTags());
        builderWrapper.set(messageBuilder::setRecvChannelMember, data.getRecvChannelMember());
        builderWrapper.set(messageBuilder::setSendTag, data.getSendTag());
        builderWrapper.set(messageBuilder::setQuoteMsgSeq, data.getQuoteMsgSeq());
        // fillBuilder runs last, so the subclass finds every shared field already set before build
        // and encoding.
        return MessageEncoder.encode(fillBuilder(messageBuilder).build(), moduleHandler);
    }

    public T getData2() {
        return data;
    }

    public abstract E buildBase();

    @Override
    public String getMsgId() {
        return data == null ? "" : data.getName();
    }

    @Override
    public String getMsgType() {
        // Reports the simple name of the wrapped message's runtime class.
        return data == null ? "" : data.getClass().getSimpleName();
    }

    @Override
    public String getServiceId() {
        return data == null ? "" : data.getServiceId();
    }
}
