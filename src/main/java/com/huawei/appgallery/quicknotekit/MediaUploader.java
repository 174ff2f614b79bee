/*
 * Uploads a chat message's media file, then sends, saves or fails the message based on the
 * server's answer. uploadMedia checks the account, device binding, a UserManager2 condition and
 * the network, then goes through a login callback to startUpload, which builds an
 * UploadRequestInfo and hands MediaUploadManager a listener. Progress and terminal events update
 * the item and the MessageCallback2. Data responses go to handleResponseData, which saves and
 * dispatches, schedules a retry on the main-thread handler, or fails the message. Retries pass
 * through retryWithMid and retryUpload back to uploadMedia on TaskExecutor2, sharing retryCount,
 * mediaId, forwardUrl and messageItem on this instance, and failure and send paths call
 * releaseLatches so a waiting caller can continue.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.logic.chat.manager.MessageSendManager;
import com.huawei.sns.logic.chat.media.upload.MediaUploadManager;
import com.huawei.sns.logic.chat.media.upload.UploadRequestInfo;
import com.huawei.sns.logic.login.server.LoginCallback;
import com.huawei.sns.server.SessionCache;
import com.huawei.sns.util.protocol.http.utils.ISNSHttpListener;

import java.io.File;
import java.util.concurrent.CountDownLatch;

class MediaUploader {
    /**
     * Retry cap when the retry has a non-empty mediaId. It is also the retryCount at which code
     * 116 is treated as success.
     */
    private static int maxRetryLimit = 4;

    /**
     * Retry cap when mediaId is empty or null, and the bound used to pick the delay for a 104 or
     * 106 retry.
     */
    private static int defaultRetryLimit = 1;

    /**
     * Message.what for a scheduled retry; the handler ignores other values.
     */
    private static int retryMessageWhat = 1;

    /**
     * Delays in milliseconds, indexed by retryCount while it is below the limit in use. Counts 0
     * to 3 wait 1000, 1000, 2000 and 5000, and larger counts wait 1000.
     */
    private static int[] retryDelays = {1000, 1000, 2000, 5000};

    private MessageCallback2 uploadCallback = null;

    /**
     * Set only by the latch constructor. When true, progress and failure reports and message saves
     * are skipped, and successful responses go straight to dispatchMessage.
     */
    private volatile boolean cancelled = false;

    /**
     * Number of retries started by this instance. It is never reset, so both limits count retries
     * of every cause together, and saveUploadInfo acts only while it is 0.
     */
    private int retryCount = 0;

    /**
     * The item from the latest uploadMedia call, which retryUpload uploads again.
     */
    private MessageItem messageItem;

    /**
     * The mediaId for the next retry, separate from uploadMedia's parameter. It is set from the
     * first response of a type 2 message, emptied on error 1002, and null until then.
     */
    private String mediaId;

    /**
     * The forward URL from the first response. handleUploadData fails the message when it is
     * empty.
     */
    private String forwardUrl;

    /**
     * Delayed retries arrive here with what 1 and an UploadRetryHolder as obj.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == retryMessageWhat) {
                UploadRetryHolder holder = (UploadRetryHolder) message.obj;
                retryWithMid(holder.item);
            }
        }
    };

    /**
     * Optional latches for a caller waiting on this upload. Each releaseLatches call counts each
     * one down once.
     */
    private CountDownLatch uploadLatch;

    private CountDownLatch finishLatch;

    MediaUploader(MessageCallback2 messageCallback) {
        uploadCallback = messageCallback;
    }

    /**
     * Used by a caller that waits on the latches. Setting cancelled here means MessageCallback2
     * gets no calls and ChatManager saves are skipped for this upload.
     */
    MediaUploader(MessageCallback2 messageCallback, CountDownLatch uploadLatch, CountDownLatch finishLatch) {
        uploadCallback = messageCallback;
        this.uploadLatch = uploadLatch;
        this.finishLatch = finishLatch;
        this.cancelled = true;
    }

    /**
     * Both login outcomes continue on TaskExecutor2 rather than on the thread running the
     * callback. A login error fails the message with state 3 and releases the latches.
     */
    private LoginCallback createLoginCallback(final MessageItem item, final boolean isSingleChat, final String mediaId) {
        return new LoginCallback() {
            @Override
            public void onSuccess() {
                TaskExecutor2.getInstance().execute(new Transformer<Boolean>() {
                    @Override
                    public Boolean transform(Cancellable cancellable) {
                        HwsnsLogger.info("MediaUpload", "uploadMediaFile onLoginSuccess. ");
                        startUpload(item, isSingleChat, mediaId);
                        return true;
                    }
                });
            }

            @Override
            public void onError(int errcode, int suberrcode) {
                TaskExecutor2.getInstance().execute(new Transformer<Boolean>() {
                    @Override
                    public Boolean transform(Cancellable cancellable) {
                        HwsnsLogger.error("MediaUpload", "uploadMediaFile onLoginError");
                        item.setMessageState(3);
                        notifyFailed(item);
                        releaseLatches();
                        return true;
                    }
                });
            }
        };
    }

    /**
     * new File throws NullPointerException when the item has no file name; that case is logged and
     * the flow continues.
     */
    private void deleteTempFile(MessageItem item) {
        try {
            FileUtil2.deleteFileSafe(new File(item.getFileName()));
        } catch (NullPointerException e) {
            HwsnsLogger.error("MediaUpload", "NSP delete temp file exception");
        }
    }

    /**
     * Handles encrypted responses. An empty file URL fails the message and deletes the temp file.
     * Otherwise the temp file is removed, the media id, file URL and forward URL go into the item,
     * and the message is dispatched.
     */
    private void handleUploadResponse(MessageItem item, MediaUploadResponse2 response) {
        String fileUrl = response.getFileUrl();
        if (TextUtils.isEmpty(fileUrl)) {
            markUploadFailed(item, true);
            HwsnsLogger.info("MediaUpload", "fileUrl is null, image upload fail. errCode:" + response.getErrCode()
                    + "errMsg:" + response.getErrMsg());
            return;
        }
        deleteTempFile(item);
        item.setContentText2(response.getMediaId());
        item.setSummary(response.getFileUrl());
        item.setContentTitle(response.getForwardUrl());
        // A cancelled upload skips the save and only dispatches.
        if(!this.cancelled) {
            ChatManager.getInstance().saveMessage(item);
        }
        dispatchMessage(item);
    }

    /**
     * For the first response of a type 2 message, the server mediaId is kept and one retry is
     * scheduled after retryDelays[0], which is 1000 ms, instead of sending. Any later response, or
     * a message of another type, is sent only if forwardUrl was stored.
     */
    private void handleUploadData(MessageItem item, MediaUploadResponse2 response, int resCode) {
        if (retryCount == 0 && item.getMessageType() == 2) {
            UploadRetryHolder retryHolder = new UploadRetryHolder(item);
            mediaId = response.getMediaId();
            int delay = retryCount < maxRetryLimit ? retryDelays[retryCount] : 1000;
            handler.sendMessageDelayed(handler.obtainMessage(retryMessageWhat, retryHolder), delay);
        } else {
            // forwardUrl is captured only at retryCount 0, so an empty first value fails every
            // later pass here too.
            if (TextUtils.isEmpty(forwardUrl)) {
                item.setMessageState(3);
                notifyFailed(item);
                // The failure goes to ReportHelper and OperationBiReporter with the result code.
                ReportHelper.reportMts(resCode, "upload file failed, forwardUrl is null or empty");
                OperationBiReporter.getInstance().reportEvent("671400014", resCode + "",
                        "upload file failed, forwardUrl is null or empty");
                HwsnsLogger.error("MediaUpload", "upload file failed, forwardUrl is null or empty");
                return;
            }

            HwsnsLogger.info("MediaUpload", ":uploadMediaFile send. onDataReceived resCode is:" + resCode + ", msgID = "
                    + item.getMessageId());
            dispatchMessage(item);
        }
    }

    /**
     * State 3 is set even when cancelled, but notifyFailed then skips the report and the save.
     */
    private void markUploadFailed(MessageItem item, boolean deleteFile) {
        if (deleteFile) {
            deleteTempFile(item);
        }
        item.setMessageState(3);
        notifyFailed(item);
    }

    /**
     * The result codes map as follows. 0 and 118 are success, and so is 116 once retryCount has
     * reached 4. Otherwise 116 retries, 117 fails with state 4, 119 fails with state 5, and 104 or
     * 106 refresh and retry. Anything else goes to handleUploadError. Encrypted responses skip the
     * result code check.
     */
    private void handleResponseData(boolean isEncry, byte[] data, MessageItem item) {
        if (data == null) {
            // A null body fails the message and releases the latches.
            HwsnsLogger.error("MediaUpload", ":data is null");
            item.setMessageState(3);
            notifyFailed(item);
            releaseLatches();
            return;
        }
        MediaUploadResponse2 response = new MediaUploadResponse2();
        response.parse(data);
        int resCode = response.getResCode();

        if (isEncry) {
            handleUploadResponse(item, response);
            return;
        } else if (resCode != 0) {
            // Example: with a mediaId kept, 116 retries until retryCount reaches 4, and a 116 at
            // that count is handled like 118.
            if (118 == resCode || (retryCount == maxRetryLimit && 116 == resCode)) {
                saveUploadInfo(item, response);
                // A cancelled upload dispatches directly, with no save and no type 2 retry.
                if (cancelled) {
                    dispatchMessage(item);
                } else {
                    ChatManager.getInstance().saveMessage(item);
                    handleUploadData(item, response, resCode);
                }
            } else if (116 == resCode) {
                HwsnsLogger.info("MediaUpload", ":uploadMediaFile failed. onDataReceived resCode is:" + resCode + "， errcode is:" + response.getErrCode());
                UploadRetryHolder retryHolder = new UploadRetryHolder(item);
                // For example, at retryCount 2 the wait is retryDelays[2], which is 2000 ms,
                // before retryWithMid runs.
                int delay = retryCount < maxRetryLimit ? retryDelays[retryCount] : 1000;
                handler.sendMessageDelayed(handler.obtainMessage(retryMessageWhat, retryHolder), delay);
            } else if (117 == resCode) {
                HwsnsLogger.info("MediaUpload", ":uploadMediaFile failed. onDataReceived resCode is:" + resCode + "， errcode is:" + response.getErrCode());
                item.setMessageState(4);
                notifyFailed(item);
                releaseLatches();
            } else if (119 == resCode) {
                HwsnsLogger.debug("MediaUpload", ":uploadMediaFile failed. onDataReceived resCode is:" + resCode + "， errcode is:" + response.getErrCode());
                HwsnsLogger.warn("MediaUpload", "The number of sending has reached the limit");
                item.setMessageState(5);
                notifyFailed(item);
                releaseLatches();
            } else if (104 == resCode || 106 == resCode) {
                HwsnsLogger.info("MediaUpload", "MCode invalid. try to refresh");
                // The cache is cleared and the upload thread restarted before the retry. Since
                // defaultRetryLimit is 1 and the delays start at 1000, this wait is always 1000
                // ms.
                StringCache.getInstance().clear();
                MediaUploadManager.getInstance().startUploadThread();
                UploadRetryHolder retryHolder = new UploadRetryHolder(item);
                int delay = retryCount < defaultRetryLimit ? retryDelays[retryCount] : 1000;
                handler.sendMessageDelayed(handler.obtainMessage(retryMessageWhat, retryHolder), delay);
            } else {
                handleUploadError(item, response, resCode);
            }
        } else {
            // Code 0 takes the same path as 118.
            saveUploadInfo(item, response);
            if (cancelled) {
                dispatchMessage(item);
            } else {
                ChatManager.getInstance().saveMessage(item);
                handleUploadData(item, response, resCode);
            }
        }
    }

    /**
     * A null or empty mediaId allows 1 retry in total, and any other allows 4. Example: at
     * retryCount 1 with an empty mediaId this returns false, and the caller fails the message.
     */
    private boolean retryUpload(String mediaId, boolean reLogin) {
        if (reLogin) {
            // The logout runs before the item check, so it happens even when no retry follows.
            SessionCache.getInstance().logout(null);
        }

        if (messageItem == null) {
            return false;
        }

        int retryNumber = TextUtils.isEmpty(mediaId) ? defaultRetryLimit : maxRetryLimit;
        if (retryCount < retryNumber) {
            retryCount++;
            HwsnsLogger.info("MediaUpload", "current retry num is:" + retryCount);
            // The old task is removed before uploadMedia runs again on TaskExecutor2 with the same
            // item.
            MediaUploadManager.getInstance().removeTask(messageItem.getMessageId());
            TaskExecutor2.getInstance().execute(cancellable -> {
                uploadMedia(messageItem, mediaId);
                return null;
            });
            return true;
        }

        return false;
    }

    /**
     * Returns the item's file name once encryptBeforeUpload reports success. It returns an empty
     * path when that call returns false or throws.
     */
    private String getEncryptedPath(MessageItem item) {
        String encrytFilePath = "";
        try {
            if (FileEncryptUtils.encryptBeforeUpload(item)) {
                encrytFilePath = item.getFileName();
            }
        } catch (Exception e) {
            HwsnsLogger.error("MediaUpload", "uploadMediaFile doEncrypt exception");
        }
        return encrytFilePath;
    }

    /**
     * Null latches are skipped, and countDown leaves a count that is already zero at zero.
     */
    final void releaseLatches() {
        if (uploadLatch != null) {
            uploadLatch.countDown();
        }
        if (finishLatch != null) {
            finishLatch.countDown();
        }
    }

    private void saveUploadInfo(MessageItem item, MediaUploadResponse2 response) {
        // only the first upload response is stored on the message
        if (retryCount == 0) {
            String fileUrl = response.getFileUrl();
            forwardUrl = response.getForwardUrl();
            String fileKey = response.getFileKey();
            item.setSummary(fileUrl);
            item.setContentTitle(forwardUrl);
            item.setFileKey(fileKey);
            item.setContentText2(fileUrl);
        }
    }

    /**
     * Error code 1002 logs out the session and retries with no mediaId, which allows only 1 retry.
     * Without a retry left, the message fails with state 3 and the error is reported.
     */
    private void handleUploadError(MessageItem item, MediaUploadResponse2 response, int resCode) {
        HwsnsLogger.info("MediaUpload", ":uploadMediaFile failed. onDataReceived resCode is:" + resCode + "， errcode is:"
                + response.getErrCode());

        if(response.getErrCode() == 1002) {
            // Clearing the field also gives later retryWithMid calls the 1-retry limit.
            mediaId = "";
            if (retryUpload(mediaId, true)) {
                return;
            }
        }

        item.setMessageState(3);
        notifyFailed(item);
        releaseLatches();
        ReportHelper.reportMts(resCode, "upload file failed, info=" + response.toString());
        OperationBiReporter.getInstance().reportEvent("671400014", resCode + "",
                "upload file failed, info=" + response.toString());
    }

    /**
     * Runs on TaskExecutor2 after login. Encrypted conversations upload the path from
     * getEncryptedPath, and other conversations upload the local path and clear the extra info.
     */
    private void startUpload(final MessageItem item, final boolean isSingleChat, final String mediaId) {
        String encryptedPath = item.getLocalPath();
        final boolean needEncrypt = EncryptionMessageManager.getInstance().isEncryptConversation(
                item.getMessageTimestamp());
        if (needEncrypt) {
            encryptedPath = getEncryptedPath(item);
        } else {
            item.setExtraInfo("");
        }

        final String encryptedPathCopy = encryptedPath;
        final String timestamp = String.valueOf(item.getMessageTimestamp());
        UploadRequestInfo requestInfo = new UploadRequestInfo();
        requestInfo.msgId = item.getMessageId();
        requestInfo.filePath = encryptedPathCopy;
        // The message timestamp, as a string, is used as uId.
        requestInfo.uId = timestamp;
        requestInfo.mid = mediaId;
        requestInfo.singleUpload = isSingleChat;
        requestInfo.encrypt = needEncrypt;
        // An original image asks the server for a copy scaled to its "width*height".
        requestInfo.needZip = item.getExtraStateF() != 0;
        requestInfo.zipSize = item.getExtraB();
        // Terminal callbacks release the latches whether or not the upload is cancelled. Progress
        // callbacks only report state 1, and only when it is not cancelled. Response data goes to
        // handleResponseData.
        MediaUploadManager.getInstance().uploadMediaFile(requestInfo, new ISNSHttpListener() {
            @Override
            public void onStarted() {
                HwsnsLogger.debug("MediaUpload", "uploadMediaFile onStarted, msgID = " + item.getMessageId());
                if(!cancelled) {
                    notifyUploading(item);
                }
            }

            @Override
            public void onProgressChanged(int i) {
                HwsnsLogger.debug("MediaUpload", "uploadMediaFile onProgressChanged progress = " + i + ", msgID = "
                        + item.getMessageId());
                if(!cancelled) {
                    item.setVersion(i);
                    notifyUploading(item);
                }
            }

            @Override
            public void onConnError() {
                HwsnsLogger.error("MediaUpload", "uploadMediaFile onConnError, msgID = " + item.getMessageId());
                if(!cancelled) {
                    markUploadFailed(item, needEncrypt);
                    if (needEncrypt) {
                        deleteTempFile(item);
                    }
                }
                releaseLatches();
            }

            @Override
            public void onCanceled() {
                HwsnsLogger.debug("MediaUpload", "uploadMediaFile onCanceled, msgID = " + item.getMessageId());
                if(!cancelled) {
                    markUploadFailed(item, needEncrypt);
                    if (needEncrypt) {
                        deleteTempFile(item);
                    }
                }
                releaseLatches();
            }

            @Override
            public void onTimeOut() {
                HwsnsLogger.error("MediaUpload", "uploadMediaFile onTimeOut, msgID = " + item.getMessageId());
                if(!cancelled) {
                    markUploadFailed(item, needEncrypt);
                }
                releaseLatches();
            }

            @Override
            public void onFailed(String retMsg) {
                HwsnsLogger.error("MediaUpload", "uploadMediaFile onFailed:" + retMsg + ", msgID = "
                        + item.getMessageId());
                if(!cancelled) {
                    markUploadFailed(item, needEncrypt);
                    ReportHelper.reportMts(-1, retMsg);
                    OperationBiReporter.getInstance().reportEvent("671400014", "-1", retMsg);
                }
                releaseLatches();
            }

            @Override
            public void onCompleted() {
                HwsnsLogger.debug("MediaUpload", "uploadMediaFile onCompleted, msgID = " + item.getMessageId());
                if(!cancelled) {
                    notifyUploading(item);
                }
            }

            @Override
            public void onDataReceived(boolean isEncrypt, byte[] data) {
                HwsnsLogger.info("MediaUpload", "uploadMediaFile onDataReceived, isEncrypt:" + isEncrypt
                        + " ,msgID = " + item.getMessageId());
                // handleResponseData does its own state, latch and retry handling for the answer.
                handleResponseData(isEncrypt, data, item);
            }

            @Override
            public void afterNSPGetUrl(String s) {
                HwsnsLogger.info("MediaUpload", "uploadMediaFile afterNSPGetUrl");
                if(!cancelled) {
                    // The URL reported here becomes the item's summary until a first response
                    // overwrites it.
                    item.setSummary(s);
                }
            }
        });
    }

    /**
     * This runs on the main thread through the handler. It uses the mediaId kept from the last
     * response, and if no retry is left it fails the message with state 3.
     */
    private void retryWithMid(MessageItem item) {
        HwsnsLogger.info("MediaUpload", "mid:" + mediaId + ", times:" + retryCount);
        if (!retryUpload(mediaId, false)) {
            item.setMessageState(3);
            notifyFailed(item);
            releaseLatches();
        }
    }

    /**
     * Reads a stored flag that defaults to false.
     */
    private boolean isAccountInvalid() {
        boolean isAccountInvalid = UserPreferences.getInstance().getBoolean("isAccountInvalid", false);
        if (isAccountInvalid) {
            HwsnsLogger.error("MediaUpload", "send pic message isAccountInvalid false");
        }
        return isAccountInvalid;
    }

    /**
     * Sets state 1 and reports the item; callers check cancelled before calling.
     */
    private void notifyUploading(MessageItem item) {
        item.setMessageState(1);
        uploadCallback.onMessageSent(item, item.getMessageTimestamp());
    }

    /**
     * With an upload latch the message is only marked with state 2 before the latches are released.
     * Otherwise the latches are released first.
     * Otherwise chat type 1 uses sendSaved, chat type 2 uses sendQueued, and any other type
     * sends nothing.
     */
    private void dispatchMessage(MessageItem item) {
        if (uploadLatch != null) {
            item.setMessageState(2);
            releaseLatches();
        } else {
            releaseLatches();
            HwsnsLogger.info("MediaUpload", ":uploadMediaFile send. msgID = " + item.getMessageId());
            if (item.getFlagA() == 1) {
                MessageSendManager.getInstance().sendSaved(item);
            } else if (item.getFlagA() == 2) {
                MessageSendManager.getInstance().sendQueued(item);
            }
        }
    }

    /**
     * Reports the item's current state and saves it, unless cancelled.
     */
    final void notifyFailed(MessageItem item) {
        if(!cancelled) {
            uploadCallback.onMessageSent(item, item.getMessageTimestamp());
            ChatManager.getInstance().saveMessage(item);
        }
    }

    /**
     * Entry point and retry target. A null item only releases the latches. The account, binding
     * and UserManager2 checks all run even after one of them fails.
     */
    void uploadMedia(MessageItem item, String mediaId) {
        if (item == null) {
            releaseLatches();
            return;
        }

        messageItem = item;
        // Chat type 1 is a single chat, which matches the sendSaved branch in dispatchMessage.
        boolean isSingleChat = item.getFlagA() == 1;
        boolean canSend = true;
        // An invalid account blocks the upload but sets no send state.
        if (isAccountInvalid()) {
            canSend = false;
        }

        // Private items skip the binding check.
        if (!AccountBindStatus.getInstance().isBound() && !item.isPrivate()) {
            HwsnsLogger.error("MediaUpload", "account didn't bind device");
            item.setMessageState(3);
            canSend = false;
            notifyFailed(item);
        }

        // getServerTimeValue must parse as a long here.
        if (UserManager2.getInstance().isPromptable(Long.parseLong(item.getServerTimeValue()), isSingleChat)) {
            HwsnsLogger.error("MediaUpload", ":single, is not two send friend");
            item.setEnabled(false);
            item.setMessageState(3);
            notifyFailed(item);
            canSend = false;
        }

        if (!canSend) {
            HwsnsLogger.error("MediaUpload", "cannot Send");
            // A cancelled caller only gets its latches released. Otherwise the item still goes to
            // sendSaved or sendQueued according to its chat type.
            if (cancelled) {
                releaseLatches();
                return;
            }
            if (item.getFlagA() == 1) {
                MessageSendManager.getInstance().sendSaved(item);
            } else if (item.getFlagA() == 2) {
                MessageSendManager.getInstance().sendQueued(item);
            }
            return;
        }

        // When offline, this blocks the calling thread for 3 seconds and checks once more before
        // failing with state 3.
        if (!NetworkUtils2.isConnectNet2(AppContext2.getAppContext())) {
            HwsnsLogger.warn("MediaUpload", "no network. wait 3 second to resend.");
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                HwsnsLogger.warn("MediaUpload", "no network. wait failed.");
            }
            if (!NetworkUtils2.isConnectNet2(AppContext2.getAppContext())) {
                HwsnsLogger.error("MediaUpload", "still no network.");
                item.setMessageState(3);
                notifyFailed(item);
                releaseLatches();
                return;
            }
        }

        HwsnsLogger.info("MediaUpload", "begin to upload mediaFile. ");
        // Nothing uploads until the callback from createLoginCallback receives the login result.
        ServerCallbackDispatcher.disconnectServer(createLoginCallback(item, isSingleChat, mediaId));
    }

    /**
     * Carries the item as the Message obj of a delayed retry.
     */
    static class UploadRetryHolder {
        MessageItem item;

        public UploadRetryHolder(MessageItem item) {
            this.item = item;
        }
    }
}
