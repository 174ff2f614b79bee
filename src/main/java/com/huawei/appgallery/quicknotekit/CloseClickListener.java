/*
 * Click listener that finishes the activity it was given. It holds the activity only weakly, so
 * the listener does not keep it reachable, and a click after the activity has been collected does
 * nothing.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * 关闭点击的监听者
 */
public class CloseClickListener implements View.OnClickListener {
    //Activity的弱引用
    private WeakReference<Activity> mActivityRef;

    public CloseClickListener(Activity activity) {
        mActivityRef = new WeakReference<>(activity);
    }

    @Override
    public void onClick(View view) {
        if (mActivityRef != null) {
            Activity activity = mActivityRef.get();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
