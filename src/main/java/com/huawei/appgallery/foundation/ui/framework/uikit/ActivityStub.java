/*
 * Wraps an Activity class so routing code can hand it out through StubProvider; of returns null
 * instead of a wrapper when given no class.
 */
package com.huawei.appgallery.foundation.ui.framework.uikit;

import android.app.Activity;

public class ActivityStub
    implements StubProvider {

    private Class<? extends Activity> activityClass;

    public ActivityStub() {

    }

    public ActivityStub(Class<? extends Activity> activityClass) {
        this.activityClass = activityClass;
    }

    public static ActivityStub of(Class<? extends Activity> activityClass) {
        return activityClass == null ? null : new ActivityStub(activityClass);
    }

    @Override
    public Class<? extends Activity> get() {
        return activityClass;
    }
}
