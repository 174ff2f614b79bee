package com.huawei.cloudservice.mediasdk.common.call;

import com.huawei.cloudservice.mediasdk.livecast.bean.net.LiveParticipant;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.PkInfo;

import java.util.List;

/**
 * <p>Live listener</p>
 */
public interface LiveListener {
    /**
     * party information callback
     *
     * @param streamId   stream id
     * @param totalCount party count
     * @param parties    party  information
     */
    void onParticipants(String streamId, int totalCount, List<LiveParticipant> parties);

    /**
     * PK information callback
     *
     * @param pkInfoList PK info list
     */
    void onPkInfo(List<PkInfo> pkInfoList);
}
