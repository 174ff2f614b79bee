/*
 * Declares the UI support calls: fetching the report policy and address as a Task of text,
 * checking whether the learn-about page can be shown as a Task of boolean, and refreshing the desk
 * by type.
 */
package com.huawei.welinklite.service.module.uisupport.api;

import com.huawei.appgallery.quicknotekit.ParamName5;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.hmf.services.ui.g;

/**
 * ui support provider
 */
public interface IUiSupportProvider extends g {

    Task<String> getReportPolicyAndUrl(@ParamName5("businessType") int businessType,
            @ParamName5("businessTypeList") String businessTypeList);

    Task<Boolean> isCanShowLearnAboutLinkNow();

    void refreshDesk(@ParamName5("refreshType") int refreshType);

}
