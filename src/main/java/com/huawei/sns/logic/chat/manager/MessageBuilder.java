package com.huawei.sns.logic.chat.manager;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.DefaultProvider;
import com.huawei.appgallery.quicknotekit.JidUtils;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.MessageUtils2;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.hms.imsnssdk.api.message.base.CipherMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSFileMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSImageMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSLinkMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSLivecontrolCostomMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;
import com.huawei.hms.imsnssdk.api.message.base.SNSRetractMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSTextMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSVCardMessage;
import com.huawei.sns.logic.callback.StringEnum;
import com.huawei.sns.logic.chat.media.util.MediaFormatEnum;
import com.huawei.sns.logic.im.CustomMessageManager;
import com.huawei.sns.model.user.User;
import com.huawei.sns.util.AppUtils;
import com.huawei.sns.util.LocaleTextUtil;
import com.huawei.sns.util.RecallMessageUtil;

public class MessageBuilder {
    private static final String TAG = "MessageBuilder";

    /**
     * Every type other than IMAGE, AUDIO, VIDEO and FILE maps to 24. Whether 24 counts as media is
     * left to the MediaFormatEnum check in applyMediaIfMediaType.
     */
    public static int toMessageTypeCode(SNSMessageBase.MessageType messageType) {
        switch (messageType) {
            case IMAGE:
                return 2;
            case AUDIO:
                return 21;
            case VIDEO:
                return 22;
            case FILE:
                return 23;
            default:
                return 24;
        }
    }

    /**
     * Last fallback in fillMessageItem. The text is set to the update-version hint, so an
     * unhandled type still shows something.
     */
    private void applyUnknownMessage(MessageItem item) {
        item.m(5);
        String unKnowMessageText = AppUtils.getUpdateVersionHint();
        item.B(unKnowMessageText);
        HwsnsLogger.info(TAG, "getMessageItemFromNotification.  this message type is UnKnowMsgNotification! msgid = " + item
            .o0());
    }

    /**
     * Only CIPHER reaches this, with code 19. The code is passed in so the log and m() always
     * agree.
     */
    private void applyCipherMessage(MessageItem item, CipherMessage cipherMessage, int messageTypeCode) {
        HwsnsLogger.info(TAG, "getMessageItemFromNotification.  the type of message received is " + messageTypeCode);
        item.a(cipherMessage);
        item.m(messageTypeCode);
        item.B(cipherMessage.q0());
    }

    /**
     * When u0() is null or empty, C0() is used instead. v() and p() therefore always receive the
     * same value, and C0() is also passed to g().
     */
    public static void applyFileMessage(MessageItem item, SNSFileMessage fileMsg) {
        HwsnsLogger.info(TAG, "getMessageItemFromNotification.  the type of message received is mediaFile");
        String fileUrl = fileMsg.u0();
        if (TextUtils.isEmpty(fileUrl)) {
            fileUrl = fileMsg.C0();
        }
        item.v(fileUrl);
        item.p(fileUrl);
        item.g(fileMsg.C0());
        item.d(fileMsg.B0());
        item.j(fileMsg.x0());
        item.B(fileMsg.A0());
        item.q(fileMsg.A0());
        item.K(fileMsg.r0());
        item.f(fileMsg.s0());
        item.a(fileMsg);
        item.y(fileMsg.t0());
        item.h(fileMsg.w0());
    }

    /**
     * Runs only after applyFileMessage, so these values are set last. E0() must not be null,
     * because booleanValue() is called on it; true becomes 1 and false becomes 0.
     */
    public static void applyImageMessage(MessageItem item, SNSImageMessage imageMsg) {
        item.s(imageMsg.F0());
        item.r(imageMsg.D0());
        item.q(imageMsg.E0().booleanValue() ? 1 : 0);
    }

    private void applyLinkMessage(MessageItem item, SNSLinkMessage linkMessage, int messageTypeCode) {
        HwsnsLogger.info(TAG, "getMessageItemFromNotification.  the type of message received is " + messageTypeCode);
        item.a(linkMessage);
        item.m(messageTypeCode);
    }

    /**
     * The message must be an SNSFileMessage. The SNSImageMessage cast happens only when l0()
     * returns 2, the code toMessageTypeCode gives IMAGE.
     */
    public static void applyMediaMessage(MessageItem item, SNSMessageBase message) {
        applyFileMessage(item, (SNSFileMessage) message);
        int messageType = item.l0();
        if (messageType == 2) {
            applyImageMessage(item, (SNSImageMessage) message);
        }
    }

    /**
     * Text always gets code 1. i(1) is added when chatId contains "all" or the current user id as
     * a substring. For example, user id 12 matches a chatId containing "5123".
     */
    private void applyTextMessage(MessageItem item, String text, String chatId) {
        HwsnsLogger.info(TAG, "getMessageItemFromNotification.  the type of message received is text.");
        item.m(1);
        item.B(text);
        if (!TextUtils.isEmpty(chatId)) {
            if (chatId.contains("all") || chatId.contains(String.valueOf(AccountManager.getInstance().getUserId()))) {
                item.i(1);
            }
        }
    }

    /**
     * Returns false without touching the item for non-media codes, so fillMessageItem falls
     * through to its own switch.
     */
    private boolean applyMediaIfMediaType(SNSMessageBase message, MessageItem item) {
        int messageTypeCode = toMessageTypeCode(message.F());
        if (MediaFormatEnum.isMediaEnumType(messageTypeCode)) {
            item.m(messageTypeCode);
            MessageBuilder.applyMediaMessage(item, message);
            return true;
        }
        return false;
    }

    /**
     * item.B0() must be a numeric string, or Long.parseLong throws NumberFormatException. If no
     * user is found, userName stays "", and the recommend text is still built with an empty name.
     */
    private void applyVCardMessage(MessageItem item, String memberId, String displayName) {
        HwsnsLogger.info(TAG, "getMessageItemFromNotification.   the type of message received is card");
        item.m(3);
        long userId = Long.parseLong(item.B0());
        User user = UserManager2.getInstance().getUserWithDetails(userId);
        String userName = "";
        if (user != null) {
            userName = user.getDisplayName();
        }
        item.v(String.valueOf(JidUtils.getIdFromJid(memberId)));
        item.r(displayName);
        item.B(
            StringUtil2.getString2(StringEnum.sns_friend_recommend,
                LocaleTextUtil.translateText(userName),
                LocaleTextUtil.translateText(item.X())));
    }

    /**
     * Returns true only for the listed types. Media, CUSTOMIZED, LIVECONTROL_CUSTOM and anything
     * else return false and are left to fillMessageItem.
     */
    private boolean applyMessageByType(SNSMessageBase message, MessageItem item) {
        switch (message.F()) {
            case TEXT:
                SNSTextMessage textMessage = (SNSTextMessage) message;
                applyTextMessage(item, textMessage.p0(), message.O());
                // Runs after applyTextMessage, so recall handling can override the text and fields
                // just set.
                RecallMessageUtil.applyRecallText(item, textMessage);
                break;
            case CIPHER:
                applyCipherMessage(item, (CipherMessage) message, 19);
                break;
            case LINK:
                // LINK uses 8 and FASTAPP uses 15. These are the values MessageSender.routeMessage
                // tests before reloading link blobs and that LinkMessageDispatcher assigns.
                applyLinkMessage(item, (SNSLinkMessage) message, 8);
                break;
            case RETRACT:
                HwsnsLogger.info(TAG, "Retract Message");
                item.m(29);
                SNSRetractMessage retractMsg = (SNSRetractMessage) message;
                item.a(retractMsg);
                item.E(retractMsg.p0());
                break;
            case VCARD:
                SNSVCardMessage cardMessage = (SNSVCardMessage) message;
                String memberId = cardMessage.q0();
                String displayName = cardMessage.r0();
                item.c(cardMessage.p0());
                applyVCardMessage(item, memberId, displayName);
                break;
            case FASTAPP:
                applyLinkMessage(item, (SNSLinkMessage) message, 15);
                break;
            default:
                HwsnsLogger.info(TAG, "getMessageItemFromNotification2 is not handle!");
                return false;
        }
        return true;
    }

    private void applyLiveControlMessage(SNSMessageBase message, MessageItem item) {
        item.a(message);
        item.m(17);
        SNSLivecontrolCostomMessage custInfo = (SNSLivecontrolCostomMessage) message;
        item.B(custInfo.p0());
    }

    /**
     * Order matters: specific types first, then media, and only if both decline, the custom,
     * live-control or unknown switch. CUSTOMIZED may return a different item than the one passed
     * in.
     */
    private MessageItem fillMessageItem(SNSMessageBase message, MessageItem item) {
        if (applyMessageByType(message, item) || applyMediaIfMediaType(message, item)) {
            return item;
        }
        switch (message.F()) {
            case CUSTOMIZED:
                item = CustomMessageManager.getInstance().handleCustomMessage(item, message);
                break;
            case LIVECONTROL_CUSTOM:
                applyLiveControlMessage(message, item);
                break;

            default:
                applyUnknownMessage(item);
                break;
        }
        return item;
    }

    /**
     * A locally created item for the current user with a fresh id and the current time. savedCount
     * is passed straight to b().
     */
    MessageItem newTipItem(int savedCount) {
        MessageItem msgItem = new MessageItem();
        msgItem.t(1);
        msgItem.E(DefaultProvider.newMessageId());
        msgItem.n(1);
        msgItem.m(2);
        msgItem.e(System.currentTimeMillis());
        msgItem.h(AccountManager.getInstance().getUserId());
        msgItem.s("m");
        msgItem.b(savedCount);
        return msgItem;
    }

    /**
     * Decides which of V() and L() is the peer. If neither id derived from V() is the current
     * user, V() is the chat. Otherwise L() is the chat, and the sender comes from V().
     */
    MessageItem buildMessageItem(SNSMessageBase message) {
        long sendSiteId;
        long chatId;
        long senderId;
        String peerId;
        String session = message.V();
        long userId = AccountManager.getInstance().getUserId();
        if (userId != JidUtils.getIdFromJid(session) && userId != JidUtils.getSendIdFromGroup(session)) {
            chatId = JidUtils.getIdFromJid(message.V());
            sendSiteId = JidUtils.getIdFromJid(message.L());
            senderId = JidUtils.getSendIdFromGroup(message.V());
            peerId = message.V();
        } else {
            chatId = JidUtils.getIdFromJid(message.L());
            sendSiteId = JidUtils.getIdFromJid(message.L());
            long peerSession = JidUtils.getIdFromJid(message.V());
            // When L() and V() yield the same id, the sender is taken from the group part of V()
            // instead of its plain id.
            if (chatId == peerSession) {
                senderId = JidUtils.getSendIdFromGroup(message.V());
            } else {
                senderId = JidUtils.getIdFromJid(message.V());
            }
            peerId = message.L();
        }
        int chatType = JidUtils.getJidType(peerId);
        MessageItem item = new MessageItem();
        item.E(message.H());
        item.k(chatId);
        item.b(2);
        // The sender is compared with the current user again here, so messages from this account
        // get n(1) and t(2).
        if (senderId == AccountManager.getInstance().getUserId()) {
            item.n(1);
            item.t(2);
        } else {
            item.n(2);
        }
        item.h(senderId);
        item.a(chatType);
        item.g(sendSiteId);
        item.i(message.W());
        item.f(message.I());
        item.i(message.m());
        item.x(message.f0());
        item.f(MessageUtils2.getVoiceDuration(message.l()));
        item.z("ModuleSNS");
        item.u(99);
        item.d(message.i());
        // A non-numeric E() falls back to the current region code. That fallback is also parsed
        // with Integer.parseInt.
        try {
            item.g(Integer.parseInt(message.E()));
        } catch (NumberFormatException e) {
            item.g(Integer.parseInt(RegionUtils.getCurrentRegionCode()));
            HwsnsLogger.error(TAG, "from site id illegal: " + message.E());
        }
        String memberName = GroupChatNameHelper.getMemberName(chatId, senderId, true);
        item.I(memberName);
        // A U() of 0 or less is treated as missing. The clock is read separately for e() and j(),
        // so the two values can differ slightly.
        item.e(message.U() > 0 ? message.U() : System.currentTimeMillis());
        item.j(message.U() > 0 ? message.U() : System.currentTimeMillis());
        return fillMessageItem(message, item);
    }
}
