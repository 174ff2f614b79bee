package com.huawei.cloudservice.mediasdk.common.bean;

import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseCtrlRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.PkInfo;

import java.util.List;

/**
 * The reply to a live-room action: the action's reply as JSON, and the PKs the live takes part in.
 */
public class ActionRsp extends BaseCtrlRsp {
    private String data;

    private List<PkInfo> pkInfos;

    public String getData() {
        return data;
    }

    public List<PkInfo> getPkInfos() {
        return pkInfos;
    }
}
