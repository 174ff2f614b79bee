/*
 * Keeps, per batch key, the ids of the messages sent in that batch, and records the receipt report
 * for each one as receipts arrive. A batch is registered once by trackMessages or trackMessageMap
 * and updated by recordReceipt. It is read either by joinIds, which leaves it in place, or by
 * takeIds, which groups the ids by report type and then removes the batch. The tracker itself is a
 * lazily created singleton.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.himp.codec.generated.HimpMessage;
import com.huawei.hms.imsnssdk.api.message.base.Report;
import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;
import com.huawei.secure.android.common.util.SafeString;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MessageIdTracker {
    /**
     * volatile, so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile MessageIdTracker instance;
    private Map<String, Set<TrackedMessage>> trackers = new HashMap<>();

    /**
     * Defines no equals or hashCode, so sets hold entries by identity and two entries with the
     * same id are both kept.
     */
    private static class TrackedMessage {
        private boolean delivered;
        private String messageId;
        private Report.ReportType reportType;

        private TrackedMessage(String str) {
            this.messageId = str;
        }
    }

    private MessageIdTracker() {
    }

    public static MessageIdTracker getInstance() {
        if (instance == null) {
            synchronized (MessageIdTracker.class) {
                if (instance == null) {
                    instance = new MessageIdTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Groups ids by report type name into comma-joined strings and returns them as JSON; for
     * example, entries a and b with the same type T give a map with key T and value "a,b", in set
     * iteration order. Entries without a report type are left out, and the set is emptied
     * afterwards; an empty set gives null.
     */
    private String buildIdsByReportType(Set<TrackedMessage> set) {
        if (set.isEmpty()) {
            return null;
        }
        HashMap hashMap = new HashMap();
        for (TrackedMessage trackedMessage : set) {
            if (trackedMessage.reportType != null) {
                StringBuilder sb = (StringBuilder) hashMap.get(trackedMessage.reportType.name());
                if (sb == null) {
                    hashMap.put(trackedMessage.reportType.name(), new StringBuilder(trackedMessage.messageId));
                } else {
                    sb.append(",");
                    sb.append(trackedMessage.messageId);
                }
            }
        }
        set.clear();
        return JsonUtil.toJson(hashMap);
    }

    /**
     * Returns null for an unknown key; otherwise the batch is removed after its grouped ids are
     * built, even when that result is null.
     */
    public String takeIds(String str) {
        Set<TrackedMessage> set = this.trackers.get(str);
        if (set == null) {
            return null;
        }
        String ids = buildIdsByReportType(set);
        this.trackers.remove(str);
        return ids;
    }

    /**
     * Searches every batch for the first entry whose id equals the message subject, stores the
     * report type if one is present and the offline flag, then stops; any later entry with the
     * same id stays untouched.
     */
    public void recordReceipt(SNSMessageBase messageBase) {
        if (messageBase != null) {
            Iterator<Set<TrackedMessage>> it = this.trackers.values().iterator();
            while (true) {
                if (it.hasNext()) {
                    Iterator<TrackedMessage> it2 = it.next().iterator();
                    while (true) {
                        if (it2.hasNext()) {
                            TrackedMessage next = it2.next();
                            if (next.messageId.equals(messageBase.getSubject())) {
                                if (messageBase.getReport() != null) {
                                    next.reportType = messageBase.getReport().getType();
                                }
                                next.delivered = messageBase.isOffline();
                                return;
                            }
                        } else {
                            break;
                        }
                    }
                } else {
                    return;
                }
            }
        }
    }

    public void trackMessages(String str, List<HimpMessage.Message> list) {
        // An already registered key keeps its existing entries and the receipts recorded for them.
        if (!this.trackers.containsKey(str)) {
            Set<TrackedMessage> hashSet = new HashSet<>();
            for (HimpMessage.Message message : list) {
                hashSet.add(new TrackedMessage(message.getId()));
            }
            this.trackers.put(str, hashSet);
        }
    }

    public void trackMessageMap(String str, Map<String, SnsMessage> map) {
        if (!this.trackers.containsKey(str)) {
            Set<TrackedMessage> hashSet = new HashSet<>();
            for (Map.Entry<String, SnsMessage> entry : map.entrySet()) {
                RecordInfo value = entry.getValue();
                // The id comes from each value's getName; the map keys are not used.
                hashSet.add(new TrackedMessage(value.getName()));
            }
            this.trackers.put(str, hashSet);
        }
    }

    /**
     * Joins all ids of the batch with commas and cuts the trailing comma without removing the
     * batch; the order follows set iteration.
     */
    public String joinIds(String str) {
        Set<TrackedMessage> set = this.trackers.get(str);
        if (set == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (TrackedMessage trackedMessage : set) {
            sb.append(trackedMessage.messageId);
            sb.append(",");
        }
        return SafeString.substring(sb.toString(), 0, sb.toString().length() - 1);
    }
}
