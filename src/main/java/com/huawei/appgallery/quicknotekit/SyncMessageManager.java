/*
 * Tracks pending offline-sync sequence ranges. addRange records a range and reports it through the
 * ImEventListener. Each onSyncSuccess either retires the range that the sequence ends or reports
 * what is still left of it. completeSync notifies the listeners and clears all state.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.imsnssdk.api.message.base.CovSyncStatus;
import com.huawei.hms.imsnssdk.im.util.log.LogX;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class SyncMessageManager {
    private List<ChannelInfo> ranges = new ArrayList<>();
    private List<SyncStatusListener> listeners = new ArrayList<>();
    private ConcurrentHashMap<String, Long> seqTimestamps = new ConcurrentHashMap<>();
    private ImEventListener reporter;

    public SyncMessageManager(ImEventListener callback) {
        this.reporter = callback;
    }

    /**
     * Ranges are inclusive at both ends and the first match in insertion order wins; e.g. with
     * 10–20 stored, seq 20 matches.
     */
    private ChannelInfo findRange(long seq) {
        for (ChannelInfo channelInfo : this.ranges) {
            if (seq >= channelInfo.getStartTime() && seq <= channelInfo.getEndTime()) {
                return channelInfo;
            }
        }
        return null;
    }

    private void reportSync(String server, long startSeq, long endSeq, String channel, String extra,
            com.huawei.hms.imsnssdk.api.ModuleHandler handler) {
        ImEventListener imsSyncListener = this.reporter;
        if (imsSyncListener != null) {
            imsSyncListener.onImEvent(server, startSeq, endSeq, channel, extra, handler);
        }
    }

    /**
     * Highest end among the pending ranges, or 0 when none are pending.
     */
    public long maxSeq() {
        long maxSeq = 0;
        for (ChannelInfo channelInfo : this.ranges) {
            maxSeq = Math.max(maxSeq, channelInfo.getEndTime());
        }
        return maxSeq;
    }

    public void onSyncSuccess(long seq, String extra, com.huawei.hms.imsnssdk.api.ModuleHandler handler) {
        LogX.info("SyncMessageManager", "reportSyncSuccess,seq:" + seq);
        ChannelInfo findRange = findRange(seq);
        // A seq outside every pending range is ignored.
        if (findRange != null) {
            // Reaching the end retires the range and marks the handler's module offline sync
            // finished; e.g. with range 10–20, seq 15 instead reports 15–20 again as the remaining
            // span.
            if (seq == findRange.getEndTime()) {
                this.ranges.remove(findRange);
                if (handler != null) {
                    handler.getModuleInfo().setOfflineFinished(true);
                    return;
                }
                return;
            }
            reportSync(findRange.getServer(), seq, findRange.getEndTime(), findRange.getChannel(), extra, handler);
        }
    }

    public void addRange(ChannelInfo channelInfo, String extra, com.huawei.hms.imsnssdk.api.ModuleHandler handler) {
        if (channelInfo != null) {
            this.ranges.add(channelInfo);
            reportSync(channelInfo.getServer(), channelInfo.getStartTime(), channelInfo.getEndTime(), channelInfo.getChannel(), extra, handler);
        }
    }

    public void completeSync(com.huawei.hms.imsnssdk.api.ModuleHandler handler) {
        // Listeners are notified before the state is cleared; once cleared, the listener list is
        // empty, so a later completeSync notifies no one.
        if (this.listeners.size() != 0) {
            for (SyncStatusListener listener : this.listeners) {
                listener.onSyncStatusChanged(CovSyncStatus.SYNC_COMPLETE, handler);
            }
        }
        this.seqTimestamps.clear();
        this.ranges.clear();
        this.listeners.clear();
    }
}
