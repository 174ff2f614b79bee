/*
 * Read-only face result: an integer level and an integer return code.
 */
package com.huawei.appgallery.accountservice.api;

import com.huawei.hmf.services.ui.g;

public interface IFace extends g {
    int getFaceLv();

    int getRtnCode();
}
