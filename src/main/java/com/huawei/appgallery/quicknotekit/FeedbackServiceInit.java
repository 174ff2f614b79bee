/*
 * Looks up the service registered as FeedbackService, creates its FeedbackService API and
 * initializes it with the application instance.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.welinklite.framework.app.StoreApplication;

public class FeedbackServiceInit {
    public static void init() {
        ServiceManager.getManager().lookup("FeedbackService")
                .create(FeedbackService.class)
                .init(StoreApplication.getInstance());
    }
}
