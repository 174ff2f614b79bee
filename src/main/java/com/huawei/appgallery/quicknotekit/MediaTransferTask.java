/*
 * Sends a media message through a server-side transfer request and reports the outcome to a
 * MessageCallback2. startTransfer, which adds a network check, and startTransferWithLatches both
 * go through ServerCallbackDispatcher.disconnectServer with a LoginCallback. Its onSuccess runs
 * doTransfer on TaskExecutor2; doTransfer gets the mCode, picks the media URL, sends a
 * TransferMediaRequest and lets processResponse map the reply to one of four result codes. The
 * result handler then saves and notifies, retries once after logging the session out, or, in the
 * latch variant, counts down both latches. messageItem and retryCount are per-instance state used
 * by both retry paths.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.hms.imsnssdk.api.message.UserIdCallback;
import com.huawei.sns.logic.conversation.manager.ConversationManager;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.logic.chat.media.transfer.TransferMediaRequest;
import com.huawei.sns.logic.chat.media.transfer.TransferMediaResponse;
import com.huawei.sns.logic.login.server.LoginCallback;
import com.huawei.sns.server.SessionCache;
import com.huawei.sns.util.protocol.snskit.SNSRequestHelper;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

class MediaTransferTask {
    /**
     * Result codes returned by doTransfer and processResponse and switched on in the result
     * handlers. RESULT_QUERY_PENDING means a MediaFileQueryTask has taken over the message.
     */
    private static int RESULT_SUCCESS = 0;
    private static int RESULT_FAILED = 2;
    private static int RESULT_RETRY = 1; // 需要重新请求transfer
    /**
     * retryCount is compared against this value, so one instance retries at most once. retryCount
     * is never reset in this class.
     */
    private static int MAX_RETRY_COUNT = 1; // 最大重试次数
    private static int RESULT_QUERY_PENDING = 3;
    private int retryCount = 0;
    /**
     * Last message passed to startTransfer or startTransferWithLatches; the retry methods restart
     * with it.
     */
    private MessageItem messageItem;
    /**
     * Called without null checks in several branches, so the constructor needs a non-null sender.
     */
    private MessageCallback2 sender = null;

    MediaTransferTask(MessageCallback2 sender) {
        this.sender = sender;
    }

    /**
     * Path without latches. The null latches would only reach a MediaFileQueryTask if
     * processResponse starts one.
     */
    private int transferMessage(MessageItem messageItem, boolean isnotify) {
        return doTransfer(messageItem, isnotify, null, null);
    }

    /**
     * 媒体文件转存入口
     *
     * @param messageItem 任务
     * @return int 转存结果码
     */
    private int doTransfer(MessageItem messageItem, boolean isnotify, CountDownLatch contentLatch, CountDownLatch thumbLatch) {
        // The mCode is first looked up in StringCache by user id. Only when that is empty is it
        // fetched synchronously, which can block for up to 3 seconds.
        String mCode = StringCache.getInstance().getValueById(AccountManager.getInstance().getUserId());
        if (TextUtils.isEmpty(mCode)) {
            mCode = requestMCodeSync();
            if (TextUtils.isEmpty(mCode)) {
                HwsnsLogger.warn("MediaTransfer", ":synRequestTransfer mcode is null.");
                // State 3 is the failure state, also set in processResponse and in the callback
                // error branches.
                messageItem.setMessageState(3);
                return RESULT_FAILED;
            }
        }
        String mtsUrl = "";
        // The forward URL (getUrl()) is used for the user's own messages, and an empty result from
        // either branch falls back to getMediaUrl().
        if (messageItem.isSelfSent()) {
            mtsUrl = messageItem.getUrl();
        } else {
            mtsUrl = messageItem.getMediaUrl();
        }

        if (TextUtils.isEmpty(mtsUrl)) {
            mtsUrl = messageItem.getMediaUrl();
        }

        if (TextUtils.isEmpty(mtsUrl)) {
            HwsnsLogger.warn("MediaTransfer", ":synRequestTransfer mtsUrl is null.");
            messageItem.setMessageState(3);
            return RESULT_FAILED;
        }
        // State 1 is set only after both the mCode and URL checks pass, and before the request
        // goes out.
        messageItem.setMessageState(1);

        // On the startTransfer path isnotify is false, so the sender hears about the message in
        // state 1 before the request is made. The latch path passes true and skips this.
        if (!isnotify) {
            sender.onMessageSent(messageItem, messageItem.getMessageTimestamp());
        }
        TransferMediaRequest transferMediaRequest = new TransferMediaRequest(mCode, mtsUrl);

        String serverTime = null;
        // serverTime stays null unless the forwarded message came from a group.
        if (messageItem.isGroup()) {
            serverTime = String.valueOf(messageItem.getServerTime());
        }

        String contactId = null;
        String groupId = null;
        // Computed once and passed to processResponse, where it lets encrypted conversations skip
        // the result query.
        boolean isEncryMsg = EncryptionMessageManager.getInstance().isEncryptConversation(messageItem.getMessageTimestamp());
        // getFlagA() == 1 puts the timestamp string in contactId; any other value puts it in
        // groupId. Exactly one of the two is non-null.
        if (messageItem.getFlagA() == 1) {
            contactId = String.valueOf(messageItem.getMessageTimestamp());
        } else {
            groupId = String.valueOf(messageItem.getMessageTimestamp());
        }
        transferMediaRequest.setData(serverTime, contactId, groupId, isEncryMsg);
        // Blocking call; in both paths it runs inside the TaskExecutor2 task started from the
        // LoginCallback.
        ResponseBean ret = SNSRequestHelper.requestSync(transferMediaRequest);
        return processResponse(ret, messageItem, mCode, contentLatch, thumbLatch, isEncryMsg);
    }

    private int processResponse(ResponseBean ret, MessageItem messageItem, String mCode, CountDownLatch contentLatch, CountDownLatch thumbLatch, boolean isEncryMsg) {
        // Anything other than a TransferMediaResponse, including null, falls through to the
        // failure branch at the end.
        if (ret instanceof TransferMediaResponse) {
            TransferMediaResponse response = (TransferMediaResponse) ret;
            HwsnsLogger.info("MediaTransfer", "processResponse responseCode:" + response.responseCode + ", errcode is:" + response.getErrcode() + ", mtsCode is:" + response.getRes());
            // 1002 is checked before ok(), so it always becomes a retry whatever ok() reports. The
            // message state stays as doTransfer left it.
            if (response.getRes() == 1002) {
                // 需要重试
                return RESULT_RETRY;
            }

            if (response.ok()) {
                // Encrypted conversations store the response mid as the media type and others
                // store the response URL. The forward URL replaces the message URL in both cases.
                if (EncryptionMessageManager.getInstance().isEncryptConversation(messageItem.getMessageTimestamp())) {
                    messageItem.setMediaType(response.getMid());
                } else {
                    messageItem.setMediaType(response.getUrl());
                }
                messageItem.setUrl(response.getForwardUrl());
                // Only content type 2 in a non-encrypted conversation needs the follow-up query;
                // everything else succeeds at once. For example, content type 2 with isEncryMsg
                // false goes on to MediaFileQueryTask.
                if (isEncryMsg || messageItem.getContentType() != 2) {
                    return RESULT_SUCCESS;
                }
                // 查询转存结果
                HwsnsLogger.info("MediaTransfer", "transfer with query result");
                // The latches go to the query task, and the latch callback returns on a pending
                // result without counting them down.
                new MediaFileQueryTask(sender, response.getMid(), mCode, contentLatch, thumbLatch).startQuery(messageItem, response.getMid(), mCode);
                return RESULT_QUERY_PENDING;
            } else {
                OperationBiReporter.getInstance().reportEvent("671400014", "" + response.getRes(), "errcode is:" + response.getRes());
            }
        }
        // 为空或者失败时标记为失败
        messageItem.setMediaType(null);
        messageItem.setMessageState(3);
        return RESULT_FAILED;
    }

    /**
     * Bridges the asynchronous mCode fetch to requestMCodeSync: the value lands in the shared
     * one-element array and the latch is released.
     */
    private static class McodeCallback implements UserIdCallback {

        private final CountDownLatch latch;

        private final String[] result;

        McodeCallback(CountDownLatch latch, String[] result) {
            this.latch = latch;
            this.result = result;
        }

        @Override
        public void onUserId(String userId) {
            result[0] = userId;
            latch.countDown();
        }
    }

    /**
     * 同步获取mcode
     *
     * */
    private String requestMCodeSync() {
        CountDownLatch latch = new CountDownLatch(1);
        String[] result = {""};
        MCodeCallbackManager.getInstance().fetchMCode("ModuleSNS", String.valueOf(AccountManager.getInstance().getUserId()), new McodeCallback(latch, result));
        try {
            // await returns false when 3 seconds pass without the callback. result[0] then keeps
            // its initial empty value, and doTransfer treats it as missing.
            boolean isTimeout = latch.await(3, TimeUnit.SECONDS);
            if (!isTimeout) {
                HwsnsLogger.info("MediaTransfer", "syncRequestMCode return false");
            }
        } catch (InterruptedException e) {
            HwsnsLogger.warn("MediaTransfer", "syncRequestMCode timeout");
        }
        return result[0];
    }

    private boolean retryTransfer() {
        // The session is logged out on every retry request, even when the limit stops the retry.
        SessionCache.getInstance().logout(null);
        if (messageItem == null) {
            return false;
        }
        // 再尝试
        if (retryCount < MAX_RETRY_COUNT) {
            retryCount++;
            HwsnsLogger.info("MediaTransfer", "current retry num is:" + retryCount);
            startTransfer(messageItem);
            return true;
        }
        return false;
    }

    /**
     * 处理媒体转存任务
     *
     * @param messageItem 任务
     */
    void startTransfer(MessageItem messageItem) {
        if (null == messageItem) {
            return;
        }

        this.messageItem = messageItem;
        // 无网络时等待3秒后再检查网络
        if (!NetworkUtils2.isConnectNet2(AppContext2.getAppContext())) {
            HwsnsLogger.warn("MediaTransfer", "no network. wait 3 second to resend.");
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                HwsnsLogger.warn("MediaTransfer", "no network. wait failed.");
            }
            if (!NetworkUtils2.isConnectNet2(AppContext2.getAppContext())) {
                HwsnsLogger.error("MediaTransfer", "still no network.");
                // After the second failed check the message is marked failed, reported and saved
                // without any transfer attempt.
                messageItem.setMessageState(3);
                sender.onMessageSent(messageItem, messageItem.getMessageTimestamp());
                ChatManager.getInstance().saveMessage(messageItem);
                return;
            }
        }

        // Transfer work starts only from the LoginCallback: onSuccess runs it, and onError marks
        // the message failed.
        ServerCallbackDispatcher.disconnectServer(createTransferCallback(messageItem));
    }

    private LoginCallback createTransferCallback(MessageItem message) {
        return new LoginCallback() {
            @Override
            public void onSuccess() {
                // The first lambda runs the blocking transfer and returns its code; the second
                // lambda receives that code through resultHolder.
                TaskExecutor2.getInstance().execute(unusedInput -> {
                    int result = transferMessage(message, false);
                    HwsnsLogger.debug("MediaTransfer", ":transferMultiMessage code:" + result);
                    return result;
                }, resultHolder -> {
                    int resultCode = resultHolder.get();
                    if (RESULT_SUCCESS == resultCode) {
                        sender.onMessageSent(message, message.getMessageTimestamp());
                        // The clone gets its getExtraD() value as media URL and is what gets
                        // saved, while message keeps the URL set in processResponse.
                        MessageItem msgItem = (MessageItem) message.clone();
                        // Content type 2 increments PicCounter for the local path on success and
                        // on a pending query, but not on failure.
                        if (message.getContentType() == 2) {
                            PicCounter.increment(message.getLocalPath());
                        }
                        // getFlagA() == 2 updates the group conversation; any other value updates
                        // the single conversation.
                        if (message.getFlagA() == 2) {
                            ConversationManager.getInstance().updateGroupConversation(message);
                        } else {
                            ConversationManager.getInstance().updateSingleConversation(message);
                        }
                        msgItem.setMediaType(msgItem.getExtraD());
                        ChatManager.getInstance().saveMessage(msgItem);
                        return;
                    }

                    if (RESULT_RETRY == resultCode) {
                        boolean result = retryTransfer();
                        if (result) {
                            return;
                        }
                    } else if (RESULT_QUERY_PENDING == resultCode) {
                        if (message.getContentType() == 2) {
                            PicCounter.increment(message.getLocalPath());
                        }
                        return;
                    }

                    // Reached on failure and when a retry is declined. A local path that is empty
                    // or begins with "http" is replaced by the thumbnail path, and that path is
                    // also written back to the message.
                    String tmpImgFileName = message.getLocalPath();

                    if (TextUtils.isEmpty(tmpImgFileName) || tmpImgFileName.startsWith("http")) {
                        tmpImgFileName = message.getThumbnailPath();
                        message.setLocalPath(tmpImgFileName);
                    }

                    // With no usable file the message is failed, reported and saved. Otherwise it
                    // is handed back through onMessageReceived.
                    if (TextUtils.isEmpty(tmpImgFileName)) {
                        message.setMessageState(3);
                        sender.onMessageSent(message, message.getMessageTimestamp());
                        ChatManager.getInstance().saveMessage(message);

                    } else {
                        sender.onMessageReceived(message);
                    }
                });
            }

            @Override
            public void onError(int reason, int resultCode) {
                TaskExecutor2.getInstance().execute(unusedInput -> {
                    HwsnsLogger.warn("MediaTransfer", "transferMultiMessage onLoginError");
                    message.setMessageState(3);
                    sender.onMessageSent(message, message.getMessageTimestamp());
                    ChatManager.getInstance().saveMessage(message);
                    return true;
                });
                // Reported right after the task is scheduled, without waiting for it to finish.
                OperationBiReporter.getInstance().reportEvent("671400014", "MediaTransfer_" + reason, "transferMultiMessage onLoginError,responseCode：" + reason);
            }
        };
    }

    /**
     * Latch variant: there is no network check, and doTransfer runs with isnotify true, so the
     * sender is not notified. Completion is signalled through the two latches or through the query
     * task that receives them.
     */
    void startTransferWithLatches(MessageItem message, CountDownLatch contentLatch, CountDownLatch thumbLatch) {
        if (null == message) {
            return;
        }
        this.messageItem = message;
        ServerCallbackDispatcher.disconnectServer(createCombinedCallback(message, contentLatch, thumbLatch));
    }

    private LoginCallback createCombinedCallback(MessageItem message, CountDownLatch contentLatch, CountDownLatch thumbLatch) {
        return new LoginCallback() {
            @Override
            public void onSuccess() {
                TaskExecutor2.getInstance().execute(unusedInput -> {
                    int result = doTransfer(message, true, contentLatch, thumbLatch);
                    HwsnsLogger.debug("MediaTransfer", ":transferMultiMessage code:" + result);
                    return result;
                }, resultHolder -> {
                    int resultCode = resultHolder.get();
                    // Success, failure and a declined retry each count both latches down once; a
                    // retry that is made and pending return without touching them.
                    if (RESULT_SUCCESS == resultCode) {
                        message.setMessageState(2);
                    } else if (RESULT_RETRY == resultCode) {
                        // A retry that is made reuses the same latches through
                        // startTransferWithLatches, so only the final attempt releases them.
                        if (retryWithLatches(contentLatch, thumbLatch)) {
                            return;
                        }
                    } else if (RESULT_QUERY_PENDING == resultCode) {
                        return;
                    }
                    // Each latch drops by one whatever the outcome. A caller waiting on two
                    // latches of count 1 is released here.
                    contentLatch.countDown();
                    thumbLatch.countDown();
                });
            }

            @Override
            public void onError(int reason, int resultCode) {
                TaskExecutor2.getInstance().execute(unusedInput -> {
                    HwsnsLogger.warn("MediaTransfer", "transferCombinedMultiMessage onLoginError");
                    message.setMessageState(3);
                    contentLatch.countDown();
                    thumbLatch.countDown();
                    return true;
                });
                OperationBiReporter.getInstance().reportEvent("671400014", "MediaTransfer_" + reason, "transferCombinedMultiMessage onLoginError,responseCode：" + reason);
            }
        };
    }

    /**
     * Mirrors retryTransfer but restarts through startTransferWithLatches with the same latches.
     * It shares retryCount with retryTransfer.
     */
    private boolean retryWithLatches(CountDownLatch contentLatch, CountDownLatch thumbLatch) {
        SessionCache.getInstance().logout(null);
        if (messageItem == null) {
            return false;
        }
        // 再尝试
        if (retryCount < MAX_RETRY_COUNT) {
            retryCount++;
            HwsnsLogger.info("MediaTransfer", "current retry num is:" + retryCount);
            startTransferWithLatches(messageItem, contentLatch, thumbLatch);
            return true;
        }
        return false;
    }
}
