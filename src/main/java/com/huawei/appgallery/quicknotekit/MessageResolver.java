/*
 * Decouples receiving from parsing for one connection: enqueue appends each frame and its arrival
 * time to a blocking deque, and run takes frames in order, splits off the 8-byte header, attaches
 * the body to the parsed packet, turns it into a record stamped with the arrival time and hands it
 * to the connection's receive manager. The loop keeps going while the connection is up or frames
 * remain, so frames queued before a disconnect are still parsed.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.framework.network.restclient.hwhttp.trans.ByteString;
import com.huawei.hms.himp.codec.parse.Packet;
import com.huawei.hms.imsnssdk.im.util.log.LogX;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicInteger;

public class MessageResolver extends SingleAliveRunnable
{
    private final CrossSiteConnection connection;

    /**
     * Read once from the connection's domain; stamped on each Item and passed to the packet
     * adapter for every record.
     */
    private final String connectionId;

    /**
     * Created with the default capacity of Integer.MAX_VALUE, so putLast does not wait for space
     * in practice.
     */
    private final LinkedBlockingDeque<Item> pendingQueue = new LinkedBlockingDeque();

    /**
     * Captured once at construction; if null, every parsed record is dropped with a warning.
     */
    private final WebSocketReceiveManager receiveManager;

    /**
     * Counts every enqueue with non-null data, including ones whose put threw, so it can exceed
     * the frames actually parsed.
     */
    private final AtomicInteger totalEnqueued;

    public void enqueue(ByteString data, long time) {
        if (data == null) {
            LogX.error("Resolver", "byteString is null");
            return;
        }
        keepAlive();
        try
        {
            Item item = new Item();
            item.sourceId = connectionId;
            item.data = data;
            item.time = time;
            pendingQueue.putLast(item);
        }
        catch (InterruptedException | NullPointerException erro) {
            LogX.errorFormat("Resolver", "enqueue exc: %s", erro.getClass().getSimpleName());
            LogX.traceFormat("Resolver", "enqueue exc: %s", erro.getMessage());
        }
        totalEnqueued.getAndIncrement();
        LogX.infoFormat("Resolver", "enqueue total:%s,size:%s", totalEnqueued, pendingQueue.size());
    }

    private boolean isConnected() {
        if (connection == null || !connection.isWsConnected()) {
            LogX.error("Resolver", "webSocketConnection is null or not connected");
            return false;
        }
        return true;
    }

    /**
     * bytes holds an 8-byte header followed by the body. A payload outside 1..4194303 bytes is
     * discarded. A frame shorter than 8 + payload is discarded.
     */
    private void parseAndDispatch(byte[] bytes, long time) {
        int headerLength = 8;
        if (bytes.length < headerLength) {
            LogX.errorFormat("Resolver", "frame length is %s, discard it!", bytes.length);
            return;
        }
        byte[] header = new byte[headerLength];
        System.arraycopy(bytes, 0, header, 0, headerLength);
        Packet packet = com.huawei.hms.himp.codec.parse.PacketCodec.parsePacket(header);
        int payload = packet.getPayload();
        // Example: a 108-byte frame with payload 100 yields a 100-byte body, payload 101 is
        // discarded, and bytes past 8 + payload are ignored.
        if (payload > 0 && payload < 4194304 && bytes.length - headerLength >= payload) {
            byte[] body = new byte[payload];
            System.arraycopy(bytes, headerLength, body, 0, payload);
            packet.setData(body);
            RecordInfo record = com.huawei.hms.imsnssdk.im.himp.connect.MessageAdapter.parsePacket(packet, connectionId);
            if (record == null) {
                LogX.error("Resolver", "parse basePacket not be null!");
                return;
            }
            // The record carries the time given at enqueue, not the time of parsing.
            record.setArrivalTime(time);
            LogX.infoFormat("Resolver", "RECV domain:%s,msgId:%s,type:%s,size:%s", record.getPath(), record.getName(), record.getClass().getSimpleName(), payload);
            WebSocketReceiveManager manager = receiveManager;
            if (manager == null) {
                LogX.warn("Resolver", "webSocketReceiveManager should not be null!");
                return;
            }
            manager.handleBasePacket(record);
        }
        else {
            LogX.errorFormat("Resolver", "payload is %s, discard it!", payload);
        }
    }

    private void logCancel(Exception exception) {
        // Only called from run with the InterruptedException from take, so exception is non-null
        // when its class is read.
        LogX.traceFormat("Resolver", "future cancel:%s,done:%s, exc:%s", future.isCancelled(), future.isDone(), (exception == null ? "" : exception.getMessage()));
        LogX.errorFormat("Resolver", "total:%s,%s", exception.getClass().getSimpleName(), pendingQueue.size());
    }

    @Override
    public void run() {
        LogX.warnFormat("Resolver", "Resolver--------tid:%s", Thread.currentThread().getId());
        // take blocks while the deque is empty, so with the connection up the loop waits for
        // frames; once it drops, the loop ends when the deque is empty.
        while (isConnected() || pendingQueue.size() != 0)
        {
            ByteString data = null;
            long time = System.currentTimeMillis();
            try
            {
                Item item = pendingQueue.take();
                if (item == null) {
                    LogX.error("Resolver", "wrapper data should not be null.");
                    continue;
                }
                data = item.data;
                time = item.time;
            }
            catch (InterruptedException erro) {
                // An interrupt leaves data null, so the loop goes back to checking the connection
                // and queue.
                logCancel(erro);
            }
            if (data == null) {
                LogX.error("Resolver", "msgData should not be null.");
                continue;
            }
            parseAndDispatch(data.toByteArray(), time);
            LogX.infoFormat("Resolver", "total:%s,size:%s", totalEnqueued, pendingQueue.size());
        }
    }

    /**
     * connection must be non-null, as its domain and handler are read here.
     */
    public MessageResolver(CrossSiteConnection connection) {
        super();
        this.connection = connection;
        connectionId = connection.getDomain();
        receiveManager = connection.getConnectHandler();
        totalEnqueued = new AtomicInteger(0);
        keepAlive();
    }


    /**
     * Received bytes waiting to be parsed, with the connection they came on and when.
     */
    static class Item {
        String sourceId;

        ByteString data;

        long time;
    }
}
