package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.app.Application;

/**
 * The API of the "FeedbackService" module: the FAQ and feedback pages.
 */
public interface FeedbackService {
    void init(Application application);

    void gotoFeedback(Activity activity);

    void gotoHelpService(Activity activity);
}
