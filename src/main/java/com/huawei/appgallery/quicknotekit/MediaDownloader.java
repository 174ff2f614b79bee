package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.logic.chat.media.download.MediaDownloadManager;
import com.huawei.sns.logic.chat.media.download.MediaFileRequest;
import com.huawei.sns.util.protocol.http.utils.IDownloadListener;

import java.util.LinkedList;
import java.util.concurrent.CountDownLatch;

/**
 * Downloads the media of chat messages through MediaDownloadManager. Each state change is written
 * to the item's download status (4 started, 5 progress, 1 done, 2 thumbnail done, 3 failed,
 * 7 canceled) and the item is handed to the callback, which relays it to the chat's handlers.
 * Queued downloads run one after another; the others start at once.
 */
class MediaDownloader {
    private static final String TAG = "MediaDownloader";

    /**
     * Image size prefix that asks the media server for a picture scaled to the screen.
     */
    private static final String SCALED_IMAGE_OP = "m";

    private final MessageCallback2 callback;

    private final LinkedList<QueuedDownload> queue = new LinkedList<>();

    private boolean queueRunning = false;

    MediaDownloader(MessageCallback2 callback) {
        this.callback = callback;
    }

    /**
     * Downloads the item's file into its local path.
     */
    void send(MessageItem item) {
        download(item, Kind.FILE, null);
    }

    /**
     * Like send; the latch is counted down once the download has ended, however it ended.
     */
    void sendWithLatch(MessageItem item, CountDownLatch latch) {
        download(item, Kind.FILE, latch);
    }

    /**
     * Downloads the screen-sized picture into the item's local path now.
     */
    void sendImmediate(MessageItem item) {
        download(item, Kind.PREVIEW, null);
    }

    /**
     * Queues the screen-sized picture download behind the downloads already queued.
     */
    void sendDeferred(MessageItem item) {
        addToQueue(item, Kind.PREVIEW);
    }

    /**
     * Queues the download of the item's thumbnail.
     */
    void enqueue(MessageItem item) {
        addToQueue(item, Kind.THUMBNAIL);
    }

    /**
     * Downloads the full-size original picture, reporting its progress.
     */
    void dispatch(MessageItem item) {
        download(item, Kind.ORIGINAL, null);
    }

    private void addToQueue(MessageItem item, Kind kind) {
        synchronized (queue) {
            queue.add(new QueuedDownload(item, kind));
            if (queueRunning) {
                return;
            }
            queueRunning = true;
        }
        runNextQueued();
    }

    private void runNextQueued() {
        QueuedDownload next;
        synchronized (queue) {
            next = queue.poll();
            if (next == null) {
                queueRunning = false;
                return;
            }
        }
        startDownload(next.item, next.kind, null, true);
    }

    private void download(MessageItem item, Kind kind, CountDownLatch latch) {
        startDownload(item, kind, latch, false);
    }

    private void startDownload(MessageItem item, Kind kind, CountDownLatch latch, boolean queued) {
        // The message id keys the task, the chat id picks the directory and the group request.
        MediaFileRequest request = new MediaFileRequest(item.getMessageId(), 0L, item.getMessageTimestamp(),
            item.getContentTitle());
        request.setExtra(item.getFileName());
        request.setPriority(item.getContentType());
        request.setTag(kind == Kind.ORIGINAL || kind == Kind.FILE ? "" : SCALED_IMAGE_OP, 0);
        boolean singleChat = item.getFlagA() != 2;
        HwsnsLogger.info(TAG, "download " + kind + ", msgID = " + item.getMessageId());
        MediaDownloadManager.getInstance().loadFile(request, singleChat,
            new DownloadListener(item, kind, latch, queued));
    }

    private void notifyChanged(MessageItem item) {
        callback.onMessageSent(item, item.getMessageTimestamp());
    }

    private enum Kind {
        THUMBNAIL, PREVIEW, ORIGINAL, FILE
    }

    private static final class QueuedDownload {
        private final MessageItem item;

        private final Kind kind;

        QueuedDownload(MessageItem item, Kind kind) {
            this.item = item;
            this.kind = kind;
        }
    }

    private final class DownloadListener implements IDownloadListener {
        private final MessageItem item;

        private final Kind kind;

        private final CountDownLatch latch;

        private final boolean queued;

        DownloadListener(MessageItem item, Kind kind, CountDownLatch latch, boolean queued) {
            this.item = item;
            this.kind = kind;
            this.latch = latch;
            this.queued = queued;
        }

        @Override
        public void onStarted() {
            item.setReadStatus(4);
            notifyChanged(item);
        }

        @Override
        public void onProgressChanged(int progress) {
            item.setReadStatus(5);
            item.setPriority(progress);
            notifyChanged(item);
        }

        @Override
        public void onCompleted(String filePath) {
            HwsnsLogger.info(TAG, "download completed, msgID = " + item.getMessageId());
            if (kind == Kind.THUMBNAIL) {
                item.setThumbnailPath(filePath);
                item.setReadStatus(2);
            } else if (kind == Kind.ORIGINAL) {
                item.setOriginalPath(filePath);
                item.setPriority(100);
                item.setMessageState(2);
                item.setReadStatus(1);
            } else {
                item.setLocalPath(filePath);
                item.setReadStatus(1);
            }
            finish();
        }

        @Override
        public void onCanceled() {
            HwsnsLogger.info(TAG, "download canceled, msgID = " + item.getMessageId());
            item.setReadStatus(7);
            finish();
        }

        @Override
        public void onFailed(String reason, int errorCode) {
            HwsnsLogger.error(TAG, "download failed: " + reason + ", code " + errorCode + ", msgID = "
                + item.getMessageId());
            item.setReadStatus(3);
            finish();
        }

        private void finish() {
            ChatManager.getInstance().saveMessage(item);
            notifyChanged(item);
            if (latch != null) {
                latch.countDown();
            }
            if (queued) {
                runNextQueued();
            }
        }
    }
}
