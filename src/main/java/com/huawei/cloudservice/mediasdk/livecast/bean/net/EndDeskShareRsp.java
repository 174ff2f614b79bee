/*
 * Response to ending a desktop share; it adds nothing to BaseCtrlRsp.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean.net;

import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseCtrlRsp;

public class EndDeskShareRsp extends BaseCtrlRsp {
}
