package com.huawei.hms.imsnssdk.im.himp.connect;

import com.huawei.appgallery.quicknotekit.BaseMessage;

import java.io.Serializable;
import java.util.Comparator;

public class MessageComparator implements Comparator<BaseMessage>, Serializable {
    /**
     * Default UID
     */
    private static final long serialVersionUID = 1L;

    @Override
    public int compare(BaseMessage o1, BaseMessage o2) {
        int ret = (int) (o1.getSeq() - o2.getSeq());
        return ret;
    }

}
