/*
 * Turns raw HIMP packets into record objects and releases any reply waiters, and separately wraps
 * outgoing SNS messages for encoding. parsePacket reads the packet type and decodes the body as a
 * protobuf Stream, Message, IQ or Answer. It builds the matching record, fills in its link number,
 * and checks that a module handler exists for it. It then completes any ResponseWaiter registered
 * under the record's name. The static collectors queue is shared state: addCollector puts waiters
 * in, and dispatchToCollectors completes and removes them. convertSnsMessage runs the other way,
 * choosing a wrapper class from the outgoing message's type.
 */
package com.huawei.hms.imsnssdk.im.himp.connect;

import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.AbstractMessage;
import com.huawei.appgallery.quicknotekit.AccountInfoBase;
import com.huawei.appgallery.quicknotekit.AnswerRequest;
import com.huawei.appgallery.quicknotekit.AudioMessageContent;
import com.huawei.appgallery.quicknotekit.CipherMessageAdapter;
import com.huawei.appgallery.quicknotekit.ConflictMessage;
import com.huawei.appgallery.quicknotekit.CustomSnsMessage;
import com.huawei.appgallery.quicknotekit.FileMessage;
import com.huawei.appgallery.quicknotekit.HandlerManager;
import com.huawei.appgallery.quicknotekit.ImageMessageExtension;
import com.huawei.appgallery.quicknotekit.IqAdapter;
import com.huawei.appgallery.quicknotekit.LinkMessageCodec;
import com.huawei.appgallery.quicknotekit.LiveControlMessage;
import com.huawei.appgallery.quicknotekit.LocationMessageAdapter;
import com.huawei.appgallery.quicknotekit.RecordInfo;
import com.huawei.appgallery.quicknotekit.SnsMessage;
import com.huawei.appgallery.quicknotekit.StreamErrorResponse;
import com.huawei.appgallery.quicknotekit.StreamSuccessMessage;
import com.huawei.appgallery.quicknotekit.StringHolder;
import com.huawei.appgallery.quicknotekit.TextMessage;
import com.huawei.appgallery.quicknotekit.VCardMessage;
import com.huawei.appgallery.quicknotekit.VideoMessage;
import com.huawei.hms.himp.codec.generated.HimpMessage;
import com.huawei.hms.himp.codec.generated.IQMessage;
import com.huawei.hms.himp.codec.generated.StreamMessage;
import com.huawei.hms.himp.codec.parse.HimpMsgTypes;
import com.huawei.hms.himp.codec.parse.Packet;
import com.huawei.hms.imsnssdk.api.ModuleHandler;
import com.huawei.hms.imsnssdk.api.message.base.CipherMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSAudioMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSCustomMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSFileMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSImageMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSLinkMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSLivecontrolCostomMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSLocationMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;
import com.huawei.hms.imsnssdk.api.message.base.SNSTextMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSVCardMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSVideoMessage;
import com.huawei.hms.imsnssdk.im.hianalytics.HianalyticsHelper;
import com.huawei.hms.imsnssdk.im.himp.packet.Answer;
import com.huawei.hms.imsnssdk.im.util.log.LogX;

import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MessageAdapter {
    private static final String TAG = "MessageAdapter";
    /**
     * Holds the waiters registered by addCollector until a matching packet arrives. A
     * ConcurrentLinkedQueue lets parsing threads and registering threads use it without a lock,
     * and its iterator supports the remove used during dispatch.
     */
    private static final Collection<ResponseWaiter> collectors = new ConcurrentLinkedQueue<>();

    /**
     * Overload with no short-connect flag and no fallback link number. The handler lookup must
     * then rely on the logic link number carried inside the decoded message.
     */
    public static RecordInfo parsePacket(Packet packet, String ipPort) {
        return parsePacket(packet, ipPort, false, null);
    }

    /**
     * Returns null for a null packet, an unmapped type code, an IQ with no matching handler, a
     * record whose handler cannot be found, or a body that fails protobuf parsing. Otherwise it
     * returns the record with its path set to ipPort. linkNo is the fallback used to pick a
     * handler when the decoded message carries no logic link number of its own.
     */
    public static RecordInfo parsePacket(Packet packet, String ipPort, boolean isFromShortConnect, String linkNo) {
        RecordInfo snsMessage;
        if (packet == null) {
            LogX.error(TAG, "packet is null");
            return null;
        }
        // Unmapped type codes return before any body parsing is attempted.
        HimpMsgTypes packetType = HimpMsgTypes.get(packet.getType());
        if (packetType == null) {
            LogX.errorFormat(TAG, "matchMsg unknown packet type: %d", Integer.valueOf(packet.getType()));
            return null;
        }
        LogX.infoFormat(TAG, "matchMsg packet type is %d, name is %s", Integer.valueOf(packet.getType()), packetType.name());
        // Error packets release any waiting collector without a result
        boolean isError = false;
        try {
            switch (packetType) {
                case SUCCESS:
                    StreamMessage.Stream successStream = StreamMessage.Stream.parseFrom(packet.getData());
                    logReceived(successStream);
                    snsMessage = new StreamSuccessMessage(successStream).getMessage();
                    break;
                case ERROR:
                    isError = true;
                    StreamMessage.Stream stream = StreamMessage.Stream.parseFrom(packet.getData());
                    logReceived(stream);
                    snsMessage = new StreamErrorResponse(stream).getMessage();
                    break;
                case CONFLICT:
                    StreamMessage.Stream conflictStream = StreamMessage.Stream.parseFrom(packet.getData());
                    logReceived(conflictStream);
                    snsMessage = new ConflictMessage(conflictStream).getMessage();
                    break;
                case MESSAGE:
                    HimpMessage.Message receivedMsg = HimpMessage.Message.parseFrom(packet.getData());
                    logReceived(receivedMsg);
                    // The message's own logic link number wins, and linkNo is used only when it is
                    // empty. The handler is needed here only for the analytics trace, so a missing
                    // handler does not stop a MESSAGE packet at this point; the later check
                    // decides.
                    ModuleHandler moduleHandler = HandlerManager.getInstance()
                            .getHandler(TextUtils.isEmpty(receivedMsg.getLogicLinkNo()) ? linkNo : receivedMsg.getLogicLinkNo());
                    if (moduleHandler != null) {
                        HianalyticsHelper.getInstance().reportMessageTrace(receivedMsg.getId(), receivedMsg.getServiceId(), 1, "receiveStart", moduleHandler.getAccountInfo());
                    }
                    SnsMessage parsedMsg = com.huawei.appgallery.quicknotekit.MessageAdapter.parse(receivedMsg, isFromShortConnect);
                    LogX.infoFormat(TAG, "matchMsg getLogicLinkNo:%s", parsedMsg.getExtra());
                    SnsMessage.MessageError error = parsedMsg.getError();
                    // An error counts only if it has a non-zero code or a non-empty text. An error
                    // object with code 0 and empty text is treated as success, so the waiter is
                    // not released with null.
                    if (error != null && (error.getErrCode() != 0 || !TextUtils.isEmpty(error.getErrMessage()))) {
                        isError = true;
                        if (moduleHandler != null) {
                            HianalyticsHelper.getInstance().reportMessageTrace(receivedMsg.getId(), receivedMsg.getServiceId(), 1, "errorMessage", moduleHandler.getAccountInfo());
                        }
                    }
                    snsMessage = parsedMsg;
                    break;
                case IQ:
                    IQMessage.IQ iqMessage = IQMessage.IQ.parseFrom(packet.getData());
                    logReceived(iqMessage);
                    ModuleHandler handler = HandlerManager.getInstance()
                            .getHandler(TextUtils.isEmpty(iqMessage.getLogicLinkNo()) ? linkNo : iqMessage.getLogicLinkNo());
                    // Unlike MESSAGE, an IQ whose handler cannot be found is dropped at once,
                    // before IqAdapter runs.
                    if (handler == null) {
                        LogX.errorFormat(TAG, "unknown handler , serviceId is %s", iqMessage.getServiceId());
                        return null;
                    }
                    HianalyticsHelper.getInstance().reportMessageTrace(iqMessage.getId(), iqMessage.getServiceId(), 1, "receiveStart", handler.getAccountInfo());
                    snsMessage = IqAdapter.fromIq(iqMessage);
                    break;
                case ANSWER:
                    HimpMessage.Answer answerMsg = HimpMessage.Answer.parseFrom(packet.getData());
                    logReceived(answerMsg);
                    snsMessage = new AnswerRequest(answerMsg).getAnswer();
                    break;
                default:
                    snsMessage = null;
                    break;
            }
            // Runs before the handler check below, so a record without its own link number is
            // looked up by the caller's linkNo instead.
            if (snsMessage != null) {
                setLogicLinkNo(linkNo, snsMessage);
            }
            // StringHolder records skip the handler check unless they came over the short
            // connection. Every other non-null record must map, through its extra field, to a
            // registered handler, or the whole packet yields null and no waiter is released.
            if (snsMessage != null && (!(snsMessage instanceof StringHolder) || isFromShortConnect)) {
                if (HandlerManager.getInstance().getHandler(snsMessage.getExtra()) == null) {
                    LogX.errorFormat(TAG, "unknown handler , serviceId is %s", snsMessage.getServiceId());
                    return null;
                }
            }
            // Error records complete their waiter with null, while Answer and AccountInfoBase
            // records complete it with the record itself. Any other record type leaves waiters
            // untouched.
            if (isError) {
                dispatchToCollectors(snsMessage.getName(), null);
            } else if ((snsMessage instanceof Answer) || (snsMessage instanceof AccountInfoBase)) {
                dispatchToCollectors(snsMessage.getName(), snsMessage);
            }
            if (snsMessage != null) {
                snsMessage.setPath(ipPort);
            }
            return snsMessage;
        } catch (InvalidProtocolBufferException e) {
            HianalyticsHelper.getInstance().reportCrash(e, HianalyticsHelper.TraceCrashType.InvalidProtocolBuffer, ipPort);
            LogX.error(TAG, "InvalidProtocolBufferException");
            LogX.logThrowable(TAG, "InvalidProtocolBufferException", e);
            return null;
        }
    }

    /**
     * Returns null for a null message, one without a receiver id, or a type not listed below. An
     * empty extra is replaced by a fixed default before wrapping, and this changes the caller's
     * object. Each case casts to the subclass for its type, so the message's class must match its
     * reported type or the cast throws ClassCastException.
     */
    public static com.huawei.appgallery.quicknotekit.MessageAdapter convertSnsMessage(SNSMessageBase snsMessage) {
        if (snsMessage == null || TextUtils.isEmpty(snsMessage.getReceiverId())) {
            return null;
        }
        com.huawei.appgallery.quicknotekit.MessageAdapter msgResult = null;
        if (TextUtils.isEmpty(snsMessage.getExtra())) {
            snsMessage.setExtra(String.valueOf(21000000));
        }
        switch (snsMessage.getMessageType()) {
            case TEXT:
                msgResult = new TextMessage((SNSTextMessage) snsMessage);
                break;
            case VCARD:
                msgResult = new VCardMessage((SNSVCardMessage) snsMessage);
                break;
            case CIPHER:
                msgResult = new CipherMessageAdapter((CipherMessage) snsMessage);
                break;
            case LIVECONTROL_CUSTOM:
                msgResult = new LiveControlMessage((SNSLivecontrolCostomMessage) snsMessage);
                break;
            case IMAGE:
                msgResult = new ImageMessageExtension((SNSImageMessage) snsMessage);
                break;
            case FASTAPP:
            // FASTAPP and LINK share the link wrapper, so a message of either type must be an
            // SNSLinkMessage.
            case LINK:
                msgResult = new LinkMessageCodec((SNSLinkMessage) snsMessage);
                break;
            case CUSTOMIZED:
                msgResult = new CustomSnsMessage((SNSCustomMessage) snsMessage);
                break;
            case FILE:
                msgResult = new FileMessage((SNSFileMessage) snsMessage);
                break;
            case AUDIO:
                msgResult = new AudioMessageContent((SNSAudioMessage) snsMessage);
                break;
            case VIDEO:
                msgResult = new VideoMessage((SNSVideoMessage) snsMessage);
                break;
            case LOCATION:
                msgResult = new LocationMessageAdapter((SNSLocationMessage) snsMessage);
                break;
            default:
                break;
        }
        return msgResult;
    }

    /**
     * Prints the full protobuf text form at debug level; null is skipped.
     */
    private static void logReceived(AbstractMessage objectMsg) {
        if (objectMsg != null) {
            LogX.debugFormat(TAG, "RECV:\n%s", objectMsg.toString());
        }
    }

    /**
     * The waiter stays queued until dispatchToCollectors is called with a msgId equal to its key.
     */
    public static void addCollector(ResponseWaiter collector) {
        collectors.add(collector);
    }

    /**
     * Sets extra to linkNo only when the record exists, linkNo is non-empty and the record has no
     * extra yet. A link number already carried by the message is therefore never overwritten.
     * Example: extra "" with linkNo "7" becomes "7", while extra "3" stays "3".
     */
    public static void setLogicLinkNo(String linkNo, RecordInfo recordInfo) {
        if (!(recordInfo == null || TextUtils.isEmpty(linkNo) || !TextUtils.isEmpty(recordInfo.getExtra()))) {
            recordInfo.setExtra(linkNo);
            LogX.infoFormat(TAG, "checkLogicLinkNum :%s", linkNo);
        }
    }

    /**
     * An empty msgId does nothing. Otherwise any pending resend of msgId is cancelled first. Then
     * every waiter whose key equals msgId is removed in one pass, and its callback gets data only
     * when its latch is set.
     */
    public static void dispatchToCollectors(String msgId, Object data) {
        if (!TextUtils.isEmpty(msgId)) {
            IMCenter.getInstance().getSender().cancelResend(msgId);
            Iterator<ResponseWaiter> iterator = collectors.iterator();
            while (iterator.hasNext()) {
                ResponseWaiter collector = iterator.next();
                if (collector != null) {
                    if (collector.getKey().equals(msgId)) {
                        if (collector.getLatch() != null) {
                            LogX.infoFormat(TAG, "onCollectorReceive get msgId:%s", msgId);
                            collector.getCallback().onResult(data);
                        }
                        // Removal happens even when the latch is null, so a matched waiter is
                        // never completed twice.
                        iterator.remove();
                    }
                }
            }
        }
    }
}
