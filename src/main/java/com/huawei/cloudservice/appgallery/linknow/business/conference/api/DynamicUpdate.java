/*
 * Logs the call and opens the bundle page; the ApiBinding annotation registers the class under its
 * own type.
 */
package com.huawei.cloudservice.appgallery.linknow.business.conference.api;

import com.huawei.appgallery.quicknotekit.ApiBinding;
import com.huawei.appgallery.quicknotekit.ConferenceDataManager;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.bundle.BundleActivity;
import com.huawei.cloudservice.mediasdk.common.Logger;

/**
 * Dynamic update
 *
 *
 */
@ApiBinding(uri = DynamicUpdate.class)
public class DynamicUpdate {
    private static final String TAG = "DynamicUpdate";

    /**
     * Dynamic update
     */
    public void update() {
        /**
         * Startup page
         */
        Logger.d(TAG, "DynamicUpdate update");
        // No context is passed in, so the page starts with whatever context the data manager
        // singleton holds at call time.
        BundleActivity.start(ConferenceDataManager.getInstance().getContext());
    }

}
