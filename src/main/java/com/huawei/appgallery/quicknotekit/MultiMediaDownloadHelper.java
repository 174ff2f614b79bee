/*
 * Tracks media downloads tied to chat messages and relays status changes to each download's
 * listener. Starting a download looks up the message by its download key, wraps the info and
 * attaches a handler registered under the message timestamp. The wrapper is then added to the
 * tracked list and the message is handed to the dispatcher. Status messages come back through that
 * handler into onMessageStatusChanged, which calls the matching listener callback and, for final
 * states, drops the info and may unregister the handler. The tracked list is shared by every
 * caller of the singleton.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Handler;
import android.os.Message;

import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.logic.chat.media.download.MediaDownloadManager;
import com.huawei.sns.welink.download.bean.DownLoadInfo;
import com.huawei.sns.welink.download.bean.WrapDownLoadInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MultiMediaDownloadHelper {
    private static MultiMediaDownloadHelper instance;
    /**
     * Holds the infos awaiting status updates; they are matched to incoming messages by message
     * item identity, not equality.
     */
    private List<DownLoadInfo> downLoadInfos = new ArrayList();

    /**
     * The helper is held only weakly, so a queued message does not keep it reachable. Messages
     * that arrive after it is gone, that have a what other than 10000, or that carry a null
     * payload are dropped.
     */
    private static class DownLoadMessageHandler extends Handler {
        private WeakReference<MultiMediaDownloadHelper> owner;

        public DownLoadMessageHandler(MultiMediaDownloadHelper multiMediaDownLoadHelper) {
            this.owner = new WeakReference<>(multiMediaDownLoadHelper);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            MultiMediaDownloadHelper multiMediaDownLoadHelper = this.owner.get();
            if (multiMediaDownLoadHelper != null && message.what == 10000) {
                MessageItem messageItem = (MessageItem) message.obj;
                if (messageItem != null) {
                    multiMediaDownLoadHelper.onMessageStatusChanged(messageItem, this);
                }
            }
        }
    }

    private MultiMediaDownloadHelper() {
    }

    public static synchronized MultiMediaDownloadHelper getInstance() {
        MultiMediaDownloadHelper multiMediaDownLoadHelper;
        synchronized (MultiMediaDownloadHelper.class) {
            if (instance == null) {
                instance = new MultiMediaDownloadHelper();
            }
            multiMediaDownLoadHelper = instance;
        }
        return multiMediaDownLoadHelper;
    }

    private DownLoadInfo findDownLoadInfo(MessageItem messageItem) {
        if (messageItem == null) {
            HwsnsLogger.error("MultiMediaDownLoadHelper", " method findWrapDownLoadInfo, Parameter: DownLoadMessageItem is null");
            return null;
        }
        for (DownLoadInfo downLoadInfo : this.downLoadInfos) {
            MessageItem messageItem2 = downLoadInfo.getMessageItem();
            // This is a reference comparison: a different MessageItem instance for the same
            // message does not match, so the info must hold the very object that arrives in the
            // status message.
            if (messageItem2 != null && messageItem2 == messageItem) {
                return downLoadInfo;
            }
        }
        return null;
    }

    private void attachHandler(WrapDownLoadInfo wrapDownLoadInfo) {
        // A new handler is made for each download and stored on the wrapper, so later removal can
        // unregister that exact handler. Registration is skipped when the wrapper has no message
        // item.
        Handler downLoadMessageHandler = new DownLoadMessageHandler(this);
        wrapDownLoadInfo.setHandler(downLoadMessageHandler);
        MessageItem messageItem = wrapDownLoadInfo.getMessageItem();
        if (messageItem != null) {
            MessageDispatcher2.getInstance().registerHandler(messageItem.getMessageTimestamp(), downLoadMessageHandler);
        }
    }

    /**
     * Returns null for a null key without consulting ChatManager.
     */
    public MessageItem findMessageItem(String str) {
        if (str == null) {
            return null;
        }
        return ChatManager.getInstance().getMessageByName(str);
    }

    private void releaseHandlerIfTerminal(MessageItem messageItem, Handler handler) {
        int l0 = messageItem.getContentType();
        // Only these content types cause the handler to be unregistered; for any other type it
        // stays registered even after a final status.
        if (l0 == 2 || l0 == 21 || l0 == 22 || l0 == 23 || l0 == 24) {
            unregisterHandler(messageItem, handler);
        }
    }

    /**
     * Runs under the class lock. Status 4 reports a start and status 5 reports progress; both
     * leave the info tracked. Status 1 completes with the local path, 6 expires, 7 cancels and any
     * other value fails. Each of these four conditionally releases the handler and then removes
     * the info. An untracked message, or an info without a listener, is ignored.
     */
    public void onMessageStatusChanged(MessageItem messageItem, Handler handler) {
        synchronized (MultiMediaDownloadHelper.class) {
            int r0 = messageItem.getReadStatus();
            DownLoadInfo findDownLoadInfo = findDownLoadInfo(messageItem);
            if (findDownLoadInfo == null) {
                return;
            }
            TransferStateListener downloadRequest = findDownLoadInfo.getDownloadRequest();
            if (downloadRequest == null) {
                return;
            }
            if (r0 == 1) {
                downloadRequest.onCompleted(messageItem.getLocalPath());
                releaseHandlerIfTerminal(messageItem, handler);
            } else if (r0 != 4) {
                if (r0 == 5) {
                    downloadRequest.onProgressChanged(messageItem.getProgressValue());
                    return;
                } else if (r0 != 6) {
                    if (r0 != 7) {
                        downloadRequest.onFailed(AppContext2.getAppContext().getString(SnsResource.sns_file_download_fail));
                        releaseHandlerIfTerminal(messageItem, handler);
                    } else {
                        downloadRequest.onCanceled(AppContext2.getAppContext().getString(SnsResource.sns_file_download_cancel));
                        releaseHandlerIfTerminal(messageItem, handler);
                    }
                } else {
                    downloadRequest.onLoadExpire(AppContext2.getAppContext().getString(SnsResource.sns_file_download_fail));
                    releaseHandlerIfTerminal(messageItem, handler);
                }
            } else {
                downloadRequest.onStarted();
                return;
            }
            // Removal goes through removeDownLoadInfo, which also runs dispatchStatus on the same
            // info.
            removeDownLoadInfo(findDownLoadInfo);
            return;
        }
    }

    /**
     * Null infos are logged and not added. Duplicates are not checked, so the same info can be
     * tracked twice.
     */
    public void addDownLoadInfo(DownLoadInfo downLoadInfo) {
        if (downLoadInfo == null) {
            HwsnsLogger.error("MultiMediaDownLoadHelper", "wrapDownLoadInfo is null");
        } else {
            this.downLoadInfos.add(downLoadInfo);
        }
    }

    public void cancelDownLoad(DownLoadInfo downLoadInfo) {
        if (downLoadInfo == null) {
            HwsnsLogger.error("MultiMediaDownLoadHelper", " downLoadInfo is null");
            return;
        }
        // A null download key skips both the cancel and the removal, leaving the info tracked.
        String downloadKey = downLoadInfo.getDownloadKey();
        if (downloadKey != null) {
            MediaDownloadManager.getInstance().cancelTask(downloadKey);
            removeDownLoadInfo(downLoadInfo);
        }
    }

    public void cancelDownLoadList(List<DownLoadInfo> list) {
        if (list == null) {
            HwsnsLogger.error("MultiMediaDownLoadHelper", " list is null");
            return;
        }
        for (DownLoadInfo downLoadInfo : list) {
            if (downLoadInfo == null) {
                return;
            }
            String downloadKey = downLoadInfo.getDownloadKey();
            if (downloadKey == null) {
                return;
            }
            MediaDownloadManager.getInstance().cancelTask(downloadKey);
            removeDownLoadInfos(list);
        }
    }

    /**
     * Only wrapped infos carry a handler; a plain DownLoadInfo passes through without any
     * unregistering.
     */
    public void dispatchStatus(DownLoadInfo downLoadInfo) {
        if (downLoadInfo instanceof WrapDownLoadInfo) {
            Handler handler = ((WrapDownLoadInfo) downLoadInfo).getHandler();
            MessageItem messageItem = downLoadInfo.getMessageItem();
            if (messageItem != null && handler != null) {
                releaseHandlerIfTerminal(messageItem, handler);
            }
        }
    }

    public void removeDownLoadInfo(DownLoadInfo downLoadInfo) {
        if (downLoadInfo != null) {
            if (downLoadInfo.getMessageItem() == null) {
                // A missing message item is filled in from the download key first, because
                // dispatchStatus needs it to find the handler's registration key.
                downLoadInfo.setMessageItem(findMessageItem(downLoadInfo.getDownloadKey()));
            }
            if (this.downLoadInfos.contains(downLoadInfo)) {
                this.downLoadInfos.remove(downLoadInfo);
            }
            dispatchStatus(downLoadInfo);
        }
    }

    public void removeDownLoadInfos(List<DownLoadInfo> list) {
        if (list != null) {
            for (DownLoadInfo downLoadInfo : list) {
                if (downLoadInfo.getMessageItem() == null) {
                    downLoadInfo.setMessageItem(findMessageItem(downLoadInfo.getDownloadKey()));
                }
                if (this.downLoadInfos.contains(downLoadInfo)) {
                    this.downLoadInfos.remove(downLoadInfo);
                }
                dispatchStatus(downLoadInfo);
            }
        }
    }

    public void restartDownLoad(DownLoadInfo downLoadInfo) {
        if (downLoadInfo == null) {
            HwsnsLogger.error("MultiMediaDownLoadHelper", " downLoadInfo is null");
            return;
        }
        // Uses the same setup as startNewDownLoad, but the message goes through sendOrQueue with
        // false instead of sendNow.
        WrapDownLoadInfo wrapDownLoadInfo = new WrapDownLoadInfo(downLoadInfo);
        attachHandler(wrapDownLoadInfo);
        addDownLoadInfo(wrapDownLoadInfo);
        MessageDispatcher2.getInstance().sendOrQueue(wrapDownLoadInfo.getMessageItem(), false);
    }

    public void startDownLoad(DownLoadInfo downLoadInfo) {
        String str;
        if (downLoadInfo == null) {
            str = " downLoadInfo is null";
        } else {
            // The message item found by the key overwrites any item the caller set, and it may be
            // null.
            MessageItem findMessageItem = findMessageItem(downLoadInfo.getDownloadKey());
            downLoadInfo.setMessageItem(findMessageItem);
            if (findMessageItem != null) {
                // Content type 2 restarts the download. Type 21 starts fresh only when the voice
                // duration is 0 or less, and 22, 23 and 24 always start fresh. Type 29 shows a
                // failure toast, and any other type does nothing. For example, type 21 with
                // duration 3 returns without starting.
                int l0 = findMessageItem.getContentType();
                if (l0 == 2) {
                    getInstance().restartDownLoad(downLoadInfo);
                    return;
                } else if (l0 != 21) {
                    if (l0 != 22 && l0 != 23) {
                        if (l0 != 24) {
                            if (l0 != 29) {
                                return;
                            }
                            ToastUtils2.showToastRes(AppContext2.getAppContext(), SnsResource.sns_file_download_fail);
                            return;
                        }
                    }
                    getInstance().startNewDownLoad(downLoadInfo);
                    return;
                } else if (findMessageItem.getVoiceDuration() <= 0) {
                    getInstance().startNewDownLoad(downLoadInfo);
                    return;
                } else {
                    return;
                }
            } else {
                str = " acquireMessageItem is null";
            }
        }
        // Reached only when the info or its message item is null.
        HwsnsLogger.error("MultiMediaDownLoadHelper", str);
    }

    public void startNewDownLoad(DownLoadInfo downLoadInfo) {
        if (downLoadInfo == null) {
            HwsnsLogger.error("MultiMediaDownLoadHelper", " downLoadInfo is null");
            return;
        }
        WrapDownLoadInfo wrapDownLoadInfo = new WrapDownLoadInfo(downLoadInfo);
        attachHandler(wrapDownLoadInfo);
        addDownLoadInfo(wrapDownLoadInfo);
        MessageDispatcher2.getInstance().sendNow(wrapDownLoadInfo.getMessageItem());
    }

    public void unregisterHandler(MessageItem messageItem, Handler handler) {
        if (messageItem != null) {
            // Handlers are keyed by message timestamp, the same key used in attachHandler.
            MessageDispatcher2.getInstance().unregisterHandler(messageItem.getMessageTimestamp(), handler);
        }
    }
}
