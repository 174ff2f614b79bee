/*
 * Declares one callback, getPushMsg, that receives a push message as a string.
 */
package com.huawei.sns.welink.push.api;

public interface IPushMsgReceiver {
    void getPushMsg(String msg);
}
