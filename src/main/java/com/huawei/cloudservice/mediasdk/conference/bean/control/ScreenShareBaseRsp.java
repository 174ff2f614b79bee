/*
 * Response type that adds no fields or behaviour to BaseCtrlRsp; ScreenShareRsp extends it.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.control;

public class ScreenShareBaseRsp extends BaseCtrlRsp {
}
