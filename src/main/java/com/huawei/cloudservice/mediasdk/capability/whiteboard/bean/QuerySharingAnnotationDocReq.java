/*
 * Request bean with no fields beyond those inherited from BaseReq.
 */
package com.huawei.cloudservice.mediasdk.capability.whiteboard.bean;

import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseReq;

public class QuerySharingAnnotationDocReq extends BaseReq {
}
