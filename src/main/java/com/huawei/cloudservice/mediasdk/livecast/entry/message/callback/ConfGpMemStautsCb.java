package com.huawei.cloudservice.mediasdk.livecast.entry.message.callback;

import com.huawei.cloudservice.mediasdk.livecast.entry.message.ImGpMember;

import java.util.List;

/**
 * cb for group status
 *
 */
public interface ConfGpMemStautsCb {

    // receive member list status
    void onReceive(List<ImGpMember> userInfo2s);
}
