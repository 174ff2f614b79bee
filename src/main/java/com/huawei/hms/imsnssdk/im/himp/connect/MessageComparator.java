/*
 * Orders messages by ascending sequence number; Long.compare avoids the overflow that subtracting
 * two longs could give.
 */
package com.huawei.hms.imsnssdk.im.himp.connect;

import com.huawei.appgallery.quicknotekit.SnsMessage;

import java.io.Serializable;
import java.util.Comparator;

public class MessageComparator implements Comparator<SnsMessage>, Serializable {
    /**
     * Default UID
     */
    private static final long serialVersionUID = 1L;

    @Override
    public int compare(SnsMessage o1, SnsMessage o2) {
        return Long.compare(o1.getSeq(), o2.getSeq());
    }

}
