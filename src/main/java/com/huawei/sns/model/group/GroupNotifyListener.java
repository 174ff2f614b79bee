/*
 * Callbacks a GroupNotify can hold for invite, apply, accept and reject events; each one is passed
 * the notify itself.
 */
package com.huawei.sns.model.group;

public interface GroupNotifyListener {
    void onInviteReceived(GroupNotify notify);

    void onApplyReceived(GroupNotify notify);

    void onAccepted(GroupNotify notify);

    void onRejected(GroupNotify notify);
}
