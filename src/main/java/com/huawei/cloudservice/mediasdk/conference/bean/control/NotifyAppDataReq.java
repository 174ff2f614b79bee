package com.huawei.cloudservice.mediasdk.conference.bean.control;

import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * NotifyAppDataReq
 */
@Getter
@Setter
public class NotifyAppDataReq extends BaseConfControlReq {

    /**
     * targetUsers
     */
    public List<ConfUserInfo> targetUsers;

    /**
     * data
     */
    public String data;

}
