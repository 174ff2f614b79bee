package com.huawei.cloudservice.mediasdk.common.call;

import com.huawei.cloudservice.mediasdk.livecast.bean.net.LiveParticipant;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.PkInfo;

import java.util.List;

/**
 * <p>Live listener</p>
 */
public interface LiveListener {
    /**
     * PK state callback
     *
     * @param pkId    PK id
     * @param pkState PK state
     * @param pkList  participants of the PK
     */
    void onPkStateChanged(String pkId, int pkState, List<LiveParticipant> pkList);

    /**
     * PK information callback
     *
     * @param pkInfoList PK info list
     */
    void onPkInfosUpdated(List<PkInfo> pkInfoList);
}
