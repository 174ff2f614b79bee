/*
 * Callback interface that reports a change to a group's not-remind flag.
 */
package com.huawei.sns.ui.group;

public interface GroupFlagListener {
    void onFlagChanged(boolean isNotRemind);
}
