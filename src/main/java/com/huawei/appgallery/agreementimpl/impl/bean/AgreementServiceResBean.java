/*
 * A response type with no fields of its own. It adds nothing beyond BaseResponseBean.
 */
package com.huawei.appgallery.agreementimpl.impl.bean;

import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

public class AgreementServiceResBean extends BaseResponseBean {
}
