/*
 * Adds no fields, methods or overrides to BaseConfControlReq beyond a no-argument constructor.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.control;

public class ExitConferenceReq extends BaseConfControlReq {
    public ExitConferenceReq() {
    }
}
