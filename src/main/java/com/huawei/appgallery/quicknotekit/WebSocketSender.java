package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.framework.network.restclient.hwhttp.trans.ByteString;
import com.huawei.hms.imsnssdk.im.util.log.LogX;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Writes the frames of one web socket connection to the socket in the order they were queued,
 * on a thread of its own, the sending counterpart of MessageResolver. At most capacity frames
 * wait; a frame that finds the queue full is dropped.
 */
public class WebSocketSender extends SingleAliveRunnable {
    private final CrossSiteConnection connection;

    private final LinkedBlockingQueue<ByteString> pendingFrames;

    public WebSocketSender(CrossSiteConnection connection, int capacity) {
        this.connection = connection;
        this.pendingFrames = new LinkedBlockingQueue<>(capacity);
    }

    public void send(ConversationQuery query, ByteString frame, String sessionId) {
        if (!pendingFrames.offer(frame)) {
            LogX.errorFormat("Sender", "send queue full, msg %s of %s is lost", query.getMsgId(), sessionId);
            return;
        }
        keepAlive();
    }

    /**
     * Runs while the socket is connected or frames are still queued, like the resolver's loop.
     */
    @Override
    public void run() {
        while (connection.isWsConnected() || !pendingFrames.isEmpty()) {
            ByteString frame;
            try {
                frame = pendingFrames.take();
            } catch (InterruptedException e) {
                LogX.error("Sender", "sender interrupted");
                return;
            }
            ImWebSocketClient webSocket = connection.getWebSocket();
            if (webSocket == null || !webSocket.send(frame)) {
                LogX.errorFormat("Sender", "frame of %s bytes not sent", frame.size());
            }
        }
    }
}
