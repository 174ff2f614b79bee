/*
 * Response bean that adds nothing to BaseRsp; other beans here extend it.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.negotiatekey;

import com.huawei.cloudservice.mediasdk.common.bean.base.BaseRsp;

public class CommonResp extends BaseRsp {}
