/*
 * Pairs the two copies of a cross-country message, one flagged hidden and one not, which arrive
 * separately, and returns one message once it can. getCompleteMsg returns at once any message that
 * needs no pairing. Otherwise it stores the copy in a static two-level map keyed by service id and
 * message id, and acks hidden copies. When both copies are held, it copies ordering fields from
 * the unhidden copy onto the hidden one, removes the entry and returns the hidden copy. While only
 * the unhidden copy is held, it may request conversation messages or a cross-site connection and
 * returns null.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.hms.imsnssdk.api.ModuleHandler;
import com.huawei.hms.imsnssdk.im.himp.packet.Answer;
import com.huawei.hms.imsnssdk.im.util.log.LogX;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HandleSite {
    // Pending message halves, keyed by service id and then by message id.
    private static final Map<String, ConcurrentHashMap<String, HandleSite>> handleSites = new ConcurrentHashMap<>();
    /**
     * Hidden copy of the message; it is the object returned once the pair is complete.
     */
    private SnsMessage otherMsg;
    /**
     * Unhidden copy, whose seq, ts, version and acked/received flags are copied onto otherMsg when
     * both are held.
     */
    private SnsMessage thisMsg;

    public HandleSite() {
        System.currentTimeMillis();
    }

    /**
     * Returns baseMessage when no pairing is needed and the merged hidden copy once both copies
     * are in. Returns the unhidden copy alone when there is no connection or the sender country is
     * the main site. Returns null for null input, for a hidden CustomMessage whose isEnabled is
     * false, or for a copy still waiting for its partner.
     */
    public synchronized SnsMessage getCompleteMsg(SnsMessage baseMessage, ModuleHandler handle) {
        if (baseMessage == null || handle == null) {
            LogX.info("HandleSite", "getCompleteMsg start baseMessage null or handle null");
        } else if (!baseMessage.isCrossCountry(handle.getAccountCountryCode())) {
            LogX.infoFormat("HandleSite", "getCompleteMsg is not CrossSiteMsg %s isOtherSite %s", baseMessage.getName(), Boolean.valueOf(baseMessage.isHidden()));
            return baseMessage;
        } else if (baseMessage.isFixed()) {
            LogX.infoFormat("HandleSite", "getCompleteMsg is  isCovCompleteMsg %s, isOtherSite %s", baseMessage.getName(), Boolean.valueOf(baseMessage.isHidden()));
            return baseMessage;
        } else {
            // A CustomMessage skips pairing in two cases: a hidden one is acked and returned only
            // if isEnabled is true, and an unhidden one with non-empty text is returned directly.
            // An unhidden one with empty text falls through to pairing.
            if (baseMessage instanceof CustomMessage) {
                CustomMessage statusMessage = (CustomMessage) baseMessage;
                if (baseMessage.isHidden()) {
                    sendAckIfNeeded(baseMessage, handle);
                    LogX.info("HandleSite", "getCompleteMsg msgId : " + statusMessage.getName() + " ;decrypt: " + statusMessage.isEnabled());
                    if (statusMessage.isEnabled()) {
                        LogX.info("HandleSite", "getCompleteMsg LivecontrolCustom other site isDecrypt");
                        return baseMessage;
                    }
                    LogX.info("HandleSite", "getCompleteMsg LivecontrolCustom other site is not Decrypt return null");
                    return null;
                } else if (!TextUtils.isEmpty(statusMessage.getText())) {
                    LogX.info("HandleSite", "getCompleteMsg LivecontrolCostom main site  content not null");
                    return baseMessage;
                }
            }
            // A message whose author's username equals this account's user and that isAllowed for
            // the account's country is returned without pairing.
            if (TextUtils.equals(handle.getUserAccount(), JIDUtils.getUsername(baseMessage.getAuthor()))) {
                if (baseMessage.isAllowed(handle.getAccountCountryCode())) {
                    LogX.infoFormat("HandleSite", "getCompleteMsg is synchronization message %s", baseMessage.getName());
                    return baseMessage;
                }
            }
            String msgId = baseMessage.getName();
            String countryCode = baseMessage.getFromCountryCode();
            String serviceId = baseMessage.getServiceId();
            String peerId = baseMessage.getCid();
            LogX.traceFormat("HandleSite", "getCompleteMsg countryCode:%s,serviceId:%s,msgId:%s", countryCode, serviceId, msgId);
            LogX.infoFormat("HandleSite", "getCompleteMsg msgId:%s", msgId);
            // Returns the same holder for one serviceId and msgId until removeHandleSite drops it,
            // so the second copy lands beside the first.
            HandleSite handleSite = getHandleSite(serviceId, msgId);
            // A repeated copy of the same kind overwrites the earlier one rather than completing
            // the pair.
            if (baseMessage.isHidden()) {
                LogX.infoFormat("HandleSite", "[getCompleteMsg] isOtherSite %s", baseMessage.getName());
                handleSite.otherMsg = baseMessage;
                sendAckIfNeeded(baseMessage, handle);
            } else {
                LogX.infoFormat("HandleSite", "[getCompleteMsg] isMainSite %s", baseMessage.getName());
                handleSite.thisMsg = baseMessage;
            }
            LogX.infoFormat("HandleSite", "getCompleteMsg handleSite.thisMsg:%s,handleSite.otherMsg:%s", handleSite.thisMsg == null ? "null" : handleSite.thisMsg.getName() + " " + handleSite.thisMsg.isHidden() + " " + handleSite.thisMsg.getClass().getSimpleName(), handleSite.otherMsg == null ? "null" : handleSite.otherMsg.getName() + " " + handleSite.otherMsg.isHidden() + " " + handleSite.otherMsg.getClass().getSimpleName());
            // Example: a thisMsg with seq 10 and ts 1000 and an otherMsg with seq 3 yield an
            // otherMsg with seq 10 and ts 1000, plus thisMsg's acked and received flags. Removing
            // the entry afterwards lets a later message with the same id start a new pair.
            if (handleSite.thisMsg != null && handleSite.otherMsg != null) {
                mergeMessage(handleSite.thisMsg, handleSite.otherMsg);
                handleSite.otherMsg.setAcked(handleSite.thisMsg.isAcked());
                handleSite.otherMsg.setReceived(handleSite.thisMsg.isReceived());
                removeHandleSite(serviceId, msgId);
                LogX.infoFormat("HandleSite", "getCompleteMsg all %s %s", baseMessage.getName(), handleSite.otherMsg.getClass().getSimpleName());
                return handleSite.otherMsg;
            }
            // Only the unhidden copy is held here; a lone hidden copy skips this block and ends at
            // the null return.
            if (handleSite.thisMsg != null) {
                LogX.infoFormat("HandleSite", "getCompleteMsg thisMsg not null other is null %s", baseMessage.getName());
                boolean hasConversationCallback = handle.getConversationCallback() != null;
                CrossSiteConnection connection = ConnectionManager.getInstance().getConnection(countryCode, handle);
                // Without a connection the unhidden copy is returned, but its entry stays in the
                // map.
                if (connection == null) {
                    LogX.error("HandleSite", "Invalid crossSite connection");
                    return handleSite.thisMsg;
                }
                int connectState = connection.getModuleStatus(handle.getSessionId());
                boolean pullFromMainSite = ConnectionManager.getInstance().isSendable(handle, countryCode, peerId);
                // Conversation messages are requested, with start and end both set to this
                // message's ts, only when a callback exists, isSendable is false and the module
                // status is not 1. The method then returns null and keeps waiting.
                if (hasConversationCallback && !pullFromMainSite && connectState != 1) {
                    LogX.infoFormat("HandleSite", "getCompleteMsg getConversationMsg %s", baseMessage.getName());
                    ConnectionManager.getInstance().getConversationMsgs(countryCode, serviceId, peerId, String.valueOf(baseMessage.getTs()), String.valueOf(baseMessage.getTs()), "0", handle);
                } else {
                    // When the sender country is the main site, the unhidden copy is final: its
                    // entry is removed and it is returned alone.
                    if (CountryCodeUtils.isMainSite(countryCode, handle.getAccountCountryCode())) {
                        LogX.infoFormat("HandleSite", "getCompleteMsg isMainSite %s", baseMessage.getName());
                        removeHandleSite(serviceId, msgId);
                        return handleSite.thisMsg;
                    }
                    // Reached only when the main-site test above failed; after asking for a
                    // cross-site connection the method falls to the null return.
                    if (!CountryCodeUtils.isMainSite(countryCode, handle.getAccountCountryCode())) {
                        LogX.infoFormat("HandleSite", "getCompleteMsg is not MainSite %s", baseMessage.getName());
                        ConnectionManager.getInstance().getCrossSiteConnection(handle.getUserAccount(), countryCode, peerId, handle);
                    }
                }
            }
            LogX.infoFormat("HandleSite", "getCompleteMsg return null %s", baseMessage.getName());
        }
        return null;
    }

    /**
     * Creates the per-service map with check, lock on handleSites, then recheck, so two threads
     * never install two maps for one service. putIfAbsent then makes concurrent callers for one
     * msgId share one holder. A null id throws NullPointerException because ConcurrentHashMap
     * rejects null keys.
     */
    private HandleSite getHandleSite(String serviceId, String msgId) {
        ConcurrentHashMap<String, HandleSite> builderSite = handleSites.get(serviceId);
        if (builderSite == null) {
            synchronized (handleSites) {
                builderSite = handleSites.get(serviceId);
                if (builderSite == null) {
                    builderSite = new ConcurrentHashMap<>();
                    handleSites.put(serviceId, builderSite);
                    LogX.infoFormat("HandleSite", "getHandleSite new map %s", serviceId);
                }
            }
        }
        HandleSite handleSite = builderSite.get(msgId);
        if (handleSite != null) {
            return handleSite;
        }
        handleSite = new HandleSite();
        HandleSite existing = builderSite.putIfAbsent(msgId, handleSite);
        return existing != null ? existing : handleSite;
    }

    /**
     * Sends a to-server answer for a hidden message that is neither received nor acked, over the
     * connection for its sender country. The answer carries the message's name, service id, author
     * and type, its seq as the trace id and its cid as the payload. A null message, null handle,
     * unhidden message or missing connection sends nothing.
     */
    private void sendAckIfNeeded(SnsMessage message, ModuleHandler handle) {
        if (message != null) {
            if (handle == null) {
                LogX.errorFormat("HandleSite", "unknown handler , serviceId is %s", message.getServiceId());
                return;
            }
            if (!message.isHidden()) {
                LogX.warnFormat("HandleSite", "msgId:%s is not a cross message", message.getName());
                return;
            }
            if (message.isReceived() || message.isAcked()) {
                LogX.debugFormat("HandleSite", "msgId:%s is unread or offline message, not need to send ack", message.getName());
                return;
            }
            Answer answer = new Answer();
            answer.setName(message.getName());
            answer.report(Answer.ReportType.ToServer);
            answer.setServiceId(message.getServiceId());
            answer.setSenderId(message.getAuthor());
            answer.setMessageType(message.getType2());
            answer.setTraceId(String.valueOf(message.getSeq()));
            answer.setPayload(message.getCid());
            LogX.debug("HandleSite", "send otherSite ack");
            CrossSiteConnection connection = ConnectionManager.getInstance().getConnection(message.getFromCountryCode(), handle);
            if (connection == null) {
                LogX.error("HandleSite", "Invalid crossSite connection");
                return;
            }
            AnswerRequest packet = new AnswerRequest(answer);
            connection.sendMessage(packet, handle);
        }
    }

    /**
     * Empty ids are logged and ignored; the per-service map is kept even after its last entry is
     * removed.
     */
    private void removeHandleSite(String serviceId, String msgId) {
        if (TextUtils.isEmpty(serviceId) || TextUtils.isEmpty(msgId)) {
            LogX.error("HandleSite", "Invalid serviceId nor msgId");
            return;
        }
        ConcurrentHashMap<String, HandleSite> builderSite = handleSites.get(serviceId);
        if (builderSite == null) {
            LogX.infoFormat("HandleSite", "removeHandleSite map null %s", serviceId);
        } else {
            builderSite.remove(msgId);
        }
    }

    /**
     * Copies seq, ts, preSeq, covPreSeq and version from source onto target, plus retractSeq only
     * when both are RetractMessage; source itself is only read.
     */
    public static void mergeMessage(SnsMessage source, SnsMessage target) {
        target.setSeq(source.getSeq());
        target.setTs(source.getTs());
        target.setPreSeq(source.getPreSeq());
        target.setCovPreSeq(source.getCovPreSeq());
        target.setVersion(source.getVersion());
        if (source instanceof RetractMessage) {
            if (target instanceof RetractMessage) {
                ((RetractMessage) target).setRetractSeq(((RetractMessage) source).getRetractSeq());
                LogX.infoFormat("HandleSite", "mergeMessage is retract msg %s", source.getName());
            }
        }
    }
}
