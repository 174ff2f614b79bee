/*
 * Receives packets from one cross-site connection, sorts them by runtime type and hands each to a
 * background executor, which reports results to the module handler that owns the packet.
 * handleBasePacket is the entry point: chat messages go to a priority executor keyed by their
 * sequence number, while queries, stream events and answers go to the connect executor. Offline
 * sync starts in handleOfflineMsgRange, which registers a range with SyncMessageManager, and
 * continues in handleOfflineMsg, which delivers batches and acknowledges them. Per-service last
 * sequence numbers are kept in lastSeqMap and shared across these threads. onImEvent is the
 * callback the sync manager uses to have this class send a range request.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.hms.himp.codec.generated.HimpMessage;
import com.huawei.hms.imsnssdk.api.IMCipherException;
import com.huawei.hms.imsnssdk.api.ModuleHandler;
import com.huawei.hms.imsnssdk.api.message.base.LoginResult;
import com.huawei.hms.imsnssdk.api.message.base.MessageReport;
import com.huawei.hms.imsnssdk.api.message.base.Type;
import com.huawei.hms.imsnssdk.im.ModuleHandlerManager;
import com.huawei.hms.imsnssdk.im.cipher.ckm.bean.ChatKeyInfo;
import com.huawei.hms.imsnssdk.im.cipher.ckm.bean.DelayThresholdInfo;
import com.huawei.hms.imsnssdk.im.hianalytics.HianalyticsHelper;
import com.huawei.hms.imsnssdk.im.hianalytics.ServerTimeManager;
import com.huawei.hms.imsnssdk.im.himp.connect.IMCenter;
import com.huawei.hms.imsnssdk.im.himp.connect.MessageComparator;
import com.huawei.hms.imsnssdk.im.himp.connect.MessageDispatch;
import com.huawei.hms.imsnssdk.im.himp.packet.Answer;
import com.huawei.hms.imsnssdk.im.server.im.IMManager;
import com.huawei.hms.imsnssdk.im.server.im.IMStatusListener;
import com.huawei.hms.imsnssdk.im.util.log.LogX;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * Implements ImEventListener so the SyncMessageManager built in the constructor can call back into
 * onImEvent when it needs a message range fetched.
 */
public class WebSocketReceiveManager implements ImEventListener {
    private CrossSiteConnection connection;

    /**
     * Outer key is the accountKey given to setLastSeq (within this class always a service id);
     * inner map goes from conversation id to last sequence number. Both levels are concurrent
     * because updates arrive from several executor threads.
     */
    private final Map<String, Map<String, Long>> lastSeqMap = new ConcurrentHashMap<String, Map<String, Long>>();

    /**
     * Ordered by MessageComparator with an initial capacity of 1000; peekOfflineMsg reads its head
     * without removing it.
     */
    private PriorityBlockingQueue<SnsMessage> messageQueue = new PriorityBlockingQueue<>(1000, new MessageComparator());

    /**
     * Tracks offline message ranges; it receives this instance so it can ask for ranges through
     * onImEvent.
     */
    private SyncMessageManager offlineSeqManager;

    /**
     * The connection kept here is used for acks, range and offline requests, error and conflict
     * callbacks, and every local-site check that decides whether logout is notified.
     */
    public WebSocketReceiveManager(CrossSiteConnection connection, String sessionId) {
        this.connection = connection;
        offlineSeqManager = new SyncMessageManager(this);
    }

    /**
     * computeIfAbsent creates the inner map atomically on first use for an account key. A later
     * call overwrites the stored value with no comparison, so the stored seq can move backwards as
     * well as forwards.
     */
    public void setLastSeq(String accountKey, String cid, long seq) {
        Map<String, Long> map = lastSeqMap.computeIfAbsent(accountKey, key -> new ConcurrentHashMap<>());
        // a missing cid is stored under the key "-1"
        map.put(cid == null ? "-1" : cid, seq);
        LogX.warnFormat("WebSocketReceiveManager", "set lastSeq,cid :%s,seq: %s", cid, seq);
    }

    /**
     * Returns 0 when either the account key or the cid is unknown. A null cid is read under "-1",
     * the same key setLastSeq writes it to, so both methods must keep that mapping in step.
     */
    private long getLastSeq(String accountKey, String cid) {
        Map<String, Long> map = lastSeqMap.get(accountKey);
        if (map == null) {
            return 0;
        }
        Long seq = map.get(cid == null ? "-1" : cid);
        return seq != null ? seq : 0;
    }

    /**
     * Does nothing on an empty queue; otherwise it stores the head message's preSeq, the sequence
     * just before it, and leaves the message in the queue.
     */
    private void peekOfflineMsg() {
        LogX.info("WebSocketReceiveManager", "handleOfflineMsg");
        SnsMessage msg = messageQueue.peek();
        if (msg != null) {
            setLastSeq(msg.getServiceId(), msg.getCid(), msg.getPreSeq());
        }
    }

    /**
     * Handles connection-level stream events: login success, auth errors, conflicts and close
     * events. Any other type is only logged.
     */
    private void handleStream(StringHolder stream, ModuleHandler handler) {
        LogX.trace("WebSocketReceiveManager", "handleStream:" + stream.toString());
        if (stream instanceof LoginReportRequest) {
            LogX.info("WebSocketReceiveManager", "receive authenticatedSucceed");
            handleSubRsp((LoginReportRequest) stream, handler);
        } else if (stream instanceof AuthErrorInfo) {
            AuthErrorInfo errorInfo = (AuthErrorInfo) stream;
            LogX.errorFormat("WebSocketReceiveManager", "receive Error errorCode:%s, module:%s", errorInfo.getErrorCode(), handler);
            // The connection is told about the error before any logout decision, whatever the
            // site.
            connection.onError(handler.getSessionId());
            // Code 421 marks the account as disabled, which picks LOGIN_DISSABLE over
            // AUTH_FAILED_ST below.
            boolean isDisable = errorInfo.getErrorCode() == 421;
            if (connection.isLocalSite()) {
                // Logout follows a 401, or any other code while the handler is not yet LOGGED. For
                // example, code 500 on a logged-in handler leads only to onError, while code 500
                // during login also notifies logout.
                if (errorInfo.getErrorCode() == 401 || (errorInfo.getErrorCode() != 401 && handler.getLoginStatus() != IMStatusListener.IMStatus.LOGGED)) {
                    LoginResult loginResult = new LoginResult(isDisable ? IMStatusListener.LoginCode.LOGIN_DISSABLE : IMStatusListener.LoginCode.AUTH_FAILED_ST);
                    IMCenter.getInstance().notifyLogout(loginResult, handler);
                }
            }
        } else if (stream instanceof ConflictError) {
            LogX.error("WebSocketReceiveManager", "receive Conflict");
            // The conflict result goes to the connection first; only a local-site connection also
            // notifies logout.
            LoginResult loginResult = new LoginResult((ConflictError) stream);
            connection.onConflict(loginResult, handler.getSessionId());
            if (connection.isLocalSite()) {
                IMCenter.getInstance().notifyLogout(loginResult, handler);
            }
        } else if (stream instanceof CloseEvent) {
            connection.onCloseEvent((CloseEvent) stream);
        } else {
            LogX.errorFormat("WebSocketReceiveManager", "unknown stream %s", stream.getClass());
        }
    }

    /**
     * Builds a conversation id only when the message has none, putting the peer's username before
     * the username that matches the account's session token. With token "a", a message from "a" to
     * "b" and one from "b" to "a" both give "cov_b_a", so both directions share one id. The cid
     * stays empty when there is no account snapshot.
     */
    private void fillCovSessionId(SnsMessage message, ModuleHandler handler) {
        if (!TextUtils.isEmpty(message.getCid())) {
            return;
        }
        String sender = JIDUtils.getUsername(message.getAuthor());
        String receiver = JIDUtils.getUsername(message.getTo());
        AccountSnapshot accountSnapshot = handler.getAccountInfo();
        if (accountSnapshot != null) {
            String cov;
            if (TextUtils.equals(sender, accountSnapshot.getSessionToken())) {
                cov = "cov_" + receiver + "_" + sender;
            } else {
                cov = "cov_" + sender + "_" + receiver;
            }
            message.setCid(cov);
        }
    }

    /**
     * A null message is ignored. When updateSeq is set, the message's seq is stored under its
     * service id and cid before dispatch happens.
     */
    private void notifyAppOfflineMessage(SnsMessage message, boolean updateSeq, ModuleHandler handler) {
        if (message == null) {
            return;
        }
        LogX.infoFormat("WebSocketReceiveManager", "notify App Receive offline Message{%s,%s[%d,%d]}",
                message.getName(), message.getClass().getSimpleName(), message.getPreSeq(), message.getSeq());
        if (updateSeq) {
            setLastSeq(message.getServiceId(), message.getCid(), message.getSeq());
        }
        MessageDispatch.dispatchMsg(message, handler);
    }

    /**
     * Routes query packets by type; the first matching instanceof wins, so the order of the checks
     * matters if one of these types extends another.
     */
    private void handleBaseIq(AccountInfoBase accountInfo, ModuleHandler handler) {
        if (accountInfo instanceof CardTextModel) {
            LogX.infoFormat("WebSocketReceiveManager", "SubscribeModule id: %s", accountInfo.getName());
        } else if (accountInfo instanceof QuickNoteListBean) {
            handleTerminalReads((QuickNoteListBean) accountInfo, handler);
        } else if (accountInfo instanceof TitledCardData) {
            handleUnSubRsp((TitledCardData) accountInfo, handler);
        } else if (accountInfo instanceof QuickNoteBase) {
            handleSubChannelRsp((QuickNoteBase) accountInfo);
        } else if (accountInfo instanceof TimedTagItem) {
            // Offline ranges are traced for analytics before they are handled.
            HianalyticsHelper.getInstance().reportMessageTrace(accountInfo.getName(), accountInfo.getServiceId(), 1, "OfflineMsgRange", handler.getAccountInfo());
            handleOfflineMsgRange((TimedTagItem) accountInfo, handler);
        } else if (accountInfo instanceof MessageListData) {
            MessageListData offlineMessageBatch = (MessageListData) accountInfo;
            // Offline is marked finished for every batch, before its type or contents are checked.
            handler.getModuleInfo().setOfflineFinished(true);
            // "normal" batches are delivered here directly. Other types go to conversation sync
            // when a conversation callback is registered, and to handleOfflineMsg otherwise.
            if ("normal".equals(offlineMessageBatch.getMsgType())) {
                List<HimpMessage.Message> messageList = offlineMessageBatch.getMessages();
                // An empty batch returns before sendOfflineAck, so no ack and no request for the
                // next page is sent.
                if (messageList == null || messageList.isEmpty()) {
                    LogX.error("WebSocketReceiveManager", "messageList is null or empty");
                    return;
                }
                for (HimpMessage.Message message : messageList) {
                    SnsMessage snsMessage = MessageAdapter.parse(message);
                    // Messages that fail to parse are skipped, but their ids still appear in the
                    // ack, because sendOfflineAck reads the raw list.
                    if (snsMessage == null) {
                        continue;
                    }
                    snsMessage.setReceived(true);
                    MessageDispatch.dispatchMsg(snsMessage, handler);
                }
                sendOfflineAck(offlineMessageBatch, handler);
                // Paging continues from the batch's latest seq for as long as the server reports
                // more messages.
                if (offlineMessageBatch.isMoreMsg()) {
                    connection.getOffLineMessage(connection.getCid(handler.getSessionId()),
                            ParseUtil.parseLong(offlineMessageBatch.getLatestSeq()), handler.getSessionId(),
                            offlineMessageBatch.getServiceId());
                }
            } else {
                boolean enableCov = handler.getConversationCallback() != null;
                if (enableCov) {
                    // The account's country code is compared with the connection's domain: a match
                    // is handled as local conversation data, otherwise as cross-site data, and
                    // this manager is passed along.
                    if (TextUtils.equals(CountryCodeUtils.getCountryCode(handler.getAccountCountryCode()), connection.getDomain())) {
                        CovMsgSyncManager.getInstance().handleConversationMsg(offlineMessageBatch, handler);
                    } else {
                        CovMsgSyncManager.getInstance().handleCrossConversationMsg(offlineMessageBatch, handler, this);
                    }
                } else {
                    handleOfflineMsg(offlineMessageBatch, handler);
                }
            }
        } else if (accountInfo instanceof ConversationListRequest) {
            CovMsgSyncManager.getInstance().handleConversationList((ConversationListRequest) accountInfo, handler);
        } else if (accountInfo instanceof HeartBeatConfig) {
            HianalyticsHelper.getInstance().reportMessageTrace(accountInfo.getName(), accountInfo.getServiceId(), 1, "SNSConfig", handler.getAccountInfo());
            HeartBeatConfig packet = (HeartBeatConfig) accountInfo;
            // The config is stored as the session before the ping interval is reset, so the reset
            // can pick up the new values.
            IMManager.getInstance().setSession(packet);
            if (connection != null) {
                LogX.info("WebSocketReceiveManager", "connnection resetPingInterval");
                connection.resetPingInterval();
            } else {
                LogX.info("WebSocketReceiveManager", "SNSConfig callback connnection null");
            }
        } else {
            // Every other query type goes straight to the generic dispatcher.
            MessageDispatch.dispatchMsg(accountInfo, handler);
        }
    }

    private void handleTerminalReads(QuickNoteListBean terminalReads, ModuleHandler handler) {
        if (terminalReads == null) {
            LogX.error("WebSocketReceiveManager", "handleTerminalReads terminalReads null");
            return;
        }
        if (handler == null) {
            LogX.errorFormat("WebSocketReceiveManager", "unknown handler , serviceId is %s", terminalReads.getServiceId());
            return;
        }
        // Forwards only the recipient ids to the handler's terminal-reads callback.
        handler.getTerminalReadsCallback().onReceive(terminalReads.getRecipientIds());
    }

    /**
     * Handles an unsubscribe response: the module is removed from the connection, and on the local
     * site logout is notified with MODULE_CALL_LOGOUT.
     */
    private void handleUnSubRsp(TitledCardData packet, ModuleHandler handler) {
        LogX.infoFormat("WebSocketReceiveManager", "handleUnSubRsp %s ", packet.getTitle());
        if (handler == null) {
            LogX.errorFormat("WebSocketReceiveManager", "unknown handler , serviceId is %s", packet.getServiceId());
            return;
        }
        connection.removeModule(handler.getSessionId());
        if (connection.isLocalSite()) {
            IMCenter.getInstance().notifyLogout(new LoginResult(IMStatusListener.LoginCode.MODULE_CALL_LOGOUT), handler);
        }
    }

    /**
     * Turns a server answer for a sent message into a MessageReport for the handler. A null packet
     * or a null handler is only logged.
     */
    private void handleAnswer(Answer packet, ModuleHandler handler) {
        if (packet == null) {
            LogX.error("WebSocketReceiveManager", "answer parameter is empty");
        } else if (handler != null) {
            HianalyticsHelper.getInstance().reportMessageTrace(packet.getName(), packet.getServiceId(), 1, "AnReport", handler.getAccountInfo());
            // On success the payload carries the conversation id and the trace id carries the seq.
            // Payload "c1" with trace id "42" stores 42 under the packet's service id and "c1",
            // and the report is sent with code 1.
            if (packet.getResponseCode() == 0) {
                if (!TextUtils.isEmpty(packet.getPayload())) {
                    setLastSeq(packet.getServiceId(), packet.getPayload(), ParseUtil.parseLong(packet.getTraceId()));
                }
                MessageReport report = new MessageReport(packet.getName(), 1, null,
                        packet.getTraceId(), packet.getReceiveTime(), packet.getFromId());
                ModuleHandlerManager.getInstance().handleMessageCallback(report, handler);
            } else {
                // A failed send is reported with the server's code, and then the module is logged
                // out through handleSubError.
                MessageReport report = new MessageReport(packet.getName(), packet.getResponseCode(), "send msg fail");
                ModuleHandlerManager.getInstance().handleMessageCallback(report, handler);
                handleSubError(handler);
            }
        } else {
            LogX.error("WebSocketReceiveManager", "handlerAnswer occurred exception:handler is null");
        }
    }

    /**
     * synchronized covers only the null check and the submission of the task; the work itself runs
     * later on the receive executor. For each message the task parses it, flags it as received,
     * acked and hidden (when the account country differs from the connection domain), sets the
     * batch cid and the handler's session id, tries to decrypt it, delivers it with a seq update,
     * and then acks the whole batch.
     */
    private synchronized void notifyOfflineMessages(final String traceMsgId, final ModuleHandler handler, final List<HimpMessage.Message> messages, final String seq, final String tag, final String cid) {
        if (handler == null) {
            LogX.error("WebSocketReceiveManager", "notifyOfflineMessages occurred exception handler is null");
            return;
        }
        ImThreadExecutor.getInstance().executeReceive(new Runnable() {
            @Override
            public void run() {
                LogX.debugFormat("WebSocketReceiveManager", "execAppReceiveTask--------tid:%s", Thread.currentThread().getId());
                // Registers the batch's ids under traceMsgId so sendPacketToConnection can later
                // join and take them for the ack.
                MessageIdTracker.getInstance().trackMessages(traceMsgId, messages);
                StringBuilder sb = new StringBuilder();
                // the key is queried anew for each message of the batch
                DelayThresholdInfo chatKey = null;
                for (HimpMessage.Message message : messages) {
                    HianalyticsHelper.getInstance().reportMessageTrace(message.getId(), message.getServiceId(), 1, "receiveUnReadMsgStart", handler.getAccountInfo());
                    SnsMessage msg = MessageAdapter.parse(message);
                    if (msg != null) {
                        msg.setReceived(true);
                        msg.setAcked(true);
                        msg.setHidden(!TextUtils.equals(CountryCodeUtils.getCountryCode(handler.getAccountCountryCode()), connection.getDomain()));
                        msg.setCid(cid);
                        msg.setExtra(handler.getSessionId());
                    }
                    // A null parse result fails this check and goes to the else branch, where
                    // notifyAppOfflineMessage ignores it.
                    if (msg instanceof MessageContext) {
                        MessageContext messageContext = (MessageContext) msg;
                        String version = messageContext.getRawMessage().getVersion();
                        // The key lookup is scoped by service id, message type and sender
                        // username, and the message version is passed as a number.
                        ChatKeyInfo chatKeyInfo = new ChatKeyInfo(ParseUtil.parseInt(msg.getServiceId()), Type.valueOf(msg.getType2()), JIDUtils.getUsername(msg.getAuthor()));
                        chatKey = null;
                        try {
                            chatKey = GroupKeyManager.getInstance().queryDecryptKey(msg, handler.getUserAccount(), chatKeyInfo, ParseUtil.parseLong(version), handler);
                        } catch (IMCipherException exception) {
                            LogX.error("WebSocketReceiveManager", "queryDecryptKey exception");
                        }

                        SnsMessage decryptMessage = null;
                        // Decryption is attempted only when the key's delta time, as text, equals
                        // the message version. Version "7" with delta time 7 decrypts; delta time
                        // 6 delivers the original message.
                        if (chatKey != null && TextUtils.equals(String.valueOf(chatKey.getDeltaTime()), version)) {
                            decryptMessage = CipherManager.getInstance().decryptMessageWithKey(chatKey, messageContext, handler);
                            if (decryptMessage != null) {
                                decryptMessage.setCid(cid);
                            }
                        }
                        // A failed decryption falls back to the original message, so every parsed
                        // message is still delivered.
                        msg = decryptMessage == null ? msg : decryptMessage;
                        notifyAppOfflineMessage(msg, true, handler);
                    } else {
                        notifyAppOfflineMessage(msg, true, handler);
                    }
                    sb.append(message.getId() + ",");
                }
                // The ack is sent only after every message in the batch has been handed to the app
                // within this task.
                sendPacketToConnection(seq, traceMsgId, handler, tag);
            }
        });
    }

    /**
     * Builds the ack for an offline batch from the device id, the ids tracked under traceMsgId,
     * the seq and the tag. Nothing is sent when the handler or the connection is null.
     */
    private void sendPacketToConnection(final String seq, final String traceMsgId, ModuleHandler handler, String tag) {
        if (handler == null) {
            LogX.error("WebSocketReceiveManager", "unknown handler");
            return;
        }
        ConversationQuery packet = MessageHelper.obtainMediaMessage(handler.getDeviceId(), MessageIdTracker.getInstance().joinIds(traceMsgId), seq, tag, MessageIdTracker.getInstance().takeIds(traceMsgId), handler.getAccountInfo());
        if (connection != null) {
            connection.sendMessage(packet, handler);
        }
    }

    /**
     * Gives one of three outcomes for an online message: a message from another user is reported
     * as invalid, an error-type message becomes a failure report, and anything else is decrypted
     * if possible and queued for the app.
     */
    private void handleReceivedMessage(SnsMessage msg, ModuleHandler handler) {
        String userAccount = handler.getUserAccount();
        // drop messages in which the current user is neither receiver nor sender
        if (!TextUtils.equals(userAccount, JIDUtils.getUsername(msg.getTo())) && !TextUtils.equals(userAccount, JIDUtils.getUsername(msg.getAuthor()))) {
            LogX.errorFormat("WebSocketReceiveManager", "receive an invalid message, msgId: %s ", msg.getName());
            HianalyticsHelper.getInstance().reportMessageTrace(msg.getName(), msg.getServiceId(), 1, "invalidUserId", handler.getAccountInfo());
        } else if (Type.error.name().equals(msg.getType2())) {
            LogX.infoFormat("WebSocketReceiveManager", "onReceive packet Message type is error, msgId: %s ", msg.getName());
            SnsMessage.MessageError error = msg.getError();
            MessageReport report = new MessageReport(msg.getName(), error.getErrCode(), error.toString());
            ModuleHandlerManager.getInstance().handleMessageCallback(report, handler);
        } else {
            if (msg instanceof MessageContext) {
                MessageContext messageContext = (MessageContext) msg;
                // If decryption returns null, the encrypted message is delivered as it stands.
                SnsMessage decryptMessage = CipherManager.getInstance().decryptMessage(messageContext, handler);
                msg = decryptMessage == null ? msg : decryptMessage;
            }
            // Online messages go through the dispatcher queue, while offline ones are passed
            // straight to MessageDispatch.
            notifyAppReceive(msg);
        }
    }

    /**
     * Acknowledges a "normal" offline batch. The list must be non-empty because element 0 is read
     * unconditionally; handleBaseIq returns before calling this on an empty list.
     */
    private void sendOfflineAck(MessageListData offlineMessageBatch, ModuleHandler handler) {
        if (handler == null) {
            LogX.error("WebSocketReceiveManager", "unknown moduleHandler");
            return;
        }
        List<HimpMessage.Message> messages = offlineMessageBatch.getMessages();
        long lastSeq;
        // Taking the larger of the first and last seq works for either sort order: seqs 10,11,12
        // and 12,11,10 both give 12. A single message uses its own seq.
        if (messages.size() > 1) {
            lastSeq = Math.max(ParseUtil.parseLong(messages.get(0).getSeq()), ParseUtil.parseLong(messages.get(messages.size() - 1).getSeq()));
        } else {
            lastSeq = ParseUtil.parseLong(messages.get(0).getSeq());
        }
        StringBuilder sb = new StringBuilder();
        // Joins the message ids with commas and no trailing separator, e.g. "m1,m2,m3".
        for(int i = 0; i < messages.size(); ++i) {
            HimpMessage.Message message = messages.get(i);
            if (i != 0) {
                sb.append(",");
            }

            sb.append(message.getId());
        }

        String userName = handler.getAccountCountryCode();
        Answer answer = new Answer();
        answer.setName(offlineMessageBatch.getName());
        answer.setTraceId(String.valueOf(lastSeq));
        answer.setType(offlineMessageBatch.getMsgType());
        // The receive time is the server-corrected time for the account's country code.
        answer.setReceiveTime(ServerTimeManager.getInstance().getCorrectedTime(userName));
        answer.setResultMsg(sb.toString());
        if (connection != null) {
            LogX.info("WebSocketReceiveManager", "isLocalSite:" + connection.isLocalSite());
            connection.sendMessage(new AnswerRequest(answer), handler);
        }
    }

    /**
     * Logs only, when the cookie is non-empty or the site id is non-zero; neither case changes any
     * state.
     */
    public void handleSubChannelRsp(QuickNoteBase errorPacket) {
        if (!(TextUtils.isEmpty(errorPacket.getCookie()))||(errorPacket.getSiteId() !=0)) {
            LogX.errorFormat("WebSocketReceiveManager", "handleSubChannelRsp errorcode:%s", errorPacket.getSiteId());
        }
    }

    /**
     * Checks the range reported by the server. It is used only when both times are positive and
     * endTime is not greater than startTime; any other range marks offline as finished. A null
     * packet is only logged and leaves the finished flag unchanged.
     */
    public synchronized void handleOfflineMsgRange(TimedTagItem packet, ModuleHandler handler) {
        if (packet == null) {
            LogX.error("WebSocketReceiveManager", "handleOfflineMsgRange check param error");
        } else {
            LogX.info("WebSocketReceiveManager", "handleOfflineMsgRange:" + packet);
            if (packet.endTime > 0 && packet.startTime > 0 && packet.endTime <= packet.startTime) {
                // Equal bounds mean nothing is waiting offline, so the service's last seq is reset
                // to 0 under the null cid.
                if (packet.endTime == packet.startTime) {
                    LogX.info("WebSocketReceiveManager", "has no offlineMsg");
                    setLastSeq(packet.getServiceId(), null, 0);
                    handler.getModuleInfo().setOfflineFinished(true);
                } else {
                    // With startTime 100 and endTime 90, the range goes to the sync manager with
                    // endTime first, and 90 is stored as the service's last seq.
                    ChannelInfo channelInfo = new ChannelInfo(packet.getServiceId(), packet.endTime, packet.startTime, null, null);
                    setLastSeq(packet.getServiceId(), null, packet.endTime);
                    offlineSeqManager.addRange(channelInfo, packet.getAvatarUrl(), handler);
                }
            } else {
                LogX.info("WebSocketReceiveManager", "handleOfflineMsgRange, return bad seq");
                handler.getModuleInfo().setOfflineFinished(true);
            }
        }
    }

    /**
     * Null is ignored; anything else goes onto the global dispatcher queue instead of being
     * delivered on this thread.
     */
    public void notifyAppReceive(SnsMessage message) {
        if (message == null) {
            return;
        }
        LogX.infoFormat("WebSocketReceiveManager", "notify App Receive Message{%s,%s[%d,%d]}", message.getName(), message.getClass().getSimpleName(),
                message.getPreSeq(), message.getSeq());
        SnsMessageDispatcher.getInstance().enqueue(message);
    }

    public void handleBasePacket(final RecordInfo basePacket) {
        if (basePacket == null) {
            LogX.info("WebSocketReceiveManager", "handleBasePacket basePacket is null");
            return;
        }
        // The handler is looked up by the packet's extra value; a packet with no matching handler
        // is dropped before any analytics are reported.
        final ModuleHandler handler = HandlerManager.getInstance().getHandler(basePacket.getExtra());
        if (handler == null) {
            LogX.errorFormat("WebSocketReceiveManager", "Unknown handler,logicLinkNo is %s", basePacket.getExtra());
            return;
        }
        final String sn = handler.getAccountCountryCode();
        LogX.infoFormat("WebSocketReceiveManager", "handleBasePacket msgId:%s,type:%s", basePacket.getName(), basePacket.getClass().getSimpleName());
        HashMap<String, String> result = new HashMap<>();
        result.put("interface", "handleBasePacket");
        result.put("custom", StringUtils2.format("try to handleBasePacket msgId:%s,type:%s", basePacket.getName(), basePacket.getClass().getSimpleName()));
        // Reporting is posted to the analytics executor so that it does not hold up routing.
        ImThreadExecutor.getInstance().executeAnalytics(() -> HianalyticsHelper.getInstance().reportLogInfo(result));
        if (!(basePacket instanceof SnsMessage)) {
            if (basePacket instanceof AccountInfoBase) {
                ImThreadExecutor.getInstance().executeConnect(() -> {
                    LogX.debugFormat("WebSocketReceiveManager", "execHandleBaseIQTask--------tid:%s", Thread.currentThread().getId());
                    handleBaseIq((AccountInfoBase) basePacket, handler);
                });
            } else if (basePacket instanceof StringHolder) {
                ImThreadExecutor.getInstance().executeConnect(() -> {
                    LogX.debugFormat("WebSocketReceiveManager", "execHandleBaseStreamTask--------tid:%s", Thread.currentThread().getId());
                    handleStream((StringHolder) basePacket, handler);
                });
            } else if (basePacket instanceof Answer) {
                // Answers from a connection that is not the local site are dropped before they are
                // scheduled.
                if (!connection.isLocalSite()) {
                    LogX.info("WebSocketReceiveManager", "answer is not isLocalSite()");
                    return;
                }
                ImThreadExecutor.getInstance().executeConnect(() -> {
                    LogX.debugFormat("WebSocketReceiveManager", "execAnswerTask--------tid:%s", Thread.currentThread().getId());
                    handleAnswer((Answer) basePacket, handler);
                });
            } else {
                LogX.errorFormat("WebSocketReceiveManager", "unknown message %s", basePacket.getClass());
            }

        } else {
            final SnsMessage message = (SnsMessage) basePacket;
            // Messages from a non-local connection are hidden. The cid is filled in before the
            // record is added, so the record sees the derived conversation id.
            message.setHidden(!connection.isLocalSite());
            fillCovSessionId(message, handler);
            MsgRecords.getInstance(message).addRecord(message, sn);
            // Each message runs as its own task, with its seq as the priority the priority
            // executor schedules by.
            ImThreadExecutor.getInstance().executePriority(new PriorityRunnable.Task() {
                @Override
                public long priority() {
                    return message.getSeq();
                }

                @Override
                public void run() {
                    LogX.debugFormat("WebSocketReceiveManager", "submitPriorityTask----start----tid:%s,msgId:%s,priority:%s", Thread.currentThread().getId(), message.getName(), priority());
                    handleReceivedMessage(message, handler);
                    LogX.debugFormat("WebSocketReceiveManager", "submitPriorityTask----end----tid:%s,msgId:%s,priority:%s", Thread.currentThread().getId(), message.getName(), priority());
                }
            });
        }
    }

    /**
     * Handles a successful subscribe response. The cipher type is read from the packet's session
     * id field, and the domain from its path.
     */
    public void handleSubRsp(final LoginReportRequest packet, final ModuleHandler handler) {
        final String sessionId = handler.getSessionId();
        String serviceId = packet.getServiceId();
        String cipherTypeStr = packet.getSessionId();
        String domain = packet.getPath();
        handler.cipherType = ModuleHandlerManager.CipherType.fromString(cipherTypeStr);
        LogX.warnFormat("WebSocketReceiveManager", "Subscribe handlerId:%s, serviceId:%s,  cipherType：%s, domain：%s", sessionId, serviceId, cipherTypeStr, domain);
        LogX.infoFormat("WebSocketReceiveManager", "Subscribe handlerId:%s, serviceId:%s,  cipherType：%s", sessionId, serviceId, cipherTypeStr);
        // A response for a module that is not logging in on this connection triggers logout rather
        // than activation.
        if (!connection.isModuleLoggingIn(sessionId)) {
            LogX.debugFormat("WebSocketReceiveManager", "connection's registering handler is not contains %s", sessionId);
            connection.notifyWsLoginOut(sessionId);
            if (connection.isLocalSite()) {
                IMCenter.getInstance().notifyLogout(new LoginResult(IMStatusListener.LoginCode.SUB_MODULE_FAIL), handler);
            }
            return;
        }
        connection.activateModule(sessionId);
        if (connection.isLocalSite()) {
            // On the local site the device id is taken from the packet's service id before login
            // success is reported.
            handler.setDeviceId(packet.getServiceId());
            IMCenter.getInstance().notifyLoginSuccess(packet.buildLoginReport(), handler);
            HashMap<String, String> result = new HashMap<>();
            result.put("interface", "notifyWsLoginSuccess");
            result.put("param", "moduleName");
            result.put("custom", StringUtils2.format("login from module:%s success", sessionId));
            ImThreadExecutor.getInstance().executeAnalytics(() -> HianalyticsHelper.getInstance().reportLogInfo(result));
        }
        // With a conversation callback, messages queued while logging in are sent now; without
        // one, offline messages are requested instead.
        boolean enableCov = handler.getConversationCallback() != null;
        if (enableCov) {
            LogX.infoFormat("WebSocketReceiveManager", "handleSubRsp sendTempSendMessage domain:%s,moduleName:%s", connection.getDomain(), sessionId);
            Queue<ConversationQuery> queue = connection.getPendingMessages();
            if (queue.size() == 0) {
                LogX.debugFormat("WebSocketReceiveManager", "serviceId %s ,current tmp queue is empty", serviceId);
                return;
            }

            // Each queued query is removed right after it is sent, in iteration order, so the
            // pending queue ends empty.
            Iterator<ConversationQuery> iterator = queue.iterator();
            while (iterator.hasNext()) {
                ConversationQuery query = iterator.next();
                connection.sendMessage(query, handler);
                iterator.remove();
            }
        } else {
            LogX.infoFormat("WebSocketReceiveManager", "handleSubRsp getOfflineMsg domain:%s", connection.getDomain());
            connection.requestOffLineMessage(handler.getSessionId(), packet.getServiceId());
        }
    }

    /**
     * Shares this instance's monitor with handleOfflineMsgRange and notifyOfflineMessages. A
     * non-empty batch takes the seq of its last element as the current seq, updates the link time
     * of the sender's country connection, reports sync success and schedules delivery. An empty
     * batch closes the sync.
     */
    public synchronized void handleOfflineMsg(MessageListData offlineMessageBatch, ModuleHandler handler) {
        LogX.info("WebSocketReceiveManager", "handleOfflineMsg");
        if (handler == null || offlineMessageBatch == null) {
            LogX.error("WebSocketReceiveManager", "handleOfflineMsg param check error");
        } else {
            String serviceId = offlineMessageBatch.getServiceId();
            handler.getModuleInfo().setOfflineFinished(true);
            List<HimpMessage.Message> messageList = offlineMessageBatch.getMessages();
            if (messageList != null && messageList.size() > 0) {
                int count = messageList.size();
                LogX.info("WebSocketReceiveManager", "Receive UnReadMessage:" + count);
                HimpMessage.Message lastMessage = messageList.get(count - 1);
                long currentSeq = ParseUtil.parseLong(lastMessage.getSeq());
                String countryCode = lastMessage.getFromCountryCode();
                if (!TextUtils.isEmpty(countryCode)) {
                    // The link time is updated only when the last message names a source country
                    // and a connection for that country exists.
                    CrossSiteConnection conn = ConnectionManager.getInstance().getConnection(countryCode, handler);
                    if (conn != null) {
                        conn.setLinkTime(handler.getSessionId(), currentSeq);
                    }
                }
                offlineSeqManager.onSyncSuccess(currentSeq, offlineMessageBatch.getCid(), handler);
                notifyOfflineMessages(offlineMessageBatch.getName(), handler, messageList, String.valueOf(currentSeq), offlineMessageBatch.getFrom(), offlineMessageBatch.getCid());
            } else {
                HianalyticsHelper.getInstance().reportMessageTrace(offlineMessageBatch.getName(), serviceId, 1, "UnReadMessage is empty", handler.getAccountInfo());
                // With stored seq 40 and the sync manager's max 55, 55 is stored, so the service's
                // last seq does not fall below what the sync has already reached.
                long last = Math.max(getLastSeq(serviceId, null), offlineSeqManager.maxSeq());
                setLastSeq(serviceId, null, last);
                offlineSeqManager.completeSync(handler);
                // After the sync completes, the head of the queue sets the last seq to that
                // message's preSeq.
                peekOfflineMsg();
            }
        }
    }

    /**
     * Marks a failed subscription: the connection logs the module out, and the local site also
     * notifies logout with SUB_MODULE_FAIL.
     */
    public void handleSubError(ModuleHandler handler) {
        LogX.info("WebSocketReceiveManager", "handleSubError");
        connection.notifyWsLoginOut(handler.getSessionId());
        if (connection.isLocalSite()) {
            IMCenter.getInstance().notifyLogout(new LoginResult(IMStatusListener.LoginCode.SUB_MODULE_FAIL), handler);
        }
    }

    /**
     * Called by the sync manager to fetch the min..max range. It sends a range request carrying
     * the tag and the cid the connection holds for the handler's user id.
     */
    @Override
    public void onImEvent(String serviceId, long min, long max, String tag, String referTag, ModuleHandler handler) {
        LogX.infoFormat("WebSocketReceiveManager", "sendSyncReq{%s,%s}", min, max);
        if (handler == null) {
            LogX.errorFormat("WebSocketReceiveManager", "unknown handler , serviceId is %s", serviceId);
            return;
        }
        String userToken = handler.getUserId();
        String cid = connection.getCid(userToken);
        connection.sendMessage(MessageHelper.obtainRangeMessage(serviceId, min, max, tag, cid, handler), handler);
    }
}
