/*
 * Supplies guardian details asynchronously, wrapped in a Task of IGuardianInfo.
 */
package com.huawei.appgallery.accountservice.api;

import com.huawei.appgallery.quicknotekit.Task;

public interface IGuardianInfoProvider {

    Task<IGuardianInfo> getGuardianInfo();
}
