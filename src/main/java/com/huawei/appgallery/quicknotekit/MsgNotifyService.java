package com.huawei.appgallery.quicknotekit;

/**
 * API of the SNS module ("IMsgNotify"): whether the user wants message notifications shown.
 */
public interface MsgNotifyService {
    boolean getMsgNotifyStatus();
}
