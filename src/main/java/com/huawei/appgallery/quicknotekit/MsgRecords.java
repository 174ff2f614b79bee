/*
 * Keeps one registry per serviceId that records messages grouped by contact ID. Callers use it to
 * check whether a message is recorded, to add it once, and to forget it either alone or together
 * with every earlier record. getInstance lazily creates each registry in a static map. Each
 * registry maps a contact ID to a list of MsgRecord kept in ascending seq order. addRecord,
 * indexOfRecord and removeRecord all lock on that per-instance map, and each matches a record by
 * the message's name (msgId).
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Build;
import android.text.TextUtils;

import com.huawei.hms.imsnssdk.im.util.log.LogX;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class MsgRecords
{
    /**
     * Maps each serviceId to its registry; an empty or null serviceId is only logged and is still
     * used as a key.
     */
    public static HashMap<String, MsgRecords> instances = new HashMap<>();

    public static MsgRecords getInstance(SnsMessage msg)
    {
        String serviceId = msg.getServiceId();
        if (StringUtils2.isEmpty(serviceId))
        {
            LogX.errorFormat("BaseMsgRecords", "serviceId:%s is empty", serviceId);
        }

        // The first call for a serviceId stores a new instance, and later calls return that same
        // instance.
        MsgRecords instance = instances.get(serviceId);
        if (instance == null)
        {
            instance = new MsgRecords();
            instances.put(serviceId, instance);
            LogX.infoFormat("BaseMsgRecords", "new serviceId:%s", serviceId);
        }

        return instance;
    }

    /**
     * Snapshot of a message taken when it is recorded; timestamp is the wall-clock time of
     * recording, not a time carried by the message.
     */
    public static class MsgRecord
    {
        public String domain;
        public boolean completeMsg;
        public long seq;
        public String msgId;
        public long timestamp;
        public String msgType;

        public MsgRecord(SnsMessage msg, String countryCode)
        {
            this.domain = msg.getPath();
            this.completeMsg = msg.isAllowed(countryCode);
            this.msgId = msg.getName();
            this.msgType = msg.getClass().getSimpleName();
            this.seq = msg.getSeq();
            this.timestamp = System.currentTimeMillis();
        }

        @Override
        public String toString()
        {
            return "Record{domain:" + domain + ",isCompleteMsg:" + completeMsg + ",msgId:" + msgId + ",msgType:" + msgType + ",seq:" + seq + ",ts:" + timestamp + "}";
        }
    }

    // data part
    private final HashMap<String, CopyOnWriteArrayList<MsgRecord>> records = new HashMap<>();
    /**
     * Orders records by ascending seq; for example, seqs 7, 3, 5 sort to 3, 5, 7.
     */
    private final Comparator<MsgRecord> seqComparator = (record1, record2) -> (int) (record1.seq - record2.seq);

    private MsgRecords()
    {
    }

    /**
     * Returns the list position of the record with the same name under the message's contact, or
     * -1 when the contact or the name is not found. The first match wins.
     */
    public int indexOfRecord(SnsMessage msg)
    {
        synchronized (records)
        {
            String contactId = msg.getCid();
            String msgId = msg.getName();

            if (records.containsKey(contactId))
            {
                CopyOnWriteArrayList<MsgRecord> rs = records.get(contactId);
                if (rs != null)
                {
                    for (MsgRecord rec : rs)
                    {
                        if (rec == null)
                        {
                            continue;
                        }

                        if (TextUtils.equals(rec.msgId, msgId))
                        {
                            return rs.indexOf(rec);
                        }
                    }
                }
            }
            return -1;
        }
    }

    public void addRecord(SnsMessage msg, String countryCode)
    {
        // Notification, wrapper and user-status messages are never recorded.
        if (msg instanceof NotificationMessage
            || msg instanceof MessageWrapper
            || msg instanceof UserStatusChangeMessage)
        {
            return;
        }

        synchronized (records)
        {
            String contactId = msg.getCid();
            String msgId = msg.getName();
            String msgType = msg.getClass().getSimpleName();
            boolean isCrossSiteMsg = msg.isCrossCountry(countryCode);
            boolean isCompleteMsg = msg.isAllowed(countryCode);
            boolean isOtherSite = msg.isHidden();

            // A new list reaches the map only at the end, after the duplicate check, so a
            // duplicate message never leaves an empty entry behind.
            CopyOnWriteArrayList<MsgRecord> rs = records.get(contactId);
            if (rs == null)
            {
                rs = new CopyOnWriteArrayList<>();
            }

            // A record with the same msgId makes the call return without changes, so adding the
            // same message twice keeps one record.
            for (MsgRecord rec : rs)
            {
                // already record
                if (rec == null)
                {
                    continue;
                }

                if (TextUtils.equals(rec.msgId, msgId))
                {
                    LogX.infoFormat("BaseMsgRecords", "record not need msgId:%s,msgType:%s,isCrossSiteMsg:%s,isCompleteMsg:%s,isOtherSite:%s",
                        msgId, msgType, isCrossSiteMsg, isCompleteMsg, isOtherSite);
                    return;
                }
            }

            MsgRecord rec = new MsgRecord(msg, countryCode);
            rs.add(rec);
            // List.sort needs API level N. On older devices the list stays in insertion order, and
            // that order is what indexOfRecord and the prefix removal in removeRecord then see.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                rs.sort(seqComparator);
            }
            records.put(contactId, rs);
            LogX.infoFormat("BaseMsgRecords", "record record:%s,left:%s", rec, rs.size());
        }
    }

    /**
     * With deleteAndBefore false, only the matching record is removed. With true, the matching
     * record and every record ahead of it in the list are removed. MessageContext messages are
     * ignored.
     */
    public void removeRecord(SnsMessage msg, boolean deleteAndBefore)
    {
        String domain = msg.getPath();
        String contactId = msg.getCid();
        String msgId = msg.getName();
        String msgType = msg.getClass().getSimpleName();

        if (msg instanceof MessageContext)
        {
            return;
        }

        synchronized (records)
        {
            if (records.containsKey(contactId))
            {
                CopyOnWriteArrayList<MsgRecord> rs = records.get(contactId);
                if (rs != null)
                {
                    // The loop walks the list's snapshot, so removing entries inside it does not
                    // disturb the iteration. The break ends the loop after the first match.
                    for (MsgRecord rec : rs)
                    {
                        if (rec == null)
                        {
                            continue;
                        }

                        if (TextUtils.equals(rec.msgId, msgId))
                        {
                            int index = rs.indexOf(rec);
                            if (deleteAndBefore)
                            {
                                // Removing the head index+1 times clears positions 0 through
                                // index; for example, index 2 removes three records, and the
                                // record formerly at position 3 becomes first.
                                for (int i = 0; i <= index; i++) // remove [0...index]
                                {
                                    if (!rs.isEmpty())
                                    {
                                        MsgRecord r = rs.remove(0); // remove first
                                        LogX.infoFormat("BaseMsgRecords", "forget record1:%s", r);
                                    }
                                }
                            }
                            else
                            {
                                rs.remove(rec);
                                LogX.infoFormat("BaseMsgRecords", "forget record:%s", rec);
                            }
                            records.put(contactId, rs);
                            int left = rs.size();
                            LogX.infoFormat("BaseMsgRecords", "forget andBefore:%s,record:%s,left:%s", deleteAndBefore, rec, left);
                            break;
                        }
                    }
                }
            }
        }
    }
}
