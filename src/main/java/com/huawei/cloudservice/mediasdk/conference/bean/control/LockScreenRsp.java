/*
 * Declares no members, so it carries only what BaseCtrlRsp holds.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.control;

public class LockScreenRsp extends BaseCtrlRsp {
}
