/*
 * Adapts the IM SDK's member-status MessageListener to ConfGpMemStautsCb. It copies each
 * UserInfo's hpic, stat, userName and uid into a new ImGpMember and delivers the whole list in one
 * call.
 */
package com.huawei.cloudservice.mediasdk.livecast.entry.message.callback;

import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.livecast.entry.message.ImGpMember;
import com.huawei.hms.imsnssdk.api.message.MessageListener;
import com.huawei.hms.imsnssdk.api.message.base.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Callback for group status
 *
 */
public class GpMemStautsCallbackImpl implements MessageListener {

    private static final String TAG = "GpMemStautsCallbackImpl";
    private ConfGpMemStautsCb mConfGpMemStautsCb;

    public GpMemStautsCallbackImpl(ConfGpMemStautsCb confGpMemStautsCb) {
        this.mConfGpMemStautsCb = confGpMemStautsCb;
    }

    @Override
    public void onReceive(List<UserInfo> list) {
        Logger.w(TAG, "imsdk mem status callback size=" + (null == list ? "nil" : list.size()));
        // With no listener the update is only logged; a null list is delivered as an empty list.
        if (null != mConfGpMemStautsCb) {
            List<ImGpMember> rtnList = new ArrayList<>();
            if (null != list) {
                for (UserInfo item : list) {
                    ImGpMember mem = new ImGpMember();
                    mem.hpic = item.getHpic();
                    mem.stat = item.getStat();
                    mem.userName = item.getUserName();
                    mem.uid = item.getUid();
                    rtnList.add(mem);
                }
            }
            mConfGpMemStautsCb.onReceive(rtnList);
        }

    }

    /**
     * Replaces the listener; later updates go to the new one, and null stops delivery.
     */
    public void setCb(ConfGpMemStautsCb cb) {
        this.mConfGpMemStautsCb = cb;
    }
}
