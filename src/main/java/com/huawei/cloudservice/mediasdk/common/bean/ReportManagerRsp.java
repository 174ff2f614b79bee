package com.huawei.cloudservice.mediasdk.common.bean;

import com.huawei.cloudservice.mediasdk.common.bean.base.BaseRsp;

/**
 * Answer to a report sent to the media log path; only its code and message are read.
 */
public class ReportManagerRsp extends BaseRsp {
}
