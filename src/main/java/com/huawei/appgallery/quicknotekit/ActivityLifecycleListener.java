package com.huawei.appgallery.quicknotekit;

import android.app.Activity;

/**
 * activity state listener
 */
public interface ActivityLifecycleListener
{
       /**
        * on paused callback
        *
        * @param activity activity
        */
       void onActivityPaused(Activity activity);

       /**
        * on resumed callback
        *
        * @param activity activity
        */
       void onActivityResumed(Activity activity);

       /**
        * on destroyed callback
        *
        * @param activity activity
        */
       void onActivityDestroyed(Activity activity);
}
