package com.huawei.appgallery.agreement.api.ui;

/**
 * Input of the agreement upgrade page: the same dialog id, service type and view type as the
 * terms page.
 */
public interface IUpgradeActivityProtocol extends ITermsActivityProtocol {
}
