/*
 * Polls a server for the status of a media file attached to a chat message and records the outcome
 * on the message. startQuery hands a LoginQueryCallback to ServerCallbackDispatcher. On login
 * success, queryFileStatus sends the HTTP request, and handleResponse and handleResCode sort the
 * reply into done, retry or failure. Retries go through a main-looper Handler: scheduleRetry posts
 * a delayed message, and onRetryTimeout calls retryQuery, which restarts the whole sequence until
 * retryCount reaches maxRetries. When latches were passed in, outcomes count them down so a caller
 * can block on them.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.logic.chat.manager.MessageSendManager;
import com.huawei.sns.logic.chat.media.query.QueryFileStatusRequest;
import com.huawei.sns.logic.login.server.LoginCallback;
import com.huawei.sns.server.SessionCache;
import com.huawei.sns.util.protocol.http.HttpUtils;
import com.huawei.sns.util.protocol.http.Response;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaFileQueryTask {
    /**
     * maxRetries bounds both the re-queries in retryQuery and the index into retryDelays.
     */
    private static int maxRetries = 4;
    private static int retryWhat = 1;
    private static int[] retryDelays = new int[]{1000, 1000, 2000, 5000};// 重试时间数组
    private MessageItem messageItem;
    private int retryCount = 0;
    MessageCallback2 listener = null;

    private String mediaId;
    private String fileKey;
    private CountDownLatch primaryLatch;
    private CountDownLatch secondaryLatch;
    /**
     * True when a primary latch was given. It is set only in the constructor.
     */
    private boolean hasLatch;
    /**
     * Runs on the main thread and acts only on messages whose what equals retryWhat; their obj is
     * a RetryMessage.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == retryWhat) {
                MediaFileQueryTask.RetryMessage response = (MediaFileQueryTask.RetryMessage) msg.obj;
                MediaFileQueryTask.this.onRetryTimeout(response.item);
            }

        }
    };

    public MediaFileQueryTask(MessageCallback2 listener, String mediaId, String fileKey, CountDownLatch latch1, CountDownLatch latch2) {
        this.listener = listener;
        this.mediaId = mediaId;
        this.fileKey = fileKey;
        this.primaryLatch = latch1;
        this.secondaryLatch = latch2;
        this.hasLatch = latch1 != null;
    }

    private void scheduleRetry(MessageItem item) {
        MediaFileQueryTask.RetryMessage message = new MediaFileQueryTask.RetryMessage(item);
        int number = this.retryCount;
        // The delay follows the retry number: counts 0 to 3 give 1000, 1000, 2000 and 5000 ms. At
        // count 4 the delay is 1000 ms, after which retryQuery refuses and the query fails. A file
        // that never becomes ready therefore waits through five delays and four re-queries.
        int timeout = number < maxRetries ? retryDelays[number] : 1000;
        this.handler.sendMessageDelayed(this.handler.obtainMessage(retryWhat, message), (long) timeout);
    }

    private void handleResponse(Response response, MessageItem item) throws IOException {
        // A null response is not retried. With latches it only releases them; otherwise the
        // message gets flag 3, is reported and saved.
        if (response == null) {
            HwsnsLogger.error("MediaQuery", ":response is null");
            if (this.hasLatch) {
                this.releaseLatches();
                return;
            }

            item.setSenderFlag(3);
            this.listener.onMessageSent(item, item.getMessageTimestamp());
            ChatManager.getInstance().saveMessage(item);
            return;
        }

        if (!response.isSuccessful()) {
            this.scheduleRetry(item);
            return;
        }

        this.handleResCode(response, item);
    }

    /**
     * When isLogin is true, the session is logged out first; onRetryTimeout always passes false.
     * The restart uses the stored messageItem rather than the retry message's item. It returns
     * false once the retry count is used up.
     */
    private boolean retryQuery(String sessionId, String fileId, boolean isLogin) {
        if (isLogin) {
            SessionCache.getInstance().logout(null);
        }

        if (this.messageItem == null) {
            return false;
        }
        boolean bool;
        if (this.retryCount < maxRetries) {
            ++this.retryCount;
            HwsnsLogger.info("MediaQuery", "current retry num is:" + this.retryCount);
            this.startQuery(this.messageItem, sessionId, fileId);
            bool = true;
        } else {
            bool = false;
        }

        return bool;
    }

    private LoginCallback createLoginCallback(MessageItem item, String sid, String fileId) {
        return new LoginQueryCallback(this, item, sid, fileId);
    }

    /**
     * Counts down the secondary latch before the primary; either one may be null.
     */
    void releaseLatches() {
        if (this.secondaryLatch != null) {
            this.secondaryLatch.countDown();
        }

        if (this.primaryLatch != null) {
            this.primaryLatch.countDown();
        }

    }

    private void onRetryTimeout(MessageItem item) {
        StringBuilder sb = new StringBuilder();
        sb.append("mid:");
        sb.append(this.mediaId);
        sb.append(", times:");
        sb.append(this.retryCount);
        HwsnsLogger.info("MediaQuery", sb.toString());
        // The re-query uses the mediaId and fileKey given to the constructor, not the ids passed
        // to the first startQuery.
        boolean success = this.retryQuery(this.mediaId, this.fileKey, false);
        if (!success) {
            this.notifyQueryFailed(item);
        }
    }

    private void handleResCode(Response response2, MessageItem item) throws IOException {
        // Reading the body can throw an IOException, which reaches queryFileStatus and schedules a
        // retry. A body that is not JSON or lacks res yields 0, which takes the failure branch.
        String responseStr = response2.getBody().string();
        int resCode;
        try {
            JSONObject json = new JSONObject(responseStr);
            resCode = json.getInt("res");
        } catch (JSONException e) {
            HwsnsLogger.error("MediaQuery", "handleResCode res Error");
            resCode = 0;
        }

        StringBuilder sb = new StringBuilder();
        sb.append("query file resCode = ");
        sb.append(resCode);
        HwsnsLogger.info("MediaQuery", sb.toString());
        // Code 116 retries. Code 117 sets flag 4, reports and saves the message only without
        // latches, then releases the latches. Any other code fails.
        if (resCode == 116) {
            this.scheduleRetry(item);
        } else if (resCode == 117) {
            item.setSenderFlag(4);
            if (!this.hasLatch) {
                this.listener.onMessageSent(item, item.getMessageTimestamp());
                ChatManager.getInstance().saveMessage(item);
            }
            this.releaseLatches();
        } else {
            this.notifyQueryFailed(item);
        }

    }

    /**
     * Sets flag 2. With latches it only releases them. Otherwise it saves the message and resends
     * it by getFlagA: 1 goes through sendSaved, 2 through sendQueued, and other values are not
     * resent. The listener is not notified here.
     */
    private void notifyQueryFailed(MessageItem item) {
        item.setSenderFlag(2);
        if (this.hasLatch) {
            this.releaseLatches();
        } else {
            ChatManager.getInstance().saveMessage(item);
            if (item.getFlagA() == 1) {
                MessageSendManager.getInstance().sendSaved(item);
            } else if (item.getFlagA() == 2) {
                MessageSendManager.getInstance().sendQueued(item);
            }

        }
    }

    final void queryFileStatus(MessageItem item, String sessionId, String messageId) {
        StringBuilder sb = new StringBuilder();
        sb.append("");
        sb.append(item.getMessageTimestamp());
        // The timestamp is turned into a string by appending it to an empty builder.
        QueryFileStatusRequest queryFileStatusRequest = new QueryFileStatusRequest(sessionId, sb.toString(), messageId);

        Response response = null;
        try {
            response = HttpUtils.get(queryFileStatusRequest);
            this.handleResponse(response, item);
        } catch (IOException e) {
            HwsnsLogger.debug("MediaQuery", "query Exception");
            this.scheduleRetry(item);
        } finally {
            // Runs after handling or after the retry is scheduled; response is still null if
            // HttpUtils.get threw.
            IoUtils4.closeQuietly(response);
        }
    }

    public void startQuery(MessageItem messageItem, String sessionId, String fileKey) {
        // A null item is ignored. The item is stored so that retryQuery can restart with it.
        if (messageItem == null) {
            return;
        }

        this.messageItem = messageItem;
        ServerCallbackDispatcher.disconnectServer(this.createLoginCallback(messageItem, sessionId, fileKey));
    }

    /**
     * Wraps the message item as the obj of the delayed Handler message.
     */
    static class RetryMessage {
        MessageItem item;

        public RetryMessage(MessageItem item) {
            this.item = item;
        }
    }
}
