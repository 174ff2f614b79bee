/*
 * Routes chat-key notifications by the operation code in the message's extra3 field. "0" shares
 * the locally held group key: it fetches the target users' public keys, wraps the key for them and
 * creates a chat key. "1" records a pending group change, "2" fetches a missing group key and
 * triggers decryption again, and "2001" and "2002" forward a cipher status update. The only shared
 * state is notifyRecords, held by the instance returned from getInstance. It is a concurrent map
 * of retry counters that shouldShare checks before every share attempt, including the repeats that
 * shareChatKey starts for result code "3004".
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.hms.imsnssdk.api.IMCipherException;
import com.huawei.hms.imsnssdk.api.message.base.Type;
import com.huawei.hms.imsnssdk.im.cipher.ckm.bean.ChatKeyInfo;
import com.huawei.hms.imsnssdk.im.cipher.ckm.bean.CreateChatKeyResponse;
import com.huawei.hms.imsnssdk.im.cipher.ckm.bean.DelayThresholdInfo;
import com.huawei.hms.imsnssdk.im.cipher.ckm.bean.GetUserPubKeyListResponse;
import com.huawei.hms.imsnssdk.im.util.log.LogX;
import com.huawei.wisesecurity.keyindex.entity.rsp.WrapGroupKeyRsp;

import java.util.concurrent.ConcurrentHashMap;

public class ChatKeyNotifyManager {
    private static final String TAG = "ChatKeyNotifyManager";

    /**
     * A share attempt for one key is refused once its counter reaches this count and its last
     * attempt is less than MAX_DELTA_SHARE_CHATKEY_MILLIS old.
     */
    private static final int MAX_SHARE_CHATKEY_COUNT = 3;

    /**
     * In milliseconds: 5 * 1000 = 5000, compared against a
     * currentTimeMillis difference.
     */
    private static final long MAX_DELTA_SHARE_CHATKEY_MILLIS = 5 * 1000; // 5 seconds

    /**
     * The outer key is the message's serviceId and the inner key is subtitle plus "_" plus
     * timeMillis, so each service keeps its own counters per key version; only shouldShare reads
     * or writes this map.
     */
    private final ConcurrentHashMap<String, ConcurrentHashMap<String, RetryCounter>> notifyRecords = new ConcurrentHashMap<>();

    /**
     * Private so that SingletonHolder.INSTANCE stays the only instance.
     */
    private ChatKeyNotifyManager() {
    }

    /**
     * Holds the single instance.
     */
    public static final class SingletonHolder {
        /**
         * Built when SingletonHolder is first loaded, which happens on the first getInstance call;
         * JVM class initialization runs this once even when several threads call getInstance at
         * the same moment.
         */
        public static final ChatKeyNotifyManager INSTANCE = new ChatKeyNotifyManager();
    }

    /**
     * Returns the single instance.
     */
    public static ChatKeyNotifyManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Checks its arguments and then picks the handler for the operation code; deviceId is used
     * only by the "2" branch, which passes it on for decryption.
     */
    public void handleChatKeyNotify(NotificationMessage message, String deviceId,
            com.huawei.hms.imsnssdk.api.ModuleHandler handler) {
        // Only message and handler are checked here; deviceId may be null and is passed through
        // unchanged.
        if (message == null || handler == null) {
            LogX.error(TAG, "message or handler is null");
            return;
        }

        String id = message.getName();
        LogX.infoFormat(TAG, "handleChatKeyNotify id is %s, oper is %s", id, message.getExtra3());

        String oper = message.getExtra3();
        // A null oper makes this switch throw NullPointerException. Codes "2001" and "2002" are
        // passed through ParseUtil.parseInt to updateCipherStatus.
        switch (oper) {
            case "0":
                shareChatKey(message, handler);
                break;
            case "1":
                onGroupChanged(message);
                break;
            case "2":
                handleUploadChatKey(message, deviceId, handler);
                break;
            case "2001":
            case "2002":
                // Unlike the other branches, this builds the key info from the raw serviceId,
                // title and subtitle strings, and the operation code itself, 2001 or 2002, becomes
                // the status value.
                ChatKeyInfo sessionId =
                        new ChatKeyInfo(message.getServiceId(), message.getTitle(),
                                message.getSubtitle());
                GroupKeyManager.getInstance().updateCipherStatus(sessionId,
                        ParseUtil.parseInt(message.getExtra3()), handler);
                break;
            default:
                LogX.error(TAG, "unknown ChatKeyNotify op type");
                break;
        }
    }

    /**
     * The steps run in a fixed order, and any failure ends the attempt with a log line: find the
     * local group key, pass the retry gate, fetch the public keys, wrap the group key for them,
     * then create the chat key from the wrapped result.
     */
    private void shareChatKey(NotificationMessage message, com.huawei.hms.imsnssdk.api.ModuleHandler handler) {
        if (handler == null) {
            LogX.errorFormat(TAG, "unknown handler , serviceId is %s", message.getServiceId());
            return;
        }

        // For a group chat the chat content is the subtitle, and for any other type it is the
        // summary, so the same message fields give different identities depending on chat type.
        ChatKeyInfo chatGroupId = new ChatKeyInfo(
                ParseUtil.parseInt(message.getServiceId()),
                Type.valueOf(message.getTitle()),
                Type.valueOf(message.getTitle()) == Type.groupchat ? message.getSubtitle() : message.getSummary());
        LogX.traceFormat(TAG, "shareChatKey start chatID:%s", chatGroupId.toString());

        // A zero timestamp is passed on as -1, and any other value is passed unchanged; for
        // example, 1500 stays 1500.
        long eventDeltaTime = (message.getTimeMillis() == 0) ? -1 : message.getTimeMillis();
        DelayThresholdInfo localGroupKey = GroupKeyManager.getInstance().getGroupKeyFromLocal(
                handler.getUserAccount(), chatGroupId, eventDeltaTime, false, message.getReserved());
        if (localGroupKey == null) {
            LogX.errorFormat(TAG, "localGroupKey is null version:%d", message.getTimeMillis());
            return;
        }

        // The gate comes after the local lookup, so a message with no local key never counts as an
        // attempt; an allowed call also advances the counter.
        if(!shouldShare(message)) {
            LogX.infoFormat(TAG, "max request,version:%d", message.getTimeMillis());
            return;
        }

        String[] users = null;
        // Only group chats narrow the public-key query, to the one user named in the summary;
        // other chat types pass null users.
        if (Type.valueOf(message.getTitle()) == Type.groupchat) {
            users = new String[]{message.getSummary()};
        }

        GetUserPubKeyListResponse response = ChatKeyManager.getInstance().getUserPubKeyList(chatGroupId, users,
                message.getDetail(), handler);
        if (response == null) {
            LogX.errorFormat(TAG, "getUserPubKeyList from CKM is empty id:%s", message.getDetail());
            return;
        }
        String notifiedPubKey = response.getPublicKeyList();
        LogX.traceFormat(TAG, "notifiedPubKey from CKM:%s", notifiedPubKey);

        // Values of two characters or fewer are rejected the same way as empty ones, so three
        // characters is the shortest value that reaches wrapping.
        if (TextUtils.isEmpty(notifiedPubKey) || notifiedPubKey.length() <= 2) {
            LogX.errorFormat(TAG, "getUserPubKeyList is empty,code:%s", response.getResultCode());
            return;
        }

        WrapGroupKeyRsp wrapKeyRsp = null;
        // A thrown IMCipherException is only logged; wrapKeyRsp then stays null and the check
        // below returns.
        try {
            wrapKeyRsp = KeyIndexManager.getInstance().wrapGroupKey(localGroupKey.getServiceName(), notifiedPubKey,
                    chatGroupId.getContentHash(), handler);
        } catch (IMCipherException e) {
            LogX.errorFormat(TAG, "wrapGroupKey fail, version:%s", message.getTimeMillis());
        }

        if (wrapKeyRsp == null || wrapKeyRsp.getWrappedGroupKeys() == null) {
            LogX.errorFormat(TAG, "wrapGroupKey fail, version:%s", message.getTimeMillis());
            return;
        }

        // The wrapped keys are sent as JSON, and the key version sent is the local key's delta
        // time, which ties the created chat key to the key that was wrapped.
        CreateChatKeyResponse createChatKeyResponse = ChatKeyManager.getInstance().createChatKey(
                chatGroupId, JsonUtil.toJson(wrapKeyRsp.getWrappedGroupKeys()),
                String.valueOf(message.getSummary()), localGroupKey.getDeltaTime(),
                message.getDetail(), handler);

        if (createChatKeyResponse == null) {
            LogX.error(TAG, "createChatKeyResponse is null");
            return;
        }

        LogX.traceFormat(TAG, "createChatKey rsp:%s", JsonUtil.toJson(createChatKeyResponse));
        // "0" means success and codes 3001 to 3003 are only logged; any other code falls through
        // with no log at all.
        if ("0".equals(createChatKeyResponse.getResultCode())) {
            LogX.infoFormat(TAG, "share chatKey succeed , version: %d", createChatKeyResponse.getKeyVersion());
        } else if ("3001".equals(createChatKeyResponse.getResultCode())) {
            LogX.info(TAG, "share chatKey fail no version");
        } else if ("3002".equals(createChatKeyResponse.getResultCode())) {
            LogX.info(TAG, "share chatKey fail has version");
        } else if ("3003".equals(createChatKeyResponse.getResultCode())) {
            LogX.info(TAG, "share chatKey fail ，invalid format");
        } else if ("3004".equals(createChatKeyResponse.getResultCode())) {
            LogX.info(TAG, "share chatKey fail ，Retrieve public key list for sharing");
            // Repeats the whole sequence with the same message, so each repeat passes through
            // shouldShare again and is subject to its counter check.
            shareChatKey(message, handler);
        }
    }

    /**
     * Queues the peer from the subtitle, with the parsed serviceId, as pending;
     * handleUploadChatKey calls removePending after it has fetched a key.
     */
    private void onGroupChanged(NotificationMessage message) {
        LogX.traceFormat(TAG, "group changed, peerId : %s,serviceId :%s",
                message.getSubtitle(), message.getServiceId());
        CipherManager.getInstance().addPending(message.getSubtitle(), ParseUtil.parseInt(message.getServiceId()));
    }

    /**
     * Gets the group key for the chat, first locally and then through fetchGroupKeyWithCaches.
     * After a successful fetch it clears the pending entry and asks CipherManager to decrypt again
     * for this message's time.
     */
    private void handleUploadChatKey(NotificationMessage message, String deviceId,
            com.huawei.hms.imsnssdk.api.ModuleHandler handler) {
        if (handler == null) {
            LogX.errorFormat(TAG, "unknown handler , serviceId is %s", message.getServiceId());
            return;
        }
        String userAccount = handler.getUserAccount();

        LogX.infoFormat(TAG, "handleUploadChatKey version:%d", message.getTimeMillis());
        ChatKeyInfo chatId = new ChatKeyInfo(
                ParseUtil.parseInt(message.getServiceId()), Type.valueOf(message.getTitle()), message.getSubtitle());
        LogX.traceFormat(TAG, "chatId: %s", chatId.toString());
        // The flag is set when either key sharing or encryption is enabled on the message.
        chatId.setFlag(message.isKeyShareEnabled() || message.isEncryptEnabled());

        long eventDeltaTime = (message.getTimeMillis() == 0) ? -1 : message.getTimeMillis();
        DelayThresholdInfo rspGroupKey = GroupKeyManager
                .getInstance()
                .getGroupKeyFromLocal(userAccount, chatId, eventDeltaTime, false, message.getReserved());
        // A key already held locally ends the call early, with no pending removal and no
        // decryption retry.
        if (rspGroupKey != null) {
            LogX.infoFormat(TAG, "no need to groupKey from CKM version:%d", message.getTimeMillis());
            return;
        }

        try {
            rspGroupKey = GroupKeyManager.getInstance().fetchGroupKeyWithCaches(
                    message.getAuthor(), message.getTitle(), userAccount,
                    chatId, message.getTimeMillis(), false, handler);

            // A result without a service name counts as a failure, the same as null.
            if (rspGroupKey == null || TextUtils.isEmpty(rspGroupKey.getServiceName())) {
                LogX.errorFormat(TAG, "handleUploadChatKeyNotify querychatkey failed,version:%s ",
                        message.getTimeMillis());
                return;
            }
            LogX.infoFormat(TAG, "Get groupKey from CKM,version: %d", rspGroupKey.getDeltaTime());
        } catch (IMCipherException e) {
            LogX.errorFormat(TAG, "Cannot get groupKey from CKM version:%d", message.getTimeMillis());
            LogX.traceFormat(TAG, "Cannot get groupKey from CKM %s", e.getMessage());
            return;
        }

        // Reached only after a successful fetch, so pending entries stay in place after every
        // failed attempt.
        CipherManager.getInstance().removePending(chatId.getContent(), chatId.getCategory());
        // When the subtitle equals the user's own account, the message came from this user, so the
        // chat content is replaced by the username taken from the author before decrypting; both
        // branches pass the timestamp as a string.
        if (!TextUtils.equals(message.getSubtitle(), userAccount)) {
            CipherManager.getInstance().decryptAgain(chatId, String.valueOf(message.getTimeMillis()), deviceId, handler);
        } else {
            LogX.warn(TAG, "send by self, change peerId and chatType");
            chatId.setContent(JIDUtils.getUsername(message.getAuthor()));
            chatId.setType(Type.valueOf(message.getTitle()));
            LogX.traceFormat(TAG, "after changed chatId: %s", chatId.toString());

            CipherManager.getInstance().decryptAgain(chatId, String.valueOf(message.getTimeMillis()), deviceId, handler);
        }
    }


    /**
     * Returns false only when the same service and key version has reached MAX_SHARE_CHATKEY_COUNT
     * and the last attempt is less than five seconds old. A null message, an empty serviceId, or a
     * message with neither encryption nor key sharing enabled is allowed without being counted.
     */
    private boolean shouldShare(NotificationMessage message) {
        if (message == null) {
            LogX.error(TAG, "Invalid chatKeyNotify");
            return true;
        }
        String serviceId = message.getServiceId();
        if (TextUtils.isEmpty(serviceId)) {
            LogX.error(TAG, "Invalid serviceId");
            return true;
        }

        if ((message.isEncryptEnabled() || message.isKeyShareEnabled())) {
            ConcurrentHashMap<String, RetryCounter> retryRecords =
                    new ConcurrentHashMap<String, RetryCounter>();
            // putIfAbsent returns the map already stored, or null when the new map was inserted;
            // the null case reads the inserted map back, so retryRecords always ends up as the map
            // held for serviceId.
            retryRecords = notifyRecords.putIfAbsent(serviceId, retryRecords);
            if (retryRecords == null) {
                retryRecords = notifyRecords.get(serviceId);
            }

            // Example: subtitle "u1" and timeMillis 42 give the key "u1_42".
            String filed = message.getSubtitle() + "_" + message.getTimeMillis();
            RetryCounter retryCounter = retryRecords.get(filed);
            // Both conditions must hold to refuse. A counter at three or more whose timestamp is
            // 5000 ms or more in the past lets the attempt through, and the counter is advanced
            // again.
            if (retryCounter != null && retryCounter.getCount() >= MAX_SHARE_CHATKEY_COUNT) {
                if((System.currentTimeMillis() - retryCounter.getTimestamp()) < MAX_DELTA_SHARE_CHATKEY_MILLIS) {
                    LogX.infoFormat(TAG, "share max retry and share time too frequency,version:%d,id:%s",
                            message.getTimeMillis(), message.getName());
                    return false;
                }
            }
            if (retryCounter == null) {
                retryCounter = new RetryCounter();
            }
            // Every allowed, counted attempt advances the counter and stores it, including a newly
            // created one.
            retryCounter.advance();
            retryRecords.put(filed, retryCounter);
        }
        return true;
    }
}
